// Stand-in for the GPUImage GPU renderer (not rebuilt here): vignette filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
	/**
	 * Ignores all arguments, unlike GPUImage.
	 */
	public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
	}
}
