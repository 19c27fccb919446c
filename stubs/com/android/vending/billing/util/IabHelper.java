/*
 * Stand-in for the in-app billing helper: no store is reached. It answers unpaid and owns
 * nothing; only a test's own call to setOwned or setPaid changes that.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	private static final Set<String> owned = new HashSet<String>();
	private static boolean paid;
	private boolean setUp;

	public interface OnIabSetupFinishedListener {
		void a(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void a(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void a(IabResult result, Purchase purchase);
	}

	/**
	 * The key is ignored here; the real helper keeps it to verify purchase signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/** Marks an item as owned by this user, or not. For tests only. */
	public static void setOwned(String sku, boolean isOwned) {
		if (isOwned) {
			owned.add(sku);
		} else {
			owned.remove(sku);
		}
	}

	/** Makes the next purchases succeed, or be refused as unpaid. For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Sets billing up and reports the result. */
	public void a(OnIabSetupFinishedListener listener) {
		setUp = true;
		listener.a(new IabResult(IabResult.OK));
	}

	/** Reports the items that this user owns. */
	public void a(QueryInventoryFinishedListener listener) {
		if (!setUp) {
			listener.a(new IabResult(IabResult.ERROR), null);
			return;
		}
		listener.a(new IabResult(IabResult.OK),
			new Inventory(new HashSet<String>(owned)));
	}

	/** Buys an item; unless a test has set it paid, the purchase is refused. */
	public void a(Activity activity, String sku, int requestCode,
		OnIabPurchaseFinishedListener listener, String developerPayload) {
		if (!setUp || !paid) {
			listener.a(new IabResult(IabResult.USER_CANCELED), null);
			return;
		}
		owned.add(sku);
		listener.a(new IabResult(IabResult.OK), new Purchase(sku));
	}

	/** Releases the helper. */
	public void a() {
		setUp = false;
	}
}
