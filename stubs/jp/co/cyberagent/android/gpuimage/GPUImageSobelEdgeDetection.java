// Stand-in for the GPUImage GPU renderer (not rebuilt here): Sobel edge detection filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSobelEdgeDetection extends GPUImageFilter {
}
