/*
 * Robolectric tests of the hue matrix applied through FrameActivity.HueBitmap, of the two-pass
 * blur on a half-white image, and of BitmapLoader's halving, fit and EXIF rotation.
 */
package com.ixrivan.glassframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.ixrivan.glassframes.bitmap.BitmapLoader;
import com.ixrivan.glassframes.bitmap.BitmapProcessing;
import com.ixrivan.glassframes.bitmap.ColorFilterGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The rules under the hue slider, the blur and the photo loading. */
@RunWith(RobolectricTestRunner.class)
public class BitmapTest {

	/**
	 * A 1 x 1 opaque red pixel after a hue turn alone, with the other three settings at 0.
	 */
	private static int hueOfRed(int degrees) {
		Bitmap red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		return new FrameActivity().HueBitmap(red, ColorFilterGenerator.adjustColor(0, 0, 0, degrees)).getPixel(0, 0);
	}

	@Test
	public void hueShiftTurnsRedAndZeroLeavesIt() {
		assertEquals(Color.RED, hueOfRed(0));
		float[] hsv = new float[3];
		Color.colorToHSV(hueOfRed(120), hsv);
		// Red has hue 0; a turn of 120 must land within 20 degrees of 120 in HSV.
		assertEquals(120, hsv[0], 20);
	}

	@Test
	public void blurSoftensAHardEdgeKeepingSizeAndOriginal() {
		Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.BLACK);
		Paint white = new Paint();
		white.setColor(Color.WHITE);
		new Canvas(src).drawRect(0, 0, 20, 20, white);
		Bitmap out = BitmapProcessing.BlurImage(src, 5);
		assertEquals(40, out.getWidth());
		assertEquals(20, out.getHeight());
		assertEquals(Color.WHITE, src.getPixel(19, 10));
		int edge = Color.red(out.getPixel(19, 10));
		// White covers x 0..19; radius 5 at x 19 averages 6 white and 5 black samples, red 6 * 255
		// / 11 = 139.
		assertTrue(edge > 0 && edge < 255);
		// x 5 reads 0..10, all white, and x 35 reads 30..39, all black; the down pass changes
		// nothing since each column is one colour.
		assertEquals(Color.WHITE, out.getPixel(5, 10));
		assertEquals(Color.BLACK, out.getPixel(35, 10));
	}

	@Test
	public void loadShrinksWithinTheSizeKeepingProportionsAndTurnsUpright() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// 1600 x 800 halves once to 800 x 400 (halving again gives height 200, below 300), then
		// fit scales by min(300/800, 300/400) = 0.375 to 300 x 150.
		Bitmap bm = BitmapLoader.load(RuntimeEnvironment.getApplication(), new int[] { 300, 300 }, file.getPath());
		assertEquals(300, bm.getWidth());
		assertEquals(150, bm.getHeight());

		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// The same decode turned 90 degrees is 400 x 800, and min(0.75, 0.375) = 0.375 gives 150 x
		// 300.
		bm = BitmapLoader.load(RuntimeEnvironment.getApplication(), new int[] { 300, 300 }, file.getPath());
		assertEquals(150, bm.getWidth());
		assertEquals(300, bm.getHeight());
	}
}
