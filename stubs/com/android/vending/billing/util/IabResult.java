/*
 * Stand-in for the billing helper's result: a response code.
 */
package com.android.vending.billing.util;

public class IabResult {
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int ERROR = 6;
	private final int response;

	public IabResult(int response) {
		this.response = response;
	}

	/** Whether the call succeeded. */
	public boolean b() {
		return response == OK;
	}

	/** Whether the call failed. */
	public boolean c() {
		return !b();
	}
}
