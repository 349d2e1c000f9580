package com.android.vending.licensing;

/**
 * Stand-in for the licence client: the obfuscator the policy is built with. The stand-in policy
 * stores nothing, so it keeps nothing of what it is given.
 */
public class o {
	public o(byte[] salt, String packageName, String deviceId) {
	}
}
