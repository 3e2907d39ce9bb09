/*
 * Keeps 70% of the colour over grey, raises contrast 1.4 about 0.5, then tints.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFBrannanFilter extends IFFilter {
	public IFBrannanFilter(Context context) {
		super("c=mix(vec3(l),c,0.7);c=(c-0.5)*1.4+0.5;c*=vec3(1.02,1.05,0.8);");
	}
}
