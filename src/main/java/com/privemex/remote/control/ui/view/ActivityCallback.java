package com.privemex.remote.control.ui.view;

/**
 * Callback of a screen's helper back into the screen.
 */
public interface ActivityCallback {
}
