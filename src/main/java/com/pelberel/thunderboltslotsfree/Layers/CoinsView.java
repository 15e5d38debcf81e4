/*
 * Builds a menu from PACKS plus Close and centres it on the 480x320 layout, scaled by Macros. A
 * tap on a pack reaches buy, which maps the item's label back to its SKU, stores that SKU in
 * SessionManager and posts actuallyBuyProduct for it. close detaches the layer from its parent.
 */
package com.pelberel.thunderboltslotsfree.Layers;

import com.pelberel.thunderboltslotsfree.SessionManager;
import com.pelberel.thunderboltslotsfree.VegasSlotsActivity;
import com.pelberel.thunderboltslotsfree.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;

/**
 * The coin shop: one item for each SKU that the activity sells, and "Close".
 */
public class CoinsView extends CCLayer {
	/**
	 * Each row is a label and a SKU. buy finds the SKU by comparing labels, so each label must be
	 * unique and must equal the item's text exactly.
	 */
	private static final String[][] PACKS = {
			{"1000 Coins", VegasSlotsActivity.COIN_1000},
			{"3200 Coins", VegasSlotsActivity.COIN_3200},
			{"8000 Coins", VegasSlotsActivity.COIN_8000},
			{"20000 Coins", VegasSlotsActivity.COIN_20000},
			{"80000 Coins", VegasSlotsActivity.COIN_80000},
			{"200000 Coins", VegasSlotsActivity.COIN_200000},
			{"Remove Ads", VegasSlotsActivity.REMOVE_ADS}};

	public CoinsView() {
		CCMenu menu = CCMenu.menu();
		for (String[] pack : PACKS) {
			menu.addChild(CCMenuItemFont.item(pack[0], this, "buy"));
		}
		menu.addChild(CCMenuItemFont.item("Close", this, "close"));
		menu.setPosition(240 * Macros.m_fScaleX, 160 * Macros.m_fScaleY);
		addChild(menu);
	}

	// Taps come on the engine's thread; the purchase flow runs on the activity's, through handlerIAP.
	public void buy(Object sender) {
		for (String[] pack : PACKS) {
			if (pack[0].equals(((CCMenuItemFont) sender).getText())) {
				SessionManager.setSKUToBePurchased(pack[1]);
			}
		}
		final VegasSlotsActivity activity = (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
		// The lambda reads the SKU from SessionManager when it runs on handlerIAP, not at the
		// moment of the tap.
		activity.handlerIAP.post(() -> activity.actuallyBuyProduct(SessionManager.getSKUToBePurchased()));
	}

	public void close(Object sender) {
		removeFromParentAndCleanup(true);
	}
}
