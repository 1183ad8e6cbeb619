/*
 * Static helpers that compose in order: clip to 0..255, optionally threshold to 0 or 255, then
 * pack as grey RGB.
 */
package com.synerio.utils;

/**
 * Pixel value helpers for turning plate values into a grey image.
 */
public class MiscUtils {
	public static int clipIntToByte(int value) {
		return Math.max(0,Math.min(255,value));
	}

	/**
	 * 255 where value is above thresh, else 0.
	 */
	public static int mapByteToBinary(int value, int thresh) {
		return (value>thresh) ? 255 : 0;
	}

	/**
	 * The grey RGB int of a byte value. Only the low byte is used, so an unclipped value wraps.
	 */
	public static int mapByteToRGB(int value) {
		int b=value&0xFF;
		// Copies the same byte into red, green and blue, so 128 becomes 0x808080.
		return (b<<16)|(b<<8)|b;
	}
}
