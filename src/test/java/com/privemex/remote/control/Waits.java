package com.privemex.remote.control;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a screen's AsyncTask work has shown its result. */
final class Waits {
    private Waits() {
    }

    /**
     * Polls every 50 ms and idles the main looper so that results posted from background work can
     * run. Fails after 20 seconds.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
