package jp.fluct.mediation.applovin.obfuscated;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.FluctMediationAdapter;
import com.applovin.sdk.AppLovinAdContentRating;
import com.applovin.sdk.AppLovinGender;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Calendar;
import java.util.Locale;

import jp.fluct.fluctsdk.FluctAdRequestTargeting;
import jp.fluct.fluctsdk.FluctErrorCode;
import jp.fluct.fluctsdk.FluctRewardedVideo;
import jp.fluct.fluctsdk.FluctRewardedVideoSettings;
import jp.fluct.fluctsdk.MaxAdContentRating;

/**
 * Connects AppLovin MAX rewarded calls to FluctRewardedVideo. Each load and show gets its video
 * from the "groupID" and "unitID" custom parameters.
 */
public class FluctRewardedAdapter implements MaxRewardedAdapter {
    @NonNull
    public final FluctMediationAdapter.ParentBridge bridge;
    @NonNull
    @VisibleForTesting
    public final FluctRewardedVideo.Listener rewardListener = new FluctRewardedVideo.Listener() {
        @Override
        public void onLoaded(final String groupId, final String unitId) {
            bridge.log("Rewarded ad loaded");

            adapterListener.onRewardedAdLoaded();
        }

        @Override
        public void onFailedToLoad(String groupId, String unitId, FluctErrorCode errorCode) {
            bridge.log(String.format(Locale.ROOT, "Rewarded ad failed to load: %s", errorCode.getCode()));

            adapterListener.onRewardedAdLoadFailed(AdapterErrorMapper.map(errorCode));
        }

        @Override
        public void onFailedToPlay(String groupId, String unitId, FluctErrorCode errorCode) {
            bridge.log(String.format(Locale.ROOT, "Rewarded ad failed to play: %s", errorCode.getCode()));

            adapterListener.onRewardedAdDisplayFailed(AdapterErrorMapper.map(errorCode));
        }

        @Override
        public void onStarted(String groupId, String unitId) {
            bridge.log("Rewarded ad started");

            adapterListener.onRewardedAdVideoStarted();
        }

        @Override
        public void onOpened(final String groupId, final String unitId) {
            bridge.log("Rewarded ad shown");

            adapterListener.onRewardedAdDisplayed();
        }

        @Override
        public void onShouldReward(final String groupId, final String unitId) {
            // The reward is only recorded here. onUserRewarded is sent later, from onClosed.
            rewardGranted = true;

            bridge.log("Scheduled rewards for onClosed event");

            adapterListener.onRewardedAdVideoCompleted();
        }

        @Override
        public void onClosed(String groupId, String unitId) {
            // onUserRewarded is sent before onRewardedAdHidden, and only if onShouldReward fired
            // first.
            if (rewardGranted) {
                bridge.log("Rewarded ad granted reward");

                adapterListener.onUserRewarded(bridge.getReward());
            }

            bridge.log("Rewarded ad hidden");

            adapterListener.onRewardedAdHidden();
        }
    };
    @Nullable
    public MaxRewardedAdapterListener adapterListener = null;
    public boolean rewardGranted = false;

    @NonNull
    public final VideoFactory videoFactory;

    public FluctRewardedAdapter(@NonNull final FluctMediationAdapter.ParentBridge bridge) {
        this(new VideoFactory() {
            @NonNull
            @Override
            public FluctRewardedVideo create(
                    @NonNull String groupId,
                    @NonNull String unitId,
                    @NonNull Activity activity,
                    @NonNull FluctRewardedVideoSettings settings) {
                return FluctRewardedVideo.getInstance(
                        groupId,
                        unitId,
                        activity,
                        settings
                );
            }
        }, bridge);
    }

    @VisibleForTesting
    public FluctRewardedAdapter(@NonNull VideoFactory videoFactory, @NonNull FluctMediationAdapter.ParentBridge bridge) {
        this.bridge = bridge;
        this.videoFactory = videoFactory;
    }

    /**
     * Create FluctAdRequestTargeting from MaxAdapterParameters
     * @param parameters AppLovinMax information for targeting
     * @return Fluct specific representation for targeting, or null if nothing is set
     */
    @Nullable
    public final FluctAdRequestTargeting buildTargeting(@NonNull MaxAdapterParameters parameters) {
        // Returns null when no field differs from a fresh FluctAdRequestTargeting, as judged by
        // its equals.
        FluctAdRequestTargeting targeting = new FluctAdRequestTargeting();

        // Gender
        AppLovinGender gender = bridge.getWrappingSdk().getTargetingData().getGender();
        if (gender != null) {
            targeting.setGender(toFluctGender(gender));
        }

        // Age
        Integer yob = bridge.getWrappingSdk().getTargetingData().getYearOfBirth();
        if (yob != null) {
            // Only calendar years are used, so before this year's birthday the age is one higher
            // than the exact age. For example, year of birth 1990 in 2020 gives 30 even in
            // January.
            int age = Calendar.getInstance().get(Calendar.YEAR) - yob;
            targeting.setAge(age);
        }

        // AppLovinAdContentRating
        AppLovinAdContentRating contentRating = bridge.getWrappingSdk().getTargetingData().getMaximumAdContentRating();
        if (contentRating != null) {
            MaxAdContentRating fluctRating = toMaxContentRating(contentRating);
            // An unmapped rating is logged with label "null" and still passed to
            // setMaxAdContentRating as null.
            String label = fluctRating != null ? fluctRating.label : null;
            bridge.log(String.format(Locale.ROOT, "Rating detected: %s -> %s", contentRating, label));
            targeting.setMaxAdContentRating(fluctRating);
        }

        if (targeting.equals(new FluctAdRequestTargeting())) {
            return null;
        }

        return targeting;
    }

    /**
     * Create FluctRewardedVideo from MaxAdapterResponseParameters and Activity
     * @param activity will be passed to FluctRewardedVideo#getInstance
     * @param parameters include GroupID and UnitID
     * @return Nullable Fluct specific representation which used for loading and showing rewarded ad
     */
    @Nullable
    public final FluctRewardedVideo createVideo(
            @NonNull Activity activity,
            @NonNull MaxAdapterResponseParameters parameters) {
        BaseBundle custom = parameters.getCustomParameters();
        // Both keys are required. Without either one, the result is null and the callers report
        // INVALID_CONFIGURATION.
        if (!custom.containsKey("groupID") || !custom.containsKey("unitID")) {
            return null;
        }

        String groupId = custom.getString("groupID");
        String unitId = custom.getString("unitID");
        bridge.log(String.format(Locale.ROOT, "Parameters detected. groupID: %s, unitID: %s", groupId, unitId));

        // loadRewardedAd and showRewardedAd both come through here. Show only continues if the
        // returned instance reports isAdLoaded.
        return videoFactory.create(groupId, unitId, activity, buildSettings(parameters));
    }

    /**
     * Construct paramaters with Fluct style from AppLovinMax style for initializing.
     * @param parameters retrieve value
     * @return instance for initializing
     */
    @NonNull
    public final FluctRewardedVideoSettings buildSettings(@NonNull MaxAdapterParameters parameters) {
        FluctRewardedVideoSettings.Builder builder = new FluctRewardedVideoSettings.Builder();
        // testMode is only set when testing is on. Otherwise the builder's default applies.
        if (parameters.isTesting()) {
            bridge.log("testMode enabled");
            builder.testMode(parameters.isTesting());
        }
        return builder.build();
    }

    // region Target

    @NonNull
    public static FluctAdRequestTargeting.FluctGender toFluctGender(@NonNull AppLovinGender from) {
        // Every value except FEMALE and MALE maps to UNKNOWN.
        switch (from) {
            case FEMALE:
                return FluctAdRequestTargeting.FluctGender.FEMALE;
            case MALE:
                return FluctAdRequestTargeting.FluctGender.MALE;
            case UNKNOWN:
            default:
                return FluctAdRequestTargeting.FluctGender.UNKNOWN;
        }
    }

    @Nullable
    public static MaxAdContentRating toMaxContentRating(@NonNull AppLovinAdContentRating from) {
        //noinspection EnumSwitchStatementWhichMissesCases
        switch (from) {
            case ALL_AUDIENCES:
                return MaxAdContentRating.FOR_EVERYONE;
        }
        return null;
    }

    // endregion

    @Override
    public void loadRewardedAd(
            MaxAdapterResponseParameters parameters,
            final Activity activity,
            MaxRewardedAdapterListener listener) {
        // Stored first, because the early failure paths below and the later rewardListener
        // callbacks all report through adapterListener.
        adapterListener = listener;

        bridge.log("Loading rewarded ad...");

        // Consent: where the consent dialog applies, no ads for age-restricted,
        // do-not-sell or non-consenting users
        AppLovinSdkConfiguration.ConsentDialogState dialogState = bridge.getWrappingSdk()
                .getConfiguration()
                .getConsentDialogState();

        // The user flags are only checked when the consent dialog applies. A blocked user is
        // reported as NO_FILL rather than as an error.
        if (dialogState == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
            if (parameters.isAgeRestrictedUser() || parameters.isDoNotSell() || !parameters.hasUserConsent()) {
                bridge.log("FluctSDK dose not deliver ads to this user to comply with GDPR, CCPA, COPPA");
                adapterListener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
                return;
            }
        }

        FluctRewardedVideo video = createVideo(activity, parameters);
        if (video == null) {
            bridge.log("Invalid parameters");
            adapterListener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        // An instance that is already loaded is not loaded again. The request is answered with
        // INVALID_LOAD_STATE instead.
        if (video.isAdLoaded()) {
            bridge.log("Already loaded");
            adapterListener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_LOAD_STATE);
            return;
        }

        // The listener must be set before loadAd so that the load result reaches this adapter.
        video.setListener(rewardListener);
        // A null targeting here means no targeting data was set.
        video.loadAd(buildTargeting(parameters));
    }

    @Override
    public void showRewardedAd(
            MaxAdapterResponseParameters parameters,
            final Activity activity,
            MaxRewardedAdapterListener listener) {
        // This replaces the listener stored by loadRewardedAd, so later callbacks, including
        // reward and hide, go to this listener.
        adapterListener = listener;

        bridge.log("Showing rewarded ad...");

        FluctRewardedVideo video = createVideo(activity, parameters);
        if (video == null) {
            bridge.log("Invalid parameters");
            adapterListener.onRewardedAdDisplayFailed(MaxAdapterError.INVALID_CONFIGURATION);
            return;
        }

        // Show is refused with AD_NOT_READY unless the instance returned for these IDs is already
        // loaded.
        if (!video.isAdLoaded()) {
            adapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
            return;
        }

        video.show();
    }

    @VisibleForTesting
    public interface VideoFactory {
        @NonNull
        FluctRewardedVideo create(
                @NonNull String groupId,
                @NonNull String unitId,
                @NonNull Activity activity,
                @NonNull FluctRewardedVideoSettings settings
        );
    }
}
