/*
 * Holds static scale factors that the layers multiply into their 480x320 coordinates.
 */
package com.pelberel.thunderboltslotsfree.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/**
 * The scale of the director's window against the 480x320 screen that the layers are laid out for.
 */
public class Macros {
	public static float m_fScaleX = 1, m_fScaleY = 1;

	/**
	 * Must run after the director is attached to a view. For example, a 960x640 window gives
	 * 960/480 = 2 and 640/320 = 2.
	 */
	public static void INIT_SIZE_SCALE() {
		CGSize size = CCDirector.sharedDirector().winSize();
		m_fScaleX = size.width / 480;
		m_fScaleY = size.height / 320;
	}
}
