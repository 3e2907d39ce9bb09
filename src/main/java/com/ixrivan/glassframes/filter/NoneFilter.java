/*
 * The library's base filter as it is, whose shaders pass the image through unchanged.
 */
package com.ixrivan.glassframes.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class NoneFilter extends GPUImageFilter {
}
