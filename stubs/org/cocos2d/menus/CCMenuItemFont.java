// Stand-in for the cocos2d-android engine's text menu item: activate() calls the target's public
// method named by the selector with the item as sender, as a tap does; draws nothing.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemFont extends CCNode {
	private String text, selector;
	private Object target;

	public static CCMenuItemFont item(String text, Object target, String selector) {
		CCMenuItemFont item = new CCMenuItemFont();
		item.text = text;
		item.target = target;
		item.selector = selector;
		return item;
	}

	public String getText() { return text; }

	/**
	 * Always invokes here; cocos2d's activate does so only for an enabled item.
	 */
	public void activate() {
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
