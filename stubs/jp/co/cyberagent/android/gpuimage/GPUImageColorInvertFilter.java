// Stand-in for the GPUImage GPU renderer (not rebuilt here): colour invert filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
