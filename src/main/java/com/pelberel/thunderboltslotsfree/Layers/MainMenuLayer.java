/*
 * Builds a centred two-item menu on the scaled 480x320 layout. Buy Coins creates a CoinsView, adds
 * it as a child of this layer so it shows above the menu, and records it in the activity's
 * buyCoinLayer. More Games hands off to the activity.
 */
package com.pelberel.thunderboltslotsfree.Layers;

import com.pelberel.thunderboltslotsfree.VegasSlotsActivity;
import com.pelberel.thunderboltslotsfree.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;

/**
 * The first screen: "Buy Coins" opens the shop, "More Games" the more-apps page.
 */
public class MainMenuLayer extends CCLayer {
	public MainMenuLayer() {
		CCMenu menu = CCMenu.menu(CCMenuItemFont.item("Buy Coins", this, "buyCoins"),
				CCMenuItemFont.item("More Games", this, "moreGames"));
		menu.setPosition(240 * Macros.m_fScaleX, 160 * Macros.m_fScaleY);
		addChild(menu);
	}

	public void buyCoins(Object sender) {
		VegasSlotsActivity activity = (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
		// Each tap adds another shop layer, and the field keeps only the newest one.
		activity.buyCoinLayer = new CoinsView();
		addChild(activity.buyCoinLayer);
	}

	public void moreGames(Object sender) {
		((VegasSlotsActivity) CCDirector.sharedDirector().getActivity()).moreGames();
	}
}
