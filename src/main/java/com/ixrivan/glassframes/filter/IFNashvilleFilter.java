/*
 * Lowers contrast to 0.8 about 0.5, then scales and offsets each channel.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFNashvilleFilter extends IFFilter {
	public IFNashvilleFilter(Context context) {
		super("c=(c-0.5)*0.8+0.5;c=c*vec3(1.0,0.9,0.85)+vec3(0.12,0.06,0.08);");
	}
}
