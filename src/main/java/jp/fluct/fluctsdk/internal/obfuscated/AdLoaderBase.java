/*
 * Builds an ad-server request carrying ad-unit, device, app and carrier query parameters and wraps
 * it in a ready-to-run AdLoader. The AdRequestContext passed in by a subclass supplies every
 * device and app value. Optional targeting adds year of birth, gender, publisher-provided id and
 * custom key-values, each only when that field is set.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import jp.fluct.fluctsdk.FluctAdRequestTargeting;
import jp.fluct.fluctsdk.shared.MediaId;
import jp.fluct.fluctsdk.shared.SupportedMime;
import jp.fluct.fluctsdk.shared.targeting.CustomKvStringifier;

public abstract class AdLoaderBase {
    protected final AdRequestContext requestContext;

    public AdLoaderBase(final AdRequestContext requestContext) {
        this.requestContext = requestContext;
    }

    /**
     * The returned loader has no listener and has not been started; the caller must set a listener
     * and execute it. The loader itself later adds the User-Agent and advertising parameters.
     */
    public AdLoader createAdLoader(
            final Context context,
            final HttpRequest request,
            final MediaId mediaId,
            @Nullable final FluctAdRequestTargeting targeting
    ) {
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder(request)
                .addParam("G", mediaId.getGroupId())
                .addParam("u", mediaId.getUnitId())
                .addParam("os", this.requestContext.getOs())
                .addParam("sv", this.requestContext.getSdkVersion())
                .addParam("osv", this.requestContext.getOsVersion())
                .addParam("dm", this.requestContext.getDeviceModel())
                .addParam("bundle", this.requestContext.getBundleId(context))
                .addParam("ns", this.requestContext.getNamespace(context))
                .addParam("loc", this.requestContext.getLocation())
                .addParam("make", this.requestContext.getMake())
                .addParam("hwv", this.requestContext.getHardwareVersion())
                .addParam("apv", this.requestContext.getAppVersion(context))
                .addParam("mcc", this.requestContext.getMobileCountryCode(context))
                .addParam("mnc", this.requestContext.getMobileNetworkCode(context))
                .addParam("fluct_uid", this.requestContext.getFluctUid(context))
                .addParam("mimes", SupportedMime.getDlvParam());

        if (targeting != null) {
            this.addTargeting(requestBuilder, targeting);
        }

        return new AdLoader(context, requestBuilder.build());
    }

    @VisibleForTesting
    public void addTargeting(@NonNull HttpRequest.Builder requestBuilder, @NonNull FluctAdRequestTargeting targeting) {
        // Each targeting parameter is added only when its value is present, so unset fields do not
        // appear in the query at all.
        if (targeting.getYOB() != null) {
            requestBuilder.addParam("yob", targeting.getYOB());
        }
        // Only MALE or FEMALE send a gender parameter; any other value, including null, leaves it
        // out.
        if (isGenderSpecified(targeting.getGender())) {
            requestBuilder.addParam("gender", targeting.getGender().getVal());
        }
        if (targeting.getPublisherProvidedId() != null) {
            requestBuilder.addParam("ppid", targeting.getPublisherProvidedId());
        }
        // The custom key-value string is sent only when the stringifier returns non-null.
        final String kv = new CustomKvStringifier(targeting).stringify();
        if (kv != null) {
            requestBuilder.addParam("kv", kv);
        }
    }

    /**
     * Traced cases: MALE gives true, FEMALE gives true, and null gives false.
     */
    public static boolean isGenderSpecified(@Nullable FluctAdRequestTargeting.FluctGender gender) {
        return gender == FluctAdRequestTargeting.FluctGender.MALE || gender == FluctAdRequestTargeting.FluctGender.FEMALE;
    }
}
