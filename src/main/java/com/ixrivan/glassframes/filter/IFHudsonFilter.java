/*
 * Scales each channel by its own factor, then adds a per-channel offset.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFHudsonFilter extends IFFilter {
	public IFHudsonFilter(Context context) {
		super("c=c*vec3(0.9,1.0,1.2)+vec3(0.05,0.07,0.12);");
	}
}
