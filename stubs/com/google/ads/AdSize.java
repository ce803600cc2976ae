/*
 * Stand-in for the ad SDK's banner sizes, with only what JumblesSolverActivity calls.
 */
package com.google.ads;

public class AdSize {
	/**
	 * Holds no size here; the SDK's BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
