/*
 * Loads the photo bounded by the screen size, lets CropView drag a square box over it, and on Save
 * cuts that box from the loaded bitmap and overwrites the same file. The box is in the loaded
 * bitmap's pixels, so the saved square can be no larger than the screen-bounded image, not the
 * file's full size. CropView turns finger movement into bitmap pixels with the mScale its latest
 * onDraw computed.
 */
package com.ixrivan.glassframes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ixrivan.glassframes.bitmap.BitmapLoader;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the photo at the "image-path" extra to a square that the user drags into place, and writes
 * it back to the same path as a JPEG (RESULT_OK); Cancel leaves the file alone (RESULT_CANCELED).
 */
public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same path that Save overwrites.
		final String path = getIntent().getStringExtra("image-path");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Bounded by the screen in pixels; a 300 x 200 picture on a larger screen stays 300 x 200.
		final Bitmap bitmap = BitmapLoader.load(this, new int[] { dm.widthPixels, dm.heightPixels }, path);
		// A missing or undecodable file ends the activity at once with RESULT_CANCELED, before any
		// layout is set.
		if (bitmap == null) {
			Toast.makeText(this, R.string.crop_unreadable, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setContentView(R.layout.activity_crop);
		final CropView crop = (CropView) findViewById(R.id.crop);
		crop.setBitmap(bitmap);

		findViewById(R.id.discard).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The live rect that drags move, so Save uses where the box is at click time.
				Rect r = crop.box;
				try {
					FileOutputStream out = new FileOutputStream(path);
					// Width and height are both the box side, so the file becomes a square JPEG: a
					// 300 x 200 photo saves as 200 x 200 cut from x 50.
					Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height())
							.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					setResult(RESULT_OK);
				} catch (IOException e) {
					setResult(RESULT_CANCELED);
				}
				finish();
			}
		});
	}

	/** Shows the photo fitted to the view with the square crop box, which a drag moves over it. */
	public static class CropView extends View {

		private final Paint mPaint = new Paint();
		private Bitmap mBitmap;
		/** The crop box in the photo's own pixels. */
		Rect box;
		/**
		 * mScale is only set in onDraw; onTouchEvent divides by it.
		 */
		private float mScale, mLastX, mLastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.WHITE);
		}

		void setBitmap(Bitmap bitmap) {
			mBitmap = bitmap;
			// A centred square of the shorter side: 300 x 200 gives side 200, left 50, top 0, box
			// (50, 0, 250, 200).
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			int left = (bitmap.getWidth() - side) / 2, top = (bitmap.getHeight() - side) / 2;
			box = new Rect(left, top, left + side, top + side);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Fit factor of the whole bitmap in the view: a 600 x 800 view and 300 x 200 bitmap
			// give min(2, 4) = 2, and the translate then centres the 600 x 400 image.
			mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
			canvas.translate((getWidth() - mBitmap.getWidth() * mScale) / 2,
					(getHeight() - mBitmap.getHeight() * mScale) / 2);
			canvas.scale(mScale, mScale);
			canvas.drawBitmap(mBitmap, 0, 0, null);
			// Divided by the scale so the outline is 3 view pixels wide after canvas.scale.
			mPaint.setStrokeWidth(3 / mScale);
			canvas.drawRect(box, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// View pixels over mScale give bitmap pixels: at scale 2 a 20 px drag moves the
				// box 10.
				int x = box.left + (int) ((event.getX() - mLastX) / mScale);
				int y = box.top + (int) ((event.getY() - mLastY) / mScale);
				// Clamped so the box stays inside the bitmap; with 300 x 200 and side 200, left
				// stays in 0..100 and top at 0.
				box.offsetTo(Math.max(0, Math.min(x, mBitmap.getWidth() - box.width())),
						Math.max(0, Math.min(y, mBitmap.getHeight() - box.height())));
				invalidate();
			}
			// Recorded on every event, down included, so the first move counts from the touch-down
			// point; returning true keeps the rest of the gesture coming here.
			mLastX = event.getX();
			mLastY = event.getY();
			return true;
		}
	}
}
