/*
 * Parses the purchase JSON once, keeping productId as the SKU, purchaseToken as the token used to
 * consume, and the raw text for toString.
 */
package com.pelberel.thunderboltslotsfree.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase, parsed from the store's purchase data.
 */
public class Purchase {
	String mSku, mToken, mOriginalJson;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// getString throws JSONException if either field is missing, so a half-filled Purchase is
		// never built.
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
		mOriginalJson = jsonPurchaseInfo;
	}

	public String getSku() { return mSku; }
	public String getToken() { return mToken; }
	public String toString() { return "PurchaseInfo:" + mOriginalJson; }
}
