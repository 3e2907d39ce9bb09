/*
 * Scales each channel by its own factor, then adds a per-channel offset.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IF1977Filter extends IFFilter {
	public IF1977Filter(Context context) {
		super("c=c*vec3(0.85,0.75,0.78)+vec3(0.18,0.08,0.1);");
	}
}
