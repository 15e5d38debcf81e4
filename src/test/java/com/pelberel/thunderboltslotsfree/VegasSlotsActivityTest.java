/*
 * Robolectric tests covering VegasSlotsActivity's start-up, ads, purchases, coin grants and
 * lifecycle. They check results through tagged log lines, toasts, preferences, the director and
 * the sound engine. The store's paid flag and owned purchases are static and outlive each test, so
 * resetStore clears them after every test. Start's helpers drive the menus.
 */
package com.pelberel.thunderboltslotsfree;

import static org.junit.Assert.*;
import static android.view.WindowManager.LayoutParams.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.pelberel.thunderboltslotsfree.common.Global;
import com.pelberel.thunderboltslotsfree.common.Macros;
import com.pelberel.thunderboltslotsfree.common.SharedPref;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VegasSlotsActivityTest {
	/**
	 * Coin pack SKUs are SKU followed by the coin count, as in SKU + "8000".
	 */
	static final String PKG = "com.pelberel.thunderboltslotsfree", SKU = PKG + ".coins";

	@After
	public void resetStore() throws Exception {
		InAppBillingService.setPaid(false);
		for (String data : InAppBillingService.getPurchases(PKG))
			InAppBillingService.consumePurchase(PKG, new JSONObject(data).getString("purchaseToken"));
	}

	static long logs(String tag, String msg) {
		// Counts the log lines with this tag whose message is exactly msg.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
	}

	static boolean adRemoved() {
		// Reads the isAdRemoved flag directly from the default preferences, without going through
		// SharedPref.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("isAdRemoved", false);
	}

	/**
	 * Leaves sku owned in the store, as if it had been bought earlier, without going through the
	 * game. paid is reset so that the test itself starts unpaid.
	 */
	static void own(String sku) throws Exception {
		InAppBillingService.setPaid(true);
		InAppBillingService.purchaseResult(InAppBillingService.getBuyIntent(PKG, sku));
		InAppBillingService.setPaid(false);
	}

	@Test
	public void startsTheGame() {
		VegasSlotsActivity activity = Robolectric.setupActivity(VegasSlotsActivity.class);
		// The mask ignores any other flags, and both of these must be set.
		assertEquals(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, activity.getWindow().getAttributes().flags & (FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON));
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof CCGLSurfaceView);
		CCDirector director = CCDirector.sharedDirector();
		assertSame(activity, director.getActivity());
		// A height of 640 together with m_fScaleX of 2 means a 960x640 window: 960/480 = 2.
		assertEquals(640, director.winSize().height, 0);
		// 1/60 s per frame, which is 60 frames per second.
		assertEquals(1 / 60f, director.getAnimationInterval(), 0);
		assertFalse(director.getDisplayFPS());
		assertEquals(2, Macros.m_fScaleX, 0);
		assertEquals(R.raw.background, SoundEngine.sharedEngine().getSound());
		assertFalse(SoundEngine.sharedEngine().isPaused());
		// install must run once, after the app id and signature have been set.
		assertEquals(1, logs("ChartboostXBridge", "install YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE"));
		// The start-up inventory query must have finished, which requires setup to have succeeded
		// first.
		assertEquals(1, logs("IabHelper", "Ending async operation: refresh inventory"));
		assertEquals("Buy Coins", Start.items(director.getRunningScene()).get(0).getText());
	}

	@Test
	public void showsInterstitialsUnlessAdsAreRemoved() {
		Robolectric.setupActivity(VegasSlotsActivity.class);
		// The first start shows two interstitials.
		assertEquals(2, logs("AppLovin", "show interstitial"));
		VegasSlotsActivity.update(RuntimeEnvironment.getApplication(), PKG + ".romoveads");
		Robolectric.setupActivity(VegasSlotsActivity.class);
		// After the .romoveads grant, a second start shows none, so the count stays at 2.
		assertEquals(2, logs("AppLovin", "show interstitial"));
	}

	@Test
	public void restoresRemoveAdsElseConsumesTheFirstOwnedPack() throws Exception {
		own(SKU + "8000");
		own(SKU + "3200");
		Robolectric.setupActivity(VegasSlotsActivity.class);
		// With the 8000 and 3200 packs owned, start-up grants 3200 coins and consumes only that
		// pack, so one purchase remains owned.
		assertEquals(3200, SharedPref.getIntValue("coins", 0));
		assertEquals(1, InAppBillingService.getPurchases(PKG).size());
		own(PKG + ".romoveads");
		Robolectric.setupActivity(VegasSlotsActivity.class);
		assertTrue(adRemoved());
		// The next start restores the ad flag from the owned .romoveads purchase, but it grants
		// nothing from the remaining 8000 pack, so coins stay at 3200.
		assertEquals(3200, SharedPref.getIntValue("coins", 0));
	}

	@Test
	public void buysACoinPackAndRemoveAdsWhenPaidOnceEach() throws Exception {
		VegasSlotsActivity activity = Robolectric.setupActivity(VegasSlotsActivity.class);
		// Paying first makes the store return purchase data for every buy in this test.
		InAppBillingService.setPaid(true);
		Start.tap("Buy Coins");
		assertNotNull(activity.buyCoinLayer);
		Start.tap("1000 Coins");
		assertEquals(PKG + ".coins1000", SessionManager.getSKUToBePurchased());
		// 10001 is the request code the purchase flow was started with; onActivityResult must be
		// given it back.
		assertEquals(10001, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
		Intent data = Start.answerStore(activity);
		assertEquals("1000 Coins Bought Successfully!", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, SharedPref.getIntValue("coins", 0));
		assertTrue(Global.isPurchasedCOIN_1000);
		// The same answer again: the store refuses to consume it twice, and nothing more is granted.
		activity.onActivityResult(10001, Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1000, SharedPref.getIntValue("coins", 0));
		// The shop is still open, so its Remove Ads item is found. The earlier result has freed
		// the operation slot.
		Start.tap("Remove Ads");
		Start.answerStore(activity);
		assertEquals("Congratulations! Ads have been removed", ShadowToast.getTextOfLatestToast());
		assertTrue(adRemoved());
	}

	@Test
	public void unpaidStoreAndASecondBuyGrantNothing() throws Exception {
		VegasSlotsActivity activity = Robolectric.setupActivity(VegasSlotsActivity.class);
		Start.tap("Buy Coins");
		Start.tap("1000 Coins");
		Start.tap("3200 Coins");
		// The second buy comes while the first purchase's result is still pending, and it gets the
		// retry toast instead of a second flow.
		assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());
		// The unpaid store returns no data, which IabHelper reports as -1005.
		Start.answerStore(activity);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
		assertEquals(0, SharedPref.getIntValue("coins", 0));
		// Nothing was bought, so nothing is left owned for resetStore.
		assertTrue(InAppBillingService.getPurchases(PKG).isEmpty());
	}

	@Test
	public void updateAddsCoinsIgnoringCase() {
		VegasSlotsActivity activity = Robolectric.setupActivity(VegasSlotsActivity.class);
		SharedPref.putValue("coins", 500);
		VegasSlotsActivity.update(activity, (SKU + "8000").toUpperCase());
		// 500 plus the 8000 pack gives 8500. The upper-cased SKU still matches.
		assertEquals(8500, SharedPref.getIntValue("coins", 0));
		assertTrue(Global.isPurchasedCOIN_8000);
		// An unknown SKU grants no coins and does not remove ads.
		VegasSlotsActivity.update(activity, SKU + "9");
		assertEquals(8500, SharedPref.getIntValue("coins", 0));
		assertFalse(adRemoved());
	}

	@Test
	public void moreGamesShowsMoreApps() {
		Robolectric.setupActivity(VegasSlotsActivity.class);
		Start.tap("More Games");
		assertEquals(1, logs("ChartboostXBridge", "showMoreApps"));
	}

	@Test
	public void backFinishesWhenChartboostShowsNothing() {
		VegasSlotsActivity activity = Robolectric.setupActivity(VegasSlotsActivity.class);
		// Chartboost answers false, so the back press falls through to finishing the activity.
		activity.onBackPressed();
		assertEquals(1, logs("Chartboost", "onBackPressed"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pausesResumesStopsAndDestroys() {
		// setup() runs create, start and resume before the pause.
		ActivityController<VegasSlotsActivity> controller = Robolectric.buildActivity(VegasSlotsActivity.class).setup().pause();
		assertTrue(SoundEngine.sharedEngine().isPaused());
		assertTrue(CCDirector.sharedDirector().isPaused());
		controller.resume();
		assertFalse(SoundEngine.sharedEngine().isPaused());
		assertFalse(CCDirector.sharedDirector().isPaused());
		assertEquals(3, logs("ChartboostXBridge", "init " + controller.get()));
		controller.pause().stop().destroy();
		assertEquals(1, logs("ChartboostXBridge", "onStop"));
		assertEquals(1, logs("ChartboostXBridge", "onDestroy"));
		// Destroy stops the music, which resets the engine's current sound to 0.
		assertEquals(0, SoundEngine.sharedEngine().getSound());
		assertEquals(1, logs("AmazonAd", "destroy"));
	}
}
