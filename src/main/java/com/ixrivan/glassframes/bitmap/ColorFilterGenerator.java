package com.ixrivan.glassframes.bitmap;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds one ColorMatrix from a hue turn, then saturation, then contrast with brightness, each
 * applied after the one before.
 */
public class ColorFilterGenerator {

	/**
	 * Brightness (-255..255 added), contrast and saturation (percent changes) and hue (degrees,
	 * -180..180, turned around the grey axis keeping luminance); all zeros change nothing.
	 */
	public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
		double a = Math.toRadians(hue);
		// At 0 degrees cos is 1 and sin 0, and each row of the matrix below reduces to the
		// identity.
		float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
		float lr = 0.213f, lg = 0.715f, lb = 0.072f;
		ColorMatrix cm = new ColorMatrix(new float[] {
				lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
				lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
				lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
				0, 0, 0, 1, 0 });
		ColorMatrix s = new ColorMatrix();
		s.setSaturation(1 + saturation / 100f);
		// postConcat runs s after the hue step; saturation 0 gives setSaturation(1), which changes
		// nothing.
		cm.postConcat(s);
		// Contrast scales about 128 and brightness adds: contrast 50 gives c 1.5 and t -64, so 128
		// stays 128 and 200 becomes 236; brightness 20 alone adds 20.
		float c = 1 + contrast / 100f, t = 128 * (1 - c) + brightness;
		cm.postConcat(new ColorMatrix(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 }));
		return new ColorMatrixColorFilter(cm);
	}
}
