// Stand-in for the cocos2d-android engine's scene-graph node: children, parent and position; draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private float x, y;

	public void addChild(CCNode child) { children.add(child); child.parent = this; }
	public List<CCNode> getChildren() { return children; }
	public void setPosition(float x, float y) { this.x = x; this.y = y; }
	/**
	 * cleanup is ignored; cocos2d's cleanup stops the node's actions.
	 */
	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) parent.children.remove(this);
		parent = null;
	}
}
