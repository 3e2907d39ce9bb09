package com.ixrivan.glassframes.touch;

import android.content.Context;
import android.view.View;

/** Makes the editor's movable items; type 0, the only one the editor uses, is a PhotoView. */
public class ComponentFactory {

	/**
	 * Each call gives a new view that has no parent or layout params yet.
	 */
	public static View create(int type, Context context) {
		return new PhotoView(context);
	}
}
