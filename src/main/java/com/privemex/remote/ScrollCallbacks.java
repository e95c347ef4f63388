package com.privemex.remote;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Scroll callbacks of an observable list for screens that only follow the scroll position.
 */
public interface ScrollCallbacks extends ObservableScrollViewCallbacks {
	void onScrollChanged(int scrollY);

	@Override
	default void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		onScrollChanged(scrollY);
	}

	@Override
	default void onDownMotionEvent() {
	}

	@Override
	default void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}
}
