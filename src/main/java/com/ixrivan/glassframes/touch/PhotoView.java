/*
 * A touch down selects this item: it moves the shared outline into itself, shows the sticker
 * controls, hides the other panels and calls the listener; moves then shift its RelativeLayout
 * margins by the finger's screen motion. setListener must run before the first touch, since
 * onTouchEvent uses every reference it sets. Rotation and zoom change view properties, while moves
 * change margins, so the two do not interfere.
 */
package com.ixrivan.glassframes.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A movable item of the editor (the photo, a sticker or the text): it draws its bitmap scaled to its
 * size, and its only child is the shared selection outline while it is the selected item.
 */
public class PhotoView extends FrameLayout {

	public interface OnPhotoListener {
		void onModifyPhoto(PhotoView view);
	}

	private Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private OnPhotoListener mListener;
	/**
	 * On select, rlstickercontrol is shown and the other three are hidden.
	 */
	private View rlcontrol, rltext, rlMore, rlstickercontrol;
	private ImageView ivBoder;
	private float mLastX, mLastY;

	public PhotoView(Context context) {
		super(context);
		// FrameLayout skips onDraw by default; this turns it on so the bitmap is drawn.
		setWillNotDraw(false);
	}

	public void setListener(OnPhotoListener listener, View rlcontrol, View rltext, View rlMore,
			View rlstickercontrol, ImageView ivBoder) {
		mListener = listener;
		this.rlcontrol = rlcontrol;
		this.rltext = rltext;
		this.rlMore = rlMore;
		this.rlstickercontrol = rlstickercontrol;
		this.ivBoder = ivBoder;
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	/** Puts the view's top left there; the negative far margins keep its size past the parent's edge. */
	public void setXY(int x, int y) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		lp.setMargins(x, y, -x, -y);
		setLayoutParams(lp);
	}

	public void RotateView(float degrees) {
		setRotation(getRotation() + degrees);
	}

	public void ZoomView(float delta) {
		// Adds the delta to both axes: 1 plus 0.1 gives 1.1; repeated calls add up.
		setScaleX(getScaleX() + delta);
		setScaleY(getScaleY() + delta);
	}

	public void MoveViewHorizontal(int px) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		// Starts from the current margins, e.g. left 65 plus 10 gives 75.
		setXY(lp.leftMargin + px, lp.topMargin);
	}

	public void MoveViewVertical(int px) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		setXY(lp.leftMargin, lp.topMargin + px);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			// A null source rect stretches the whole bitmap to the view's size without keeping
			// proportions.
			canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), getHeight()), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The outline is one view and can have only one parent, so it is detached first; this
			// keeps a single item outlined.
			if (ivBoder.getParent() != null) {
				((ViewGroup) ivBoder.getParent()).removeView(ivBoder);
			}
			addView(ivBoder);
			rlstickercontrol.setVisibility(View.VISIBLE);
			rlcontrol.setVisibility(View.GONE);
			rltext.setVisibility(View.GONE);
			rlMore.setVisibility(View.GONE);
			mListener.onModifyPhoto(this);
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used because local ones shift with the view being
			// dragged.
			MoveViewHorizontal((int) (event.getRawX() - mLastX));
			MoveViewVertical((int) (event.getRawY() - mLastY));
			break;
		}
		// Recorded on every event so the first move counts from the touch-down point.
		mLastX = event.getRawX();
		mLastY = event.getRawY();
		return true;
	}
}
