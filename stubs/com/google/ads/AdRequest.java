/*
 * Stand-in for the ad SDK's ad request, with only what JumblesSolverActivity calls.
 */
package com.google.ads;

public class AdRequest {
}
