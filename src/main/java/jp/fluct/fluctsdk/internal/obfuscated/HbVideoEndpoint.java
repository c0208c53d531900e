/*
 * Ad request that only fixes the endpoint address returned from getAdType; everything else comes
 * from BaseAdRequest.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

public class HbVideoEndpoint extends BaseAdRequest {

    public HbVideoEndpoint(final AdRequestContext adRequestContext) {
        super(adRequestContext);
    }


    @NonNull
    @Override
    public String getAdType() {
        return "https://sh.ads.example/sdk/hb/a/vi/";
    }
}
