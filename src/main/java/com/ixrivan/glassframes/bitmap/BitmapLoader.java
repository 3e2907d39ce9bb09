package com.ixrivan.glassframes.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Decodes photos and asset images no larger than the size asked for ({maxWidth, maxHeight}). */
public class BitmapLoader {

	/** The photo file, upright by its EXIF orientation; null if it cannot be decoded. */
	public static Bitmap load(Context context, int[] size, String filePath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the dimensions, which pick the sample size for the real decode
		// below.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		o.inSampleSize = sampleSize(o, size);
		o.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(filePath, o);
		// A missing or unreadable file gives null here rather than an exception.
		if (bm == null) {
			return null;
		}
		int degrees = 0;
		try {
			// Only the three rotations are applied. An unreadable EXIF block leaves the photo as
			// decoded.
			switch (new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (IOException e) {
		}
		if (degrees != 0) {
			Matrix m = new Matrix();
			m.postRotate(degrees);
			// After 90 or 270 degrees width and height swap. fit runs after this so it bounds the
			// upright size.
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		}
		return fit(bm, size);
	}

	public static Bitmap loadFromAsset(Context context, int[] size, String assetPath) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// The first pass consumes the stream, so the asset is opened again for the real
			// decode.
			InputStream in = context.getAssets().open(assetPath);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			o.inSampleSize = sampleSize(o, size);
			o.inJustDecodeBounds = false;
			in = context.getAssets().open(assetPath);
			Bitmap bm = BitmapFactory.decodeStream(in, null, o);
			in.close();
			return fit(bm, size);
		} catch (IOException e) {
			return null;
		}
	}

	/** The largest power of two that still leaves the image at least as big as the size. */
	private static int sampleSize(BitmapFactory.Options o, int[] size) {
		int sample = 1;
		// Halves while both sides stay at least the size. Asking 300 x 300 of 1600 x 800 gives 2
		// (800 x 400), since 4 would leave 200 rows.
		while (o.outWidth / (sample * 2) >= size[0] && o.outHeight / (sample * 2) >= size[1]) {
			sample *= 2;
		}
		return sample;
	}

	/** Scales down, keeping the proportions, until the bitmap lies within the size. */
	private static Bitmap fit(Bitmap bm, int[] size) {
		// Never enlarges. For 800 x 400 into 300 x 300 the scale is 0.375, giving 300 x 150.
		// Math.max keeps each side at least 1 px.
		float scale = Math.min((float) size[0] / bm.getWidth(), (float) size[1] / bm.getHeight());
		if (scale >= 1) {
			return bm;
		}
		return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
				Math.max(1, Math.round(bm.getHeight() * scale)), true);
	}
}
