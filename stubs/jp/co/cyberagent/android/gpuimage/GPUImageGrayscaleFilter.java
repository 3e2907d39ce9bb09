// Stand-in for the GPUImage GPU renderer (not rebuilt here): grayscale filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
