/*
 * Boosts channels by 1.15, adds a tint that turns negative past d 0.5, and darkens corners.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFAmaroFilter extends IFFilter {
	public IFAmaroFilter(Context context) {
		super("c=c*1.15+vec3(0.06,0.03,-0.02)*(1.0-2.0*d);c*=1.0-0.4*d*d;");
	}
}
