/*
 * Scales channels, adds a tint turning negative past d 0.5, leaves corners at 0.25.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFToasterFilter extends IFFilter {
	public IFToasterFilter(Context context) {
		super("c=c*vec3(1.15,0.9,0.7)+vec3(0.15,0.05,0.0)*(1.0-2.0*d);c*=1.0-1.5*d*d;");
	}
}
