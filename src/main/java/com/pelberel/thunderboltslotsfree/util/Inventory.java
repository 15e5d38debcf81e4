/*
 * IabHelper fills the package-private map directly. It holds at most one purchase per SKU, and
 * getPurchase gives null for a SKU it does not hold.
 */
package com.pelberel.thunderboltslotsfree.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases owned, by SKU.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }
	public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
}
