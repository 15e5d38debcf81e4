/*
 * Static per-pack flags. Nothing here clears them, so once set they stay set for the life of the
 * process.
 */
package com.pelberel.thunderboltslotsfree.common;

/**
 * Set by VegasSlotsActivity.update() for each coin pack granted.
 */
public class Global {
	public static boolean isPurchasedCOIN_1000, isPurchasedCOIN_3200, isPurchasedCOIN_8000,
			isPurchasedCOIN_20000, isPurchasedCOIN_80000, isPurchasedCOIN_200000;
}
