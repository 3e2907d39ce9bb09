// Stand-in for the GPUImage GPU renderer (not rebuilt here): emboss filter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
}
