/*
 * Brightens by 1.2, then blends 20% toward one fixed colour.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFWaldenFilter extends IFFilter {
	public IFWaldenFilter(Context context) {
		super("c=mix(c*1.2,vec3(1.0,0.95,0.5),0.2);");
	}
}
