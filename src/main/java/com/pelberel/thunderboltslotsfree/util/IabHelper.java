/*
 * queryInventoryAsync, launchPurchaseFlow and consumeAsync each claim the single operation slot
 * through flagStartAsync, which also requires a successful startSetup, and they release it through
 * flagEndAsync. The inventory query and consume make their store calls inside tasks posted to
 * mHandler. A purchase starts the store's buy activity and completes only when the host activity
 * passes the result to handleActivityResult with the same request code. Failures detected here
 * carry negative codes (-1002, -1005); other codes come straight from the store.
 */
package com.pelberel.thunderboltslotsfree.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * In-app billing over the store's service. Setup, the inventory query and consumption answer
 * their listeners later, on the main looper; one operation runs at a time, and it ends before its
 * listener is called.
 */
public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	Context mContext;
	/**
	 * queryInventoryAsync checks mSetupDone at call time, before any posted task runs. It must
	 * therefore be called from the setup listener, not straight after startSetup.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	boolean mDebugLog, mSetupDone;
	/**
	 * Name of the running operation, or null when none is running; this is the single-operation
	 * guard.
	 */
	String mAsyncOperation;
	/**
	 * The request code of the pending purchase; handleActivityResult compares against it.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// Keeps the application context, so the helper holds no reference to the activity.
		mContext = ctx.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) { mDebugLog = enable; }

	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Does not use flagStartAsync, so it can run before setup and can run again. mSetupDone
		// takes the latest answer, and any code other than 0 leaves it false.
		mHandler.post(() -> {
			int response = InAppBillingService.isBillingSupported(mContext.getPackageName());
			mSetupDone = response == 0;
			logDebug("Setup finished: " + response);
			listener.onIabSetupFinished(new IabResult(response, mSetupDone ? "Setup successful." : "Billing unavailable."));
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		flagStartAsync("refresh inventory");
		mHandler.post(() -> {
			Inventory inv = new Inventory();
			IabResult result = new IabResult(0, "Inventory refresh successful.");
			try {
				for (String data : InAppBillingService.getPurchases(mContext.getPackageName())) {
					Purchase purchase = new Purchase(data);
					// The map is keyed by SKU, so a later purchase of the same SKU replaces an
					// earlier one.
					inv.mPurchaseMap.put(purchase.getSku(), purchase);
				}
			} catch (JSONException e) {
				// One unparsable purchase ends the loop. Purchases parsed before it stay in the
				// inventory, which is still passed along with code -1002.
				result = new IabResult(-1002, "Bad purchase data.");
			}
			// The slot is freed before the listener runs, so the listener can start the next
			// operation, for example a consume.
			flagEndAsync();
			listener.onQueryInventoryFinished(result, inv);
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		flagStartAsync("launchPurchaseFlow");
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		// The slot stays taken until handleActivityResult sees this requestCode. Until then, every
		// other operation throws.
		act.startActivityForResult(InAppBillingService.getBuyIntent(mContext.getPackageName(), sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes are left to the caller, and the slot stays taken.
		if (requestCode != mRequestCode) return false;
		flagEndAsync();
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		// A cancel, any result other than RESULT_OK, or missing purchase data all report -1005
		// with a null purchase.
		if (resultCode != Activity.RESULT_OK || purchaseData == null) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
			return true;
		}
		try {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(purchaseData));
		} catch (JSONException e) {
			mPurchaseListener.onIabPurchaseFinished(new IabResult(-1002, "Failed to parse purchase data."), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		flagStartAsync("consume");
		mHandler.post(() -> {
			int response = InAppBillingService.consumePurchase(mContext.getPackageName(), purchase.getToken());
			flagEndAsync();
			// Any non-zero store code passes through in the result, so isFailure is true. The SKU
			// is added to the message in both cases.
			listener.onConsumeFinished(purchase, new IabResult(response, (response == 0 ? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku()));
		});
	}

	void flagStartAsync(String operation) {
		// Throws if setup has not succeeded or another operation holds the slot; the message says
		// which of the two applies.
		if (!mSetupDone || mAsyncOperation != null)
			throw new IllegalStateException("Can't start " + operation + ": " + (mSetupDone ? mAsyncOperation + " is in progress." : "setup not done."));
		mAsyncOperation = operation;
		logDebug("Starting async operation: " + operation);
	}

	void flagEndAsync() {
		logDebug("Ending async operation: " + mAsyncOperation);
		mAsyncOperation = null;
	}

	void logDebug(String msg) {
		if (mDebugLog) Log.d("IabHelper", msg);
	}
}
