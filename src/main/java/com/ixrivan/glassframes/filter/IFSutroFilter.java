/*
 * Keeps 40% of the colour over grey, tints, and leaves corners at 0.35.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFSutroFilter extends IFFilter {
	public IFSutroFilter(Context context) {
		super("c=mix(vec3(l),c,0.4)*vec3(1.0,0.85,0.95);c*=1.0-1.3*d*d;");
	}
}
