package com.android.vending.licensing;

/**
 * Stand-in for the licence client: the callback that receives the outcome of a check.
 */
public interface s {
	/** The licence is granted. */
	void a();

	/** The licence is refused. */
	void b();

	/** The check could not be made. */
	void a(j errorCode);
}
