package jp.fluct.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.fluct.fluctsdk.shared.vast.ErrorContainer;
import jp.fluct.fluctsdk.shared.vast.VastAd;
import jp.fluct.fluctsdk.shared.vast.models.VastMediaFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creative details attached to fullscreen video log events and written out as JSON.
 */
public class ExtraCreativeInfoFluct extends FullscreenVideoLogEventBuilder.ExtraCreativeInfo {
    public ExtraCreativeInfoFluct(
            @Nullable VastAd vastAd,
            @Nullable VastMediaFile vastMediaFile,
            @Nullable OmsdkInfo omsdkInfo,
            @Nullable VastErrorInfo vastErrorInfo) {
        // A null vastAd becomes two empty lists, so adSystems and creativeIds are never null. A
        // null media file leaves the URL null.
        this(
                vastAd != null ? vastAd.getAdSystems() : new ArrayList<String>(),
                vastAd != null ? vastAd.getCreativeIds() : new ArrayList<String>(),
                vastMediaFile != null ? vastMediaFile.uri : null,
                omsdkInfo,
                vastErrorInfo
        );
    }

    private ExtraCreativeInfoFluct(
            @NonNull List<String> adSystems,
            @NonNull List<String> creativeIds,
            @Nullable String selectedVastMediaFileUrl,
            @Nullable OmsdkInfo omsdkInfo,
            @Nullable VastErrorInfo vastErrorInfo) {
        this.adSystems = adSystems;
        this.creativeIds = creativeIds;
        this.selectedVastMediaFileUrl = selectedVastMediaFileUrl;
        this.omsdkInfo = omsdkInfo;
        this.vastErrorInfo = vastErrorInfo;
    }

    @NonNull
    public final List<String> adSystems;

    @NonNull
    public final List<String> creativeIds;

    @Nullable
    public final String selectedVastMediaFileUrl;

    @Nullable
    private final OmsdkInfo omsdkInfo;

    @Nullable
    private final VastErrorInfo vastErrorInfo;

    /**
     * "adSystems" and "creativeIds" are always written, possibly as []. The other keys are written
     * only when their value is non-null. If a JSONException occurs, it is printed and the object
     * is returned with whatever keys were already put.
     */
    @NonNull
    @Override
    public JSONObject toJsonObject() {
        JSONObject rawValue = new JSONObject();
        try {
            rawValue.put("adSystems", new JSONArray(adSystems));
            rawValue.put("creativeIds", new JSONArray(creativeIds));
            if (selectedVastMediaFileUrl != null) {
                rawValue.put("selectedVastMediaFileUrl", selectedVastMediaFileUrl);
            }
            if (omsdkInfo != null) {
                rawValue.put("omsdkInfo", omsdkInfo.toJsonObject());
            }
            if (vastErrorInfo != null) {
                rawValue.put("vastErrorInfo", vastErrorInfo.toJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rawValue;
    }

    public static class OmsdkInfo {
        @Nullable
        private final String msg;

        public OmsdkInfo(@Nullable String msg) {
            this.msg = msg;
        }

        public JSONObject toJsonObject() {
            JSONObject rawValue = new JSONObject();
            try {
                // With Android's JSONObject, putting a null value removes the key, so a null msg
                // gives {}.
                rawValue.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rawValue;
        }
    }

    public static class VastErrorInfo {
        @NonNull
        private final ErrorContainer error;

        public VastErrorInfo(@NonNull ErrorContainer error) {
            this.error = error;
        }

        @NonNull
        public JSONObject toJsonObject() {
            JSONObject rawValue = new JSONObject();
            try {
                // The error code is nested as its own JSON object, and the message sits beside it.
                rawValue.put("code", error.errorCode.toJsonObject());
                rawValue.put("message", error.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rawValue;
        }
    }
}
