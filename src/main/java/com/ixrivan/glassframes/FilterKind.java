package com.ixrivan.glassframes;

/** One entry of the effects row: its name and the filter it stands for. */
public class FilterKind {

	public enum FilterType {
		NONE, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
		I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII, SEPIA, VIGNETTE,
		LOOKUP_AMATORKA, MONOCHROME, EDGE, GRAYSCALE, SHARPEN, EMBOSS, INVERT, SATURATION
	}

	private String name;
	/**
	 * An entry whose type is never set stands for no filter.
	 */
	private FilterType ftype = FilterType.NONE;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FilterType getFtype() {
		return ftype;
	}

	public void setFtype(FilterType ftype) {
		this.ftype = ftype;
	}
}
