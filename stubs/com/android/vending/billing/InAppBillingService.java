// Stand-in for the store's in-app billing service (billing v3): it answers unpaid unless a test's
// own call has set it paid, and keeps what was bought until it is consumed.
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService {
	private static boolean paid;
	private static final Map<String, String> owned = new LinkedHashMap<String, String>();

	public static void setPaid(boolean isPaid) { paid = isPaid; }

	/**
	 * Always 0, meaning supported, in this stub; Google Play's billing service answers 3 when
	 * billing is unavailable.
	 */
	public static int isBillingSupported(String packageName) { return 0; }

	public static Intent getBuyIntent(String packageName, String sku) {
		return new Intent("com.android.vending.billing.PURCHASE").putExtra("ITEM_ID", sku);
	}

	public static Intent purchaseResult(Intent buyIntent) throws JSONException {
		if (!paid) return null;
		String token = UUID.randomUUID().toString();
		String data = new JSONObject().put("productId", buyIntent.getStringExtra("ITEM_ID"))
				.put("purchaseToken", token).toString();
		owned.put(token, data);
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data);
	}

	public static List<String> getPurchases(String packageName) { return new ArrayList<String>(owned.values()); }

	public static int consumePurchase(String packageName, String token) { return owned.remove(token) != null ? 0 : 8; }
}
