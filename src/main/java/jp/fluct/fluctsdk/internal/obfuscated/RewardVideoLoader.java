/*
 * Supplies the base request class with a fixed endpoint address as the ad type for reward video
 * requests.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

public class RewardVideoLoader extends BaseAdRequest {

    public RewardVideoLoader(AdRequestContext context) {
        super(context);
    }

    @NonNull
    @Override
    public String getAdType() {
        return "https://sh.adserver.example/sdk/hb/a/rv/";
    }
}
