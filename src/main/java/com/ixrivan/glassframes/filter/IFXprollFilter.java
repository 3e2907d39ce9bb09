/*
 * Contrast 1.3, a shift that runs from one tint in darks to another in lights, corners 0.6.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFXprollFilter extends IFFilter {
	public IFXprollFilter(Context context) {
		super("c=(c-0.5)*1.3+0.5;c+=mix(vec3(-0.05,0.0,0.15),vec3(0.05,0.08,-0.12),l);c*=1.0-0.8*d*d;");
	}
}
