/*
 * Stand-in for the ad service's ad request; the stand-in ads need nothing from it.
 */
package com.google.android.gms.ads;

public class c_2 {
	c_2() {
	}
}
