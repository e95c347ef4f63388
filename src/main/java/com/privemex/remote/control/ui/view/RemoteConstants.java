/*
 * Holds one RemoteAdItem shared by every caller, made once when the class loads.
 */
package com.privemex.remote.control.ui.view;

public final class RemoteConstants {
    public static final RemoteAdItem DEFAULT_ITEM = new RemoteAdItem();

    private RemoteConstants() {
    }
}
