package com.runqian.base4.tool;

/**
 * The one setting here is static and writable, so a change holds for the whole JVM.
 */
public class GC {
	// the CJK fallback font: 0 simplified Chinese, 1 traditional, 2 Japanese, 3 Korean
	public static int LANGUAGE = 0;
}
