/*
 * Stand-in for the ad SDK (com.google.ads), which is not rebuilt: no ads are shown.
 */
package com.google.ads;

public interface Ad {
}
