// Stand-in for the GPUImage GPU renderer (not rebuilt here): sepia filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
