/*
 * Moves 40% toward the square root, lifting darks, then tints and adds 0.03.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFRiseFilter extends IFFilter {
	public IFRiseFilter(Context context) {
		super("c=mix(c,sqrt(c),0.4)*vec3(1.06,1.0,0.9)+0.03;");
	}
}
