/*
 * A mix factor of 1.5 pushes colour past itself; contrast 1.5; corners 0.3.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFLomoFilter extends IFFilter {
	public IFLomoFilter(Context context) {
		super("c=mix(vec3(l),c,1.5);c=(c-0.5)*1.5+0.5;c*=1.0-1.4*d*d;");
	}
}
