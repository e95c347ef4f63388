/*
 * Clamping helpers for int and float values.
 */
package com.privemex.remote;

public final class MathUtil {
	private MathUtil() {
	}

	/** value limited to the range min..max. */
	public static int clamp(int value, int min, int max) {
		// Caps at max, then lifts to min, so clamp(15, 0, 10) gives 10; when min exceeds max the
		// result is min.
		return Math.max(min, Math.min(max, value));
	}

	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
