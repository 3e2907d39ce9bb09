/*
 * Keeps committed strokes in an offscreen bitmap the size of the view and draws that bitmap plus
 * the stroke in progress. onCanvasInitialization sets up the pen and must run before drawing;
 * onSizeChanged creates the bitmap, so every resize starts a blank one.
 */
package com.ixrivan.glassframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/** A layer over the editor that keeps every finger stroke, drawn in one pen colour. */
public class DrawingView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private final Path mPath = new Path();
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private float mX, mY;

	public DrawingView(Context context) {
		super(context);
	}

	/** The pen colour as hex without '#', such as "ff0000". */
	public void onCanvasInitialization(String colour) {
		// Color.parseColor throws IllegalArgumentException for text that is not a valid colour.
		mPaint.setColor(Color.parseColor("#" + colour));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(Utils.convertDpToPixel(4, getContext()));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Replacing the bitmap drops every stroke already committed.
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, null);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPath.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// The previous point is the control and the midpoint the end, which smooths the line;
			// a move from (100, 100) to (200, 100) curves to (150, 100).
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			// Finishes with a straight piece to the lift point, burns the path into the bitmap,
			// and clears it for the next stroke.
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
			break;
		}
		mX = x;
		mY = y;
		invalidate();
		return true;
	}
}
