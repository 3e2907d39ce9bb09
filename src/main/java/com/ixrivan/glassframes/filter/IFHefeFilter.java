/*
 * Contrast 1.35 about 0.5, a channel tint, and a vignette leaving corners at 0.4.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFHefeFilter extends IFFilter {
	public IFHefeFilter(Context context) {
		super("c=(c-0.5)*1.35+0.5;c*=vec3(1.1,1.0,0.85);c*=1.0-1.2*d*d;");
	}
}
