// Stand-in for the GPUImage GPU renderer (not rebuilt here): sharpen filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
	/**
	 * Ignores sharpness, unlike GPUImage.
	 */
	public void setSharpness(float sharpness) {
	}
}
