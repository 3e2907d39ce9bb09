/*
 * Wraps a shader body between a fixed start and end: the body can use t (texture sample), c (its
 * colour), l (weighted grey) and d (distance from the centre, 0 there and about 0.71 at a corner).
 * It must be GLSL statements ending in ';'. The result is clamped to 0..1 and keeps the sample's
 * alpha.
 */
package com.ixrivan.glassframes.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

abstract class IFFilter extends GPUImageFilter {
	IFFilter(String body) {
		super(NO_FILTER_VERTEX_SHADER, "precision mediump float;varying highp vec2 textureCoordinate;uniform sampler2D inputImageTexture;"
				+ "void main(){vec4 t=texture2D(inputImageTexture,textureCoordinate);lowp vec3 c=t.rgb;"
				+ "float l=dot(c,vec3(0.299,0.587,0.114));float d=distance(textureCoordinate,vec2(0.5));"
				+ body + "gl_FragColor=vec4(clamp(c,0.0,1.0),t.a);}");
	}
}
