/*
 * Shows a short toast through MyApp.instance, so it needs MyApp.onCreate to have run first.
 */
package com.privemex.remote.control.ui.view;

import android.widget.Toast;

import com.privemex.remote.control.common.MyApp;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String text) {
        Toast.makeText(MyApp.instance, text, Toast.LENGTH_SHORT).show();
    }
}
