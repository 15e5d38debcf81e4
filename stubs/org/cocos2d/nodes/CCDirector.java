// Stand-in for the cocos2d-android engine's director: keeps the view, the sizes and the running scene; renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector director = new CCDirector();
	private CCGLSurfaceView view;
	private CGSize screenSize;
	private CCScene runningScene;
	private int deviceOrientation;
	private float animationInterval;
	private boolean displayFPS, paused;

	public static CCDirector sharedDirector() { return director; }
	public void attachInView(CCGLSurfaceView view) { this.view = view; screenSize = null; }
	public Activity getActivity() { return (Activity) view.getContext(); }
	public void setDeviceOrientation(int orientation) { deviceOrientation = orientation; }
	public void setAnimationInterval(float interval) { animationInterval = interval; }
	public float getAnimationInterval() { return animationInterval; }
	public void setDisplayFPS(boolean display) { displayFPS = display; }
	public boolean getDisplayFPS() { return displayFPS; }
	public void setScreenSize(float width, float height) { screenSize = new CGSize(width, height); }
	public CGSize winSize() { return screenSize != null ? screenSize : new CGSize(view.getWidth(), view.getHeight()); }
	/**
	 * Only records the scene; cocos2d's runWithScene also starts the director's main loop.
	 */
	public void runWithScene(CCScene scene) { runningScene = scene; }
	public CCScene getRunningScene() { return runningScene; }
	public void onPause() { paused = true; }
	public void onResume() { paused = false; }
	public boolean isPaused() { return paused; }
}
