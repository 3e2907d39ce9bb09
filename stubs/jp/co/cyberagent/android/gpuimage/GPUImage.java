// Stand-in for the GPUImage GPU renderer (not rebuilt here): holds the image and filter; returns an unfiltered copy since there is no GL surface.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
	private Bitmap mImage;

	public GPUImage(Context context) {
	}

	public void setImage(Bitmap bitmap) {
		mImage = bitmap;
	}

	/**
	 * Ignored here, unlike GPUImage.
	 */
	public void setFilter(GPUImageFilter filter) {
	}

	public void requestRender() {
	}

	public Bitmap getBitmapWithFilterApplied() {
		return mImage.copy(mImage.getConfig(), true);
	}
}
