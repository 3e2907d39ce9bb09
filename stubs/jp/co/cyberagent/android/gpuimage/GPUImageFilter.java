// Stand-in for the GPUImage GPU renderer (not rebuilt here): base filter holding a vertex/fragment shader pair.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
	public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position=position;textureCoordinate=inputTextureCoordinate.xy;}";
	public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;uniform sampler2D inputImageTexture;void main(){gl_FragColor=texture2D(inputImageTexture,textureCoordinate);}";
	private final String mVertex, mFragment;

	public GPUImageFilter() {
		this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
	}

	public GPUImageFilter(String vertexShader, String fragmentShader) {
		mVertex = vertexShader;
		mFragment = fragmentShader;
	}
}
