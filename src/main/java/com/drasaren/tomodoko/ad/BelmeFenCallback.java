package com.drasaren.tomodoko.ad;

/**
 * Has a single method, so callers can pass a lambda that receives the ad lifecycle.
 */
public interface BelmeFenCallback {
    void invoke(BelmeFenLifecycle adLifecycle);
}
