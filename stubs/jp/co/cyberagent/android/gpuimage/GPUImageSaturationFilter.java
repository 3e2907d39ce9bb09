// Stand-in for the GPUImage GPU renderer (not rebuilt here): saturation filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
	/**
	 * Ignores saturation, unlike GPUImage.
	 */
	public GPUImageSaturationFilter(float saturation) {
	}
}
