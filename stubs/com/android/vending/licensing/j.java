package com.android.vending.licensing;

/**
 * Stand-in for the licence client: why a check could not be made. The stand-in server only
 * refuses, so it reports none of these.
 */
public enum j {
	MISSING_PERMISSION
}
