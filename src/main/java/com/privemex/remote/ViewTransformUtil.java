/*
 * Each method passes its value unchanged to the View setter of the same property, keeping every
 * transform of a header in one class.
 */
package com.privemex.remote;

import android.view.View;

/**
 * The view transforms the collapsing list headers apply.
 */
public final class ViewTransformUtil {
	private ViewTransformUtil() {
	}

	public static void setTranslationY(View view, float translationY) {
		view.setTranslationY(translationY);
	}

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	/**
	 * The pivot is in the view's own pixels, measured from its left edge.
	 */
	public static void setPivotX(View view, float pivotX) {
		view.setPivotX(pivotX);
	}

	/** Scales from the top edge. */
	public static void clearPivotY(View view) {
		view.setPivotY(0);
	}

	public static void setScaleX(View view, float scaleX) {
		view.setScaleX(scaleX);
	}

	public static void setScaleY(View view, float scaleY) {
		view.setScaleY(scaleY);
	}
}
