/*
 * Maps ad size codes to pixel dimensions and content-type masks. Codes are not contiguous (1, 2,
 * 3, 5, 6 and 10 for posters, 26 and 38 to 48 for banners), so each lookup switches on the code.
 * Unknown codes fall back to a 320x320 poster in filterPosterSize and to 0 in the width and height
 * lookups. getFixAdBanner chooses a banner from the screen width in BrireLorDeviceInfo.
 */
package com.brirelor.android;

public final class BrireLorAdSize {

	public static final int Poster_320X320 = 1;
	public static final int Poster_640X640 = 2;
	public static final int Poster_300X250 = 3;
	public static final int Poster_320X480 = 5;
	public static final int Poster_600X500 = 6;
	public static final int Poster_640X960 = 10;
	public static final int Size_320X50 = 38;
	public static final int Size_300X250 = 40;
	public static final int Size_468X60 = 41;
	public static final int Size_728X90 = 42;
	public static final int Size_480X75 = 46;
	public static final int Size_640X100 = 48;
	public static final int Size_word_Banner = 26;
	
	protected static final int Size_NA = -1;
	
	/**
	 * Any code that is not a poster, including banner codes, becomes Poster_320X320. For example,
	 * Size_320X50 (38) returns 1.
	 */
	static final int filterPosterSize(int adSize) {
		switch (adSize) {
			case Poster_320X320 :
				return Poster_320X320;
			case Poster_640X640 :
				return Poster_640X640;
			case Poster_300X250 :
				return Poster_300X250;
			case Poster_320X480 :
				return Poster_320X480;
			case Poster_600X500 :
				return Poster_600X500;
			case Poster_640X960 :
				return Poster_640X960;
			default :
				return Poster_320X320;
		}
	}

	static final int getADWidth(int adSize) {
		switch (adSize) {
			case Size_320X50 :
				return 320;
			case Size_300X250 :
				return 300;
			case Size_728X90 :
				return 728;
			case Size_468X60 :
				return 468;
			case Poster_320X320 :
				return 320;
			case Poster_640X640 :
				return 640;
			case Poster_300X250 :
				return 300;
			case Poster_320X480 :
				return 320;
			case Poster_600X500 :
				return 600;
			case Poster_640X960 :
				return 640;
			case Size_480X75 :
			    return 480;
			case Size_640X100 :
			    return 640;
			// The text banner has no fixed size, so it reports 0, the same as an unknown code.
			case Size_word_Banner :
			    return 0;
			default :
				return 0;
		}
	}

	static final int getAdHeight(int adSize) {
		switch (adSize) {
			case Size_320X50 :
				return 50;
			case Size_300X250 :
				return 250;
			case Size_728X90 :
				return 90;
			case Size_468X60 :
				return 60;
			case Poster_640X640 :
				return 640;
			case Poster_300X250 :
				return 250;
			case Poster_320X320 :
				return 320;
			case Poster_320X480 :
				return 480;
			case Poster_600X500 :
				return 500;
			case Poster_640X960 :
				return 960;
			case Size_480X75 :
				return 75;
			case Size_640X100 :
				return 100;
			// As with width, the text banner and unknown codes both report 0.
			case Size_word_Banner :
				return 0;
			default :
				return 0;
		}
	}
	

	/**
	 * Picks the widest of 320, 480 and 640 that fits the screen by keeping the smallest
	 * non-negative leftover. For width 600: 320 leaves 280, 480 leaves 120, and 640 goes negative,
	 * so the result is Size_480X75. A screen narrower than 320 still gets Size_320X50.
	 */
	static int getFixAdBanner() {
		int banner =Size_320X50;
		int temp =0;
		int tempResult=BrireLorDeviceInfo.screenWidth-320;
		
		temp=BrireLorDeviceInfo.screenWidth-480;
		if((temp >= 0)&&(tempResult>temp)){
			banner=Size_480X75;
			tempResult=temp;
		}
			
	    temp=BrireLorDeviceInfo.screenWidth-640;
	    if((temp >= 0)&&(tempResult>temp)){
	        banner=Size_640X100;
	        tempResult=temp;
		}

		return banner;
	}

	/**
	 * Returns a bit mask built from BrireLorAdViewContentType flags. Only the text banner is
	 * restricted to text links.
	 */
	static long getContentType(int adSize) {
		switch (adSize) {
			case Size_word_Banner :
				return BrireLorAdViewContentType.BrireLorAdViewContentTextLink;
			case Poster_300X250 :
			case Poster_320X480 :
			case Poster_320X320 :
				// The mask is 0x2|0x4|0x20|0x40|0x100 = 0x166, the same as the default branch, so
				// every size except the text banner gets it.
				return (BrireLorAdViewContentType.BrireLorAdViewContentTextPic|BrireLorAdViewContentType.BrireLorAdViewContentImageGif|BrireLorAdViewContentType.BrireLorAdViewContentVedio|BrireLorAdViewContentType.BrireLorAdViewContentImageJpeg|BrireLorAdViewContentType.BrireLorAdViewContentRichMedia);
			default :
				return (BrireLorAdViewContentType.BrireLorAdViewContentTextPic|BrireLorAdViewContentType.BrireLorAdViewContentImageGif|BrireLorAdViewContentType.BrireLorAdViewContentVedio|BrireLorAdViewContentType.BrireLorAdViewContentImageJpeg|BrireLorAdViewContentType.BrireLorAdViewContentRichMedia);
		}
	}

	/**
	 * Each flag except ContentAll is a single bit, so flags combine with |. ContentAll is 0 and
	 * sets no bit.
	 */
	static class BrireLorAdViewContentType {
		public static final int BrireLorAdViewContentAll = 0x0000;
		public static final int BrireLorAdViewContentTextLink = 0x0001;
		public static final int BrireLorAdViewContentTextPic = 0x0002;
		public static final int BrireLorAdViewContentImageGif = 0x0004;
		public static final int BrireLorAdViewContentFlash = 0x0008;
		public static final int BrireLorAdViewContentOther = 0x0010;
		public static final int BrireLorAdViewContentVedio = 0x0020;
		public static final int BrireLorAdViewContentImageJpeg = 0x0040;
		public static final int BrireLorAdViewContentJian = 0x0080;
		public static final int BrireLorAdViewContentRichMedia = 0x0100;
	}
}
