/*
 * Scales each channel by its own factor, then adds a per-channel offset.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFLordKelvinFilter extends IFFilter {
	public IFLordKelvinFilter(Context context) {
		super("c=c*vec3(1.2,0.95,0.6)+vec3(0.08,0.03,0.0);");
	}
}
