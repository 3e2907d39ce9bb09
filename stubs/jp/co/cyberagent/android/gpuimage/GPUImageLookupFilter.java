// Stand-in for the GPUImage GPU renderer (not rebuilt here): colour lookup-table filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {
	/**
	 * Ignores the table, unlike GPUImage.
	 */
	public void setBitmap(Bitmap bitmap) {
	}
}
