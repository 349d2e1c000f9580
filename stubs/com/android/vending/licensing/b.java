package com.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licence client's checker. There is no licence server here: the stand-in server
 * always refuses, and the refusal goes through the policy to the callback.
 */
public class b {
	private final v policy;

	public b(Context context, v policy, String key) {
		this.policy = policy;
	}

	/** Checks the licence and tells the callback the outcome. */
	public void a(s callback) {
		// Answers at once with a refusal, without the server round trip the licence client makes,
		// so callbacks arrive synchronously.
		policy.a(v.NOT_LICENSED);
		if (policy.a()) {
			callback.a();
		} else {
			callback.b();
		}
	}

	/** Releases the checker; the stand-in holds no connection. */
	public void a() {
	}
}
