package com.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licence client: the policy, which keeps the last answer of the licence server
 * and allows use only after a granting one.
 */
public class v {
	static final int LICENSED = 0;
	static final int NOT_LICENSED = 1;

	private int lastResponse = NOT_LICENSED;

	public v(Context context, o obfuscator) {
	}

	void a(int response) {
		lastResponse = response;
	}

	boolean a() {
		return lastResponse == LICENSED;
	}
}
