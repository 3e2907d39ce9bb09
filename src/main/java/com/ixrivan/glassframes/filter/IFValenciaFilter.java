/*
 * Scales each channel by its own factor, then adds a per-channel offset.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFValenciaFilter extends IFFilter {
	public IFValenciaFilter(Context context) {
		super("c=c*vec3(0.92,0.88,0.75)+vec3(0.1,0.08,0.04);");
	}
}
