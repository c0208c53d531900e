/*
 * Supplies a fixed viewability endpoint as its ad type, leaving all other request behaviour to
 * BaseAdRequest.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

public class ViewabilityUrlProvider extends BaseAdRequest {

    @NonNull
    @Override
    public String getAdType() {
        return "https://ads.example/sdk/a/vi/";
    }

    public ViewabilityUrlProvider(AdRequestContext context) {
        super(context);
    }
}
