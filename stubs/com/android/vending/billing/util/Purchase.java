/*
 * Stand-in for the billing helper's purchase record.
 */
package com.android.vending.billing.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	/** The item bought. */
	public String b() {
		return sku;
	}
}
