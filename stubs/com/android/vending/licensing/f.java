/*
 * Stand-in for the store's licence service (com.android.vending.licensing): the policy a licence
 * check records its response in; a holds the last response (null before any check) and a() says
 * whether that response allows access.
 */
package com.android.vending.licensing;

import android.content.Context;

public abstract class f {
	protected j a;

	public f(Context context, m obfuscator) {
	}

	public abstract boolean a();
}
