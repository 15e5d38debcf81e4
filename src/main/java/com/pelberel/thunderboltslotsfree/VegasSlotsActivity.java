/*
 * Runs the slot game and its store purchases. onCreate reads the saved ad-removal flag, shows an
 * AppLovin interstitial unless ads are removed, and starts billing setup. It then builds a
 * full-screen cocos2d GL view and runs the main menu scene. Billing moves through three listeners:
 * a finished setup queries the inventory, a finished purchase is consumed, and a finished
 * consumption calls update. update adds coins to the stored balance or saves the ad-removal
 * preference. The lifecycle callbacks pass start, pause, resume, stop and destroy on to the
 * director, the sound classes and the Chartboost bridge.
 */
package com.pelberel.thunderboltslotsfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.pelberel.thunderboltslotsfree.Layers.CoinsView;
import com.pelberel.thunderboltslotsfree.Layers.MainMenuLayer;
import com.pelberel.thunderboltslotsfree.common.Global;
import com.pelberel.thunderboltslotsfree.common.Macros;
import com.pelberel.thunderboltslotsfree.common.SharedPref;
import com.pelberel.thunderboltslotsfree.common.SoundManager;
import com.pelberel.thunderboltslotsfree.util.IabHelper;
import com.pelberel.thunderboltslotsfree.util.IabResult;
import com.pelberel.thunderboltslotsfree.util.Inventory;
import com.pelberel.thunderboltslotsfree.util.Purchase;
import com.social.Amazon.AmazonAd;
import com.social.ChartboostX.ChartboostXBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class VegasSlotsActivity extends Activity {
	/**
	 * handleMessage only calls Handler's own method, so messages sent to handlerIAP get no custom
	 * handling here.
	 */
	public static class VegaSlotHandlerIAP extends Handler {
		// Let the activity send messages to this handler
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Read from the isAdRemoved preference only in onCreate, and checked in onCreate and onStart.
	 * update writes the preference but not this field, so an ad-removal purchase reaches this
	 * field at the next onCreate.
	 */
	public boolean isAdsRemoved = false;
	private static String TAG = "Pharaoh Slots Activity";
	public CoinsView buyCoinLayer;
	public VegaSlotHandlerIAP handlerIAP;
	/**
	 * Set to this activity in onCreate. The billing listeners use it for preferences, the error
	 * dialog and update.
	 */
	Context context;
    /**
     * Set only when an inventory query succeeds.
     */
    private Inventory inventoryActivity;

	/**
	 * Chartboost Bridge
	 */
	String appId = "YOUR_CHARTBOOST_APP_ID";
	/**
	 * appId and this signature are passed to ChartboostXBridge in initSocial.
	 */
	String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	String appKey = "YOUR_APP_KEY";

	/**
	 * IAB Stuff
	 **/
	public static final String COIN_1000 = "com.pelberel.thunderboltslotsfree.coins1000";
	/**
	 * The query, purchase and consume steps all use these IDs. update matches them
	 * case-insensitively, while the consume listener uses exact equals.
	 */
	public static final String COIN_3200 = "com.pelberel.thunderboltslotsfree.coins3200";
	public static final String COIN_8000 = "com.pelberel.thunderboltslotsfree.coins8000";
	public static final String COIN_20000 = "com.pelberel.thunderboltslotsfree.coins20k";
	public static final String COIN_80000 = "com.pelberel.thunderboltslotsfree.coins80k";
	public static final String COIN_200000 = "com.pelberel.thunderboltslotsfree.coins200k";
	public static final String REMOVE_ADS = "com.pelberel.thunderboltslotsfree.romoveads";

	/**
	 * Created in onCreate. The consume listener, actuallyBuyProduct and onActivityResult check it
	 * for null before use.
	 */
	IabHelper mHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag is read before AppLovin is asked to show, because the show call is skipped when
		// the flag is true.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        isAdsRemoved = prefs.getBoolean("isAdRemoved", false);
		AppLovinSdk.initializeSdk(this);
        if(!isAdsRemoved) {
            AppLovinInterstitialAd.show(this);
        }
		context = this;

		// iap
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAscOq3DpaC25u/woeX5tbwQXYPh4dkHp7vWKqWQIzKqCdOiuVzFLaCa0RLR5FQ5DWxaEpbvdPBvX8E3NjRqvXasbQh4o1vJY9Iovi2yvY0yK82KqGHScN3t/klg5YFamwWV6eqET/772s0GTgs8LohuKkYlGP4N75G/5IQCiaURepnwCQPhBn+tcQTYRuqTRLHk/E4VmO84dqKTY+j9W2DRbnYJodf6qB9cRA7Za4wJ2TyhB2oE8QyHJnAwESK30QCZh7DLXMxH0GDO1BvjdTakcDBUSoXqXBkO6Hs1f52oIj0gIL5Wf8EE6vvNP4LiT9J24qaKhnQOvwLovDvTivCQIDAQAB";

		// Setup runs asynchronously, so the inventory query is issued inside its callback and only
		// after setup succeeds.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				} else {
					Log.d(TAG, "Hooray, IAB is fully set up! " + result);
					// All seven product IDs are queried, so owned coin packs and the ad-removal
					// purchase both reach mGotInventoryListener.
					List<String> additionalSkuList = new ArrayList<String>();
					additionalSkuList.add(REMOVE_ADS);
					additionalSkuList.add(COIN_1000);
					additionalSkuList.add(COIN_3200);
					additionalSkuList.add(COIN_8000);
					additionalSkuList.add(COIN_20000);
					additionalSkuList.add(COIN_80000);
					additionalSkuList.add(COIN_200000);

					try {
						// The true argument asks for item details as well. If the helper throws
						// IllegalStateException, it is only logged, and no owned purchases are
						// checked for this launch.
						mHelper.queryInventoryAsync(true, additionalSkuList,
								mGotInventoryListener);
					} catch (IllegalStateException e) {
						Log.d(TAG,
								"illeagal state exception on query inventory");
					}
				}
			}
		});

		mHelper.enableDebugLogging(true);

		// full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature and flags are set before setContentView below, because
		// requestWindowFeature must come before content is added. Keep-screen-on stops the display
		// from sleeping during play.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// No lock visibility
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// create OpenGL view.
		mGLSurfaceView = new CCGLSurfaceView(this);

		// attach the OpenGL view to a window
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);

		CCDirector.sharedDirector().setDeviceOrientation(1);

		// set content view.
		setContentView(mGLSurfaceView);

		// for test
		CGSize size = CCDirector.sharedDirector().winSize();
		// Logs the real window size before setScreenSize below sets 960x640.
		Log.i("size =", String.format("width = %f, height = %f", size.width, size.height));

		// Set before Macros.INIT_SIZE_SCALE and before MainMenuLayer is built, so both run after
		// this size is in place.
		CCDirector.sharedDirector().setScreenSize(960, 640);

		// 60 frames per second, FPS display off
		CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
		CCDirector.sharedDirector().setDisplayFPS(false);

		// init more
		Macros.INIT_SIZE_SCALE();
		// Preferences, sound and the social bridge are set up before the first scene is created.
		SharedPref.initialize();
		SoundManager.sharedSoundManager().initialize();

		initSocial();

		CCScene scene = CCScene.node();
		scene.addChild(new MainMenuLayer());
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The result goes to the superclass only when the helper exists and does not claim it. A
		// result from the purchase flow, sent with request code 10001, is handled by mHelper.
		if (mHelper != null
				&& !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // On failure nothing is stored and nothing is consumed.
            if (result.isFailure()) {
                return;
            }

            // Remove-ads is remembered; any owned coin pack is consumed
            inventoryActivity = inventory;
            // The checks stop at the first owned product. If REMOVE_ADS is owned, only the flag is
            // saved. Otherwise only the first owned pack in the order 1000, 3200, 8000, 20000,
            // 80000, 200000 is consumed for this query.
            if(inventoryActivity.hasPurchase(REMOVE_ADS)){
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isAdRemoved",inventoryActivity.hasPurchase(REMOVE_ADS));
                prefsEditor.commit();
            }
            else if(inventory.hasPurchase(COIN_1000)){
                // The coins are credited later, in mConsumeFinishedListener. For example, an owned
                // COIN_3200 is consumed, and on success update adds 3200 to the balance.
                mHelper.consumeAsync(inventoryActivity.getPurchase(COIN_1000),mConsumeFinishedListener);
            }
            else if(inventory.hasPurchase(COIN_3200)){
                mHelper.consumeAsync(inventoryActivity.getPurchase(COIN_3200),mConsumeFinishedListener);
            }
            else if(inventory.hasPurchase(COIN_8000)){
                mHelper.consumeAsync(inventoryActivity.getPurchase(COIN_8000),mConsumeFinishedListener);
            }
            else if(inventory.hasPurchase(COIN_20000)){
                mHelper.consumeAsync(inventoryActivity.getPurchase(COIN_20000),mConsumeFinishedListener);
            }
            else if(inventory.hasPurchase(COIN_80000)){
                mHelper.consumeAsync(inventoryActivity.getPurchase(COIN_80000),mConsumeFinishedListener);
            }
            else if(inventory.hasPurchase(COIN_200000)){
                mHelper.consumeAsync(inventoryActivity.getPurchase(COIN_200000),mConsumeFinishedListener);
            }
        }
    };

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase){
			try {
				Log.d(TAG, "Purchase finished: " + result + ", purchase: "
						+ purchase);

				// A failure shows a toast and returns before any consumption, so no reward is
				// given.
				if (result.isFailure()) {
					Log.d(TAG, "Error purchasing: " + result);
					Toast.makeText(getApplicationContext(),
							"Error purchasing" + result, Toast.LENGTH_LONG)
					.show();
					return;
				}
				else {
					// Every successful purchase is consumed, REMOVE_ADS included. The reward is
					// given only in mConsumeFinishedListener, once consumption succeeds.
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
			} catch (Exception e) {
				// Any exception thrown above is shown to the user as a dialog holding the full
				// stack trace.
				AlertDialog alert = new AlertDialog.Builder(context).create();
				StringWriter errors = new StringWriter();
				e.printStackTrace(new PrintWriter(errors));
				alert.setMessage(errors.toString());
				alert.show();
			}
		}
	};
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// With no helper left, the method returns before crediting anything.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {


				// Each coin branch calls update with the product ID, which adds the matching
				// amount, then shows a toast. A product ID that matches no branch reaches the
				// success log with no reward.
				if(purchase.getSku().equals(COIN_1000)){
					update(context, purchase.getSku());
					Toast.makeText(getApplicationContext(),
							"1000 Coins Bought Successfully!",
							Toast.LENGTH_LONG).show();
				}
				else if(purchase.getSku().equals(COIN_3200)){
					update(context, purchase.getSku());
					Toast.makeText(getApplicationContext(),
							"3200 Coins Bought Successfully!",
							Toast.LENGTH_LONG).show();
				}
				else if(purchase.getSku().equals(COIN_8000)){
					update(context, purchase.getSku());
					Toast.makeText(getApplicationContext(),
							"8000 Coins Bought Successfully!",
							Toast.LENGTH_LONG).show();
				}
				else if(purchase.getSku().equals(COIN_20000)){
					update(context, purchase.getSku());
					Toast.makeText(getApplicationContext(),
							"20000 Coins Bought Successfully!",
							Toast.LENGTH_LONG).show();
				}
				else if(purchase.getSku().equals(COIN_80000)){
					update(context, purchase.getSku());
					Toast.makeText(getApplicationContext(),
							"80000 Coins Bought Successfully!",
							Toast.LENGTH_LONG).show();
				}
				else if(purchase.getSku().equals(COIN_200000)){
					update(context, purchase.getSku());
					Toast.makeText(getApplicationContext(),
							"200000 Coins Bought Successfully!",
							Toast.LENGTH_LONG).show();
				}
				else if(purchase.getSku().equals(REMOVE_ADS))
				{
					Toast.makeText(getApplicationContext(),
							"Congratulations! Ads have been removed",
							Toast.LENGTH_LONG).show();
					// The toast is shown before update commits the isAdRemoved preference.
					update(context, REMOVE_ADS);
				}



				Log.d(TAG, "Consumption successful. Provisioning.");

			} else {
				Log.d(TAG, "Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Purchases start here. Request code 10001 brings the result back through onActivityResult to
	 * mHelper, and the developer payload is empty. If the helper throws IllegalStateException, the
	 * user is asked to retry.
	 */
	public void actuallyBuyProduct(String SKU) {
        Log.d(TAG,"actuallyBuyProduct and SKU"+SKU);
		if (mHelper != null) {
			try {
				mHelper.launchPurchaseFlow(this, SKU, 10001,
                        mPurchaseFinishedListener, "");
            } catch (IllegalStateException e) {

				Toast.makeText(this,
						"Please retry in a few seconds.", Toast.LENGTH_SHORT)
				.show();
			}
		}
	}

	/**
	 * Static, so any Context can call it. It maps the product ID to a coin amount and adds that
	 * amount to the "coins" value in SharedPref. For REMOVE_ADS it commits isAdRemoved=true
	 * instead. For example, COIN_8000 with 1500 coins stored gives 9500. REMOVE_ADS or an unknown
	 * ID leaves nCoin at 0, so the balance is written back unchanged.
	 */
	public static void update(Context context, String SKU) {
		int nCoin = 0;

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		if(COIN_1000.equalsIgnoreCase(SKU)){
			Global.isPurchasedCOIN_1000 = true;
			nCoin = 1000; 
			settings.edit().putBoolean(COIN_1000, false);
		}
		else if(COIN_3200.equalsIgnoreCase(SKU)){
			Global.isPurchasedCOIN_3200 = true;
			nCoin = 3200;
			settings.edit().putBoolean(COIN_3200, false);
		}
		else if(COIN_8000.equalsIgnoreCase(SKU)){
			Global.isPurchasedCOIN_8000 = true;
			nCoin = 8000;
			settings.edit().putBoolean(COIN_8000, false);
		}
		else if(COIN_20000.equalsIgnoreCase(SKU)){
			Global.isPurchasedCOIN_20000 = true;
			nCoin = 20000;
			settings.edit().putBoolean(COIN_20000, false);
		}
		else if(COIN_80000.equalsIgnoreCase(SKU)){
			Global.isPurchasedCOIN_80000 = true;
			nCoin = 80000;
			settings.edit().putBoolean(COIN_80000, false);
		}
		else if(COIN_200000.equalsIgnoreCase(SKU)){
			Global.isPurchasedCOIN_200000 = true;
			nCoin = 200000;
			settings.edit().putBoolean(COIN_200000, false);
		}
		else if(REMOVE_ADS.equalsIgnoreCase(SKU)){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("isAdRemoved", true);
            prefsEditor.commit();
		}

		// The balance is kept through SharedPref, not through the default preferences fetched
		// above. It is read, added to and written back in three separate steps.
		int currentCoin = SharedPref.getIntValue("coins", 0);
		currentCoin = currentCoin + nCoin;
		SharedPref.putValue("coins", currentCoin);
	}

	public static void requestFacebookLogin(){

	}

	/**
	 * The bridge gets this activity before the ID and signature are set and install is called.
	 * handlerIAP is also created here.
	 */
	public void initSocial(){

		// Chartboost
		ChartboostXBridge.initChartboostXBridge(this);
		ChartboostXBridge.setAppId(appId);
		ChartboostXBridge.setAppSignature(appSignature);
		ChartboostXBridge.install();

		handlerIAP = new VegaSlotHandlerIAP();
	}

	@Override
	public void onStart() {
		super.onStart();

        // onStart runs right after onCreate, so on first launch a show is requested from both
        // methods.
        if(!isAdsRemoved) {
            AppLovinInterstitialAd.show(this);
        }

		// The more-apps page and an interstitial are cached in advance so later show calls such as
		// moreGames can use them.
		ChartboostXBridge.onStart();
		ChartboostXBridge.cacheMoreApps();

		ChartboostXBridge.cacheInterstitial();


	}

	@Override
	public void onPause() {
		super.onPause();
		// Music pauses, and the director pauses rendering into the GL view while the activity is
		// not in front.
		SoundManager.sharedSoundManager().pauseMusic();

		// director pause
		CCDirector.sharedDirector().onPause();
	}


	@Override
	public void onStop() {
		super.onStop();
		ChartboostXBridge.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sound resumes through SoundEngine directly, and the bridge is initialized again with
		// this activity on every resume.
		SoundEngine.sharedEngine().resumeSound();
		// resume director
		CCDirector.sharedDirector().onResume();

		ChartboostXBridge.initChartboostXBridge(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Music stops and the Chartboost and Amazon ad objects are torn down when the activity is
		// destroyed.
		SoundManager.sharedSoundManager().stopMusic();

		ChartboostXBridge.onDestroy();
		AmazonAd.destroy();
	}

	public void moreGames() {
		ChartboostXBridge.showMoreApps();
	}

	 @Override
	 public void onBackPressed() 
	 {
		 // When Chartboost.onBackPressed returns true, Chartboost has handled the press itself.
		 // Only otherwise does the activity handle back.
		 if (Chartboost.onBackPressed())
	            return;
	        else
	            super.onBackPressed();
	 }

	/**
	 * Created in onCreate, attached to the director and set as the content view, so the director
	 * draws into it.
	 */
	private CCGLSurfaceView mGLSurfaceView;
}
