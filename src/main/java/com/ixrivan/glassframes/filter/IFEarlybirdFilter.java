/*
 * Blends halfway toward a tinted grey, dims and lifts, then darkens the corners more strongly.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFEarlybirdFilter extends IFFilter {
	public IFEarlybirdFilter(Context context) {
		super("c=mix(c,l*vec3(1.1,0.9,0.7),0.5)*0.85+vec3(0.1,0.06,0.02);c*=1.0-0.6*d*d;");
	}
}
