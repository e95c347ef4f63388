// Host stand-in (Robolectric 4.18.1 test host, not project code): see the class comment.
package com.privemex.remote.control;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Robolectric 4.18.1 ships no ShadowConsumerIrManager (and no "consumer_ir" binder in
 * ShadowServiceManager), so getSystemService(CONSUMER_IR_SERVICE) would return null.
 * Registered through src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    private int transmittedFrequency;
    private int[] transmittedPattern;

    public static ShadowConsumerIrManager shadowOf(ConsumerIrManager manager) {
        return Shadow.extract(manager);
    }

    /** Skip the real constructor, which looks up the missing "consumer_ir" service. */
    @Implementation
    protected void __constructor__(Context context) {}

    @Implementation
    protected boolean hasIrEmitter() {
        // Always true, unlike Android, which reports whether the device has an emitter.
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        // Only recorded, never sent.
        transmittedFrequency = carrierFrequency;
        transmittedPattern = pattern.clone();
    }

    @Implementation
    protected ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
        return new ConsumerIrManager.CarrierFrequencyRange[0];
    }

    public int getTransmittedFrequency() {
        return transmittedFrequency;
    }

    public int[] getTransmittedPattern() {
        return transmittedPattern;
    }
}
