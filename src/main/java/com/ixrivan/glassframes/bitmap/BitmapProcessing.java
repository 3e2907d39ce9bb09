package com.ixrivan.glassframes.bitmap;

import android.graphics.Bitmap;

public class BitmapProcessing {

	/** A copy blurred by a box of the radius, run across then down; the original is left alone. */
	public static Bitmap BlurImage(Bitmap src, int radius) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		pixels = blur(blur(pixels, w, h, radius, 1, w), w, h, radius, w, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each pixel with its neighbours along lines that step by step; lines start line apart. */
	private static int[] blur(int[] in, int w, int h, int radius, int step, int line) {
		int[] out = new int[in.length];
		int lines = step == 1 ? h : w, length = step == 1 ? w : h;
		for (int l = 0; l < lines; l++) {
			int base = l * line;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the ends and n counts only what it covers, so edge
				// pixels average fewer neighbours.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int c = in[base + k * step];
					// The unsigned shift keeps alpha from sign-extending. Each channel average
					// truncates.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
		return out;
	}

	public static Bitmap resizeBitmap(Bitmap bm, int width, int height) {
		return Bitmap.createScaledBitmap(bm, width, height, true);
	}
}
