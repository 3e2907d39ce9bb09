// Stand-in for the GPUImage GPU renderer (not rebuilt here): monochrome tint filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
	/**
	 * Ignores both arguments, unlike GPUImage.
	 */
	public GPUImageMonochromeFilter(float intensity, float[] color) {
	}
}
