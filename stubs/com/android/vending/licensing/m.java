/*
 * Stand-in for the store's licence service (com.android.vending.licensing): the obfuscator a policy
 * keeps its data with. The stand-in keeps no data, so it holds nothing.
 */
package com.android.vending.licensing;

public class m {
	public m(byte[] salt, String packageName, String deviceId) {
	}
}
