/*
 * Stand-in for the store's licence service (com.android.vending.licensing): the responses a licence
 * check records in its policy.
 */
package com.android.vending.licensing;

public enum j {
	LICENSED, NOT_LICENSED
}
