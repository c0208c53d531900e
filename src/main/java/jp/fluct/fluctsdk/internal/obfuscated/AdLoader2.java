/*
 * Builds a fixed ad-request URL carrying the device's width and height, then passes it with the
 * media ID to the base class's loader factory.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.fluct.fluctsdk.shared.MediaId;

public class AdLoader2 extends AdLoaderBase {

    public AdLoader2(AdRequestContext adRequestContext) {
        super(adRequestContext);
    }

    /**
     * The request is built from the context alone before being handed to createAdLoader, together
     * with the media ID and a null final argument.
     */
    public AdLoader loadAd(@NonNull Context context, @NonNull MediaId mediaId, @NonNull String unitKey, @NonNull String deliveryType) {
        HttpRequest request = buildRequest(context);
        return super.createAdLoader(context, request, mediaId, null);
    }

    private HttpRequest buildRequest(final Context context) {
        return new HttpRequest.Builder("https://sh.adserver.example/sdk/a/p/")
            .addParam("api", "5,6")
            .addParam("devicew", DeviceInfo2.getDeviceWidth(context))
            .addParam("deviceh", DeviceInfo2.getDeviceHeight(context))
            .addParam("deliveryType", "SDK")
            .addParam("href", "https://pdn.adserver.example")
            .build();
    }
}
