/*
 * Grey only, with contrast raised 1.15 about mid-grey.
 */
package com.ixrivan.glassframes.filter;

import android.content.Context;

public class IFInkwellFilter extends IFFilter {
	public IFInkwellFilter(Context context) {
		super("c=vec3((l-0.5)*1.15+0.5);");
	}
}
