/*
 * Keeps 80% of the colour over grey, scales by 0.8, adds an offset.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFSierraFilter extends IFFilter {
	public IFSierraFilter(Context context) {
		super("c=mix(vec3(l),c,0.8)*0.8+vec3(0.14,0.11,0.08);");
	}
}
