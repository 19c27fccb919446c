/*
 * Stand-in for the billing helper's inventory: the items that the user owns.
 */
package com.android.vending.billing.util;

import java.util.Set;

public class Inventory {
	private final Set<String> owned;

	public Inventory(Set<String> owned) {
		this.owned = owned;
	}

	/** Whether the user owns the item. */
	public boolean a(String sku) {
		return owned.contains(sku);
	}
}
