/*
 * Bridges the consent SDK's two update callbacks to static handlers on AppLovinLifecycle, passing
 * along the activity, lifecycle, ads config, personalized-ads flag and request mode fixed at
 * construction. A successful update calls onConsentInfoUpdated; a failure calls
 * onConsentInfoUpdateFailed with the FormError added.
 */
package com.drasaren.tomodoko.ad;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.drasaren.tomodoko.MainActivity;
import com.drasaren.tomodoko.data.AdsConfig;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final MainActivity activity;
    public final AppLovinLifecycle lifecycle;
    public final AdsConfig adsConfig;
    public final boolean personalizedAds;
    public final int requestMode;

    public ConsentUpdateListener(MainActivity activity, AppLovinLifecycle lifecycle, AdsConfig adsConfig, boolean personalizedAds, int requestMode) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.adsConfig = adsConfig;
        this.personalizedAds = personalizedAds;
        this.requestMode = requestMode;
    }

    /**
     * Sets the same five fields as the constructor above; only the first two parameters change
     * places.
     */
    public ConsentUpdateListener(AppLovinLifecycle lifecycle, MainActivity activity, AdsConfig adsConfig, boolean personalizedAds, int requestMode) {
        this.lifecycle = lifecycle;
        this.activity = activity;
        this.adsConfig = adsConfig;
        this.personalizedAds = personalizedAds;
        this.requestMode = requestMode;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // The failure handler takes the lifecycle before the activity, the reverse of the success
        // handler below, and gets the error last.
        AppLovinLifecycle.onConsentInfoUpdateFailed(lifecycle, activity, adsConfig, personalizedAds, requestMode, formError);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        AppLovinLifecycle.onConsentInfoUpdated(activity, lifecycle, adsConfig, personalizedAds, requestMode);
    }
}
