/*
 * Holds static screen sizes. init picks an 854x480 or 480x854 logical size, derives scale factors
 * from the real size and sets initMarker non-null, e.g. a 1708x960 display in HD mode gives scaleX
 * = scaleY = 2.0.
 */
package com.solbelor.age.framework.config;

public final class ScreenConfig {
	public static int width = 854;
	public static int height = 480;
	public static float scaleX;
	public static float scaleY;

	public static int realWidth = 0;
	public static int realHeight = 0;

	public static String initMarker = null;

	public static void init(int realWidth, int realHeight, boolean isHDEnable) {
		initMarker = "Not null";

		if (isHDEnable) {
			ScreenConfig.width = 854;
			ScreenConfig.height = 480;
		} else {
			ScreenConfig.width = 480;
			ScreenConfig.height = 854;
		}
		ScreenConfig.scaleX = (float) realWidth / width;
		ScreenConfig.scaleY = (float) realHeight / height;

		ScreenConfig.realWidth = realWidth;
		ScreenConfig.realHeight = realHeight;
	}

}
