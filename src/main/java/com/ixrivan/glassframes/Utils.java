package com.ixrivan.glassframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivan.glassframes.touch.PhotoView;

/** Paths and sizes that FrameActivity sets in Load, and the helpers that the editor shares. */
public class Utils {

	/**
	 * Static, so shared by every activity in the process.
	 */
	public static String mOriginalPhotoPath;
	public static String targetPath;
	public static String FolderSaved = "GlassFrames";
	public static int width, height;
	public static boolean isSave = false;

	public static int convertDpToPixel(float dp, Context context) {
		// Truncates toward zero: 4dp at density 1.5 gives 6 px, and 100dp at 2.625 gives 262.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/** Sets the typeface on the view if it is a TextView, and on every TextView below it. */
	public static void overrideFonts(Context context, View v, Typeface tf) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				overrideFonts(context, vg.getChildAt(i), tf);
			}
		} else if (v instanceof TextView) {
			((TextView) v).setTypeface(tf);
		}
	}

	/** The text drawn in that colour and typeface on a transparent bitmap just big enough for it. */
	public static Bitmap convertStringtoBitmap(String text, int color, Typeface tf) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTypeface(tf);
		paint.setTextSize(80);
		Rect bounds = new Rect();
		// Bounds are measured from the baseline origin with top negative. Drawing at 5 - left, 5 -
		// top leaves 5 px of padding on each side.
		paint.getTextBounds(text, 0, text.length(), bounds);
		Bitmap bm = Bitmap.createBitmap(bounds.width() + 10, bounds.height() + 10, Bitmap.Config.ARGB_8888);
		new Canvas(bm).drawText(text, 5 - bounds.left, 5 - bounds.top, paint);
		return bm;
	}

	/** Removes the children of the group that carry the tag and drops their bitmaps. */
	public static void recycleImagesFromView(View view, String tag) {
		// The view must be a ViewGroup, or the cast throws. Children without a tag never match,
		// since equals takes a null argument.
		ViewGroup vg = (ViewGroup) view;
		// Runs backwards so removeViewAt does not shift the children still to be visited.
		for (int i = vg.getChildCount() - 1; i >= 0; i--) {
			View child = vg.getChildAt(i);
			if (tag.equals(child.getTag())) {
				if (child instanceof PhotoView) {
					((PhotoView) child).setImage(null);
				}
				vg.removeViewAt(i);
			}
		}
	}
}
