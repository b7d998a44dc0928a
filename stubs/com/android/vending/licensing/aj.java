/*
 * Stand-in for the store's licence service (com.android.vending.licensing, the Market licensing
 * library): the callback a licence check answers. a() access allowed, b() access not allowed,
 * c() the check could not be made (also not allowed).
 */
package com.android.vending.licensing;

public interface aj {
	void a();

	void b();

	void c();
}
