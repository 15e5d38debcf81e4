/*
 * Each step runs tap, then answerStore, then print, in that order, so a purchase started by a tap
 * is answered before the screen is printed. Items are found by walking the tree from the running
 * scene, and both tap and answerStore idle the main looper so that posted billing work finishes
 * within the step. VegasSlotsActivityTest reuses items, tap and answerStore.
 */
package com.pelberel.thunderboltslotsfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.pelberel.thunderboltslotsfree.common.SharedPref;

import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: starts VegasSlotsActivity, taps the menu items named in -Dtaps and hands the
 * store's answer back, printing the screen after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		VegasSlotsActivity activity = Robolectric.setupActivity(VegasSlotsActivity.class);
		print();
		for (String label : System.getProperty("taps", "").split(",")) {
			// An unset property splits into one empty string, and a trailing comma yields one too;
			// both are skipped.
			if (label.isEmpty()) continue;
			tap(label);
			answerStore(activity);
			print();
		}
	}

	static void print() {
		List<String> labels = new ArrayList<String>();
		for (CCMenuItemFont item : items(CCDirector.sharedDirector().getRunningScene())) labels.add(item.getText());
		System.out.println("menu " + labels + "; toast: " + ShadowToast.getTextOfLatestToast()
				+ "; coins: " + SharedPref.getIntValue("coins", 0));
	}

	/**
	 * A depth-first walk over the whole subtree, so items inside menus and inside nested layers
	 * such as the shop are found in child order.
	 */
	static List<CCMenuItemFont> items(CCNode node) {
		List<CCMenuItemFont> items = new ArrayList<CCMenuItemFont>();
		for (CCNode child : node.getChildren()) {
			if (child instanceof CCMenuItemFont) items.add((CCMenuItemFont) child);
			items.addAll(items(child));
		}
		return items;
	}

	static void tap(String label) {
		for (CCMenuItemFont item : items(CCDirector.sharedDirector().getRunningScene())) {
			// Only the first item with that label is activated. An unknown label activates
			// nothing, but the looper is still idled.
			if (item.getText().equals(label)) {
				item.activate();
				break;
			}
		}
		// Runs the tasks queued on the main looper, such as IabHelper's posted inventory and
		// consume work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// What Android does when the store's buy screen closes; returns the store's answer.
	static Intent answerStore(VegasSlotsActivity activity) throws Exception {
		ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
		// No buy screen is pending, so there is nothing to answer.
		if (buy == null) return null;
		Intent data = InAppBillingService.purchaseResult(buy.intent);
		// An unpaid store gives null data, which is sent as RESULT_CANCELED.
		activity.onActivityResult(buy.requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
		return data;
	}
}
