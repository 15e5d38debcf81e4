/*
 * A lazily created singleton that starts, pauses and stops the looping background track through
 * the shared SoundEngine.
 */
package com.pelberel.thunderboltslotsfree.common;

import com.pelberel.thunderboltslotsfree.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/**
 * The game's background music, through the engine's SoundEngine.
 */
public class SoundManager {
	private static SoundManager singletonObject;

	/**
	 * Synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized SoundManager sharedSoundManager() {
		if (singletonObject == null) {
			singletonObject = new SoundManager();
		}
		return singletonObject;
	}

	public void initialize() {
		// The final argument makes the track loop. The director must already be attached, because
		// the activity is taken from it.
		SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), R.raw.background, true);
	}

	public void pauseMusic() {
		SoundEngine.sharedEngine().pauseSound();
	}

	public void stopMusic() {
		SoundEngine.sharedEngine().stopSound();
	}
}
