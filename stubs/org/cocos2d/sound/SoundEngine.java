// Stand-in for the cocos2d-android engine's sound engine: keeps which sound plays and whether it is
// paused; plays nothing.
package org.cocos2d.sound;

import android.content.Context;

public class SoundEngine {
	private static final SoundEngine engine = new SoundEngine();
	private int sound;
	private boolean paused;

	public static SoundEngine sharedEngine() { return engine; }
	/**
	 * Only records resId here; cocos2d's SoundEngine plays it.
	 */
	public void playSound(Context context, int resId, boolean loop) { sound = resId; paused = false; }
	public void pauseSound() { paused = true; }
	public void resumeSound() { paused = false; }
	public void stopSound() { sound = 0; }
	public int getSound() { return sound; }
	public boolean isPaused() { return paused; }
}
