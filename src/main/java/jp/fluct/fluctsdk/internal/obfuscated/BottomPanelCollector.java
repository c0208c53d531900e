/*
 * Sets up Open Measurement and creates native ad sessions for VAST ads. initialize activates the
 * OM SDK, then loads the OM SDK JavaScript from a raw resource through a listener and stores it in
 * omSdkScript. The outcome goes to the callback: null means success, an exception means failure.
 * createSession may be used only after that success. It parses the verification entries from the
 * VAST, fires not-executed tracking for entries that carry error reasons, and builds a session
 * context from the remaining scripts. OmEnvironment wraps every library call so tests can
 * substitute them.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.fluctjp.Omid;
import com.iab.omid.library.fluctjp.adsession.AdSessionContext;
import com.iab.omid.library.fluctjp.adsession.Partner;
import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;

import java.util.ArrayList;
import java.util.List;

import jp.fluct.fluctsdk.R;
import jp.fluct.fluctsdk.shared.network.AdEventTracker;
import jp.fluct.fluctsdk.shared.omsdk.FluctOpenMeasurement;
import jp.fluct.fluctsdk.shared.vast.MacroKeyValue;
import jp.fluct.fluctsdk.shared.vast.VastAd;

public class BottomPanelCollector {

    @NonNull
    private final OmEnvironment omEnvironment;
    @NonNull
    private final Context context;
    @NonNull
    private final AdEventTracker tracker;
    @NonNull
    private final Partner partner;
    private final FluctOpenMeasurement.Callback callback;

    @Nullable
    @VisibleForTesting
    String omSdkScript = null;

    public BottomPanelCollector(
            @NonNull Context context,
            @NonNull AdEventTracker tracker,
            @NonNull FluctOpenMeasurement.Callback callback
    ) {
        // The production environment forwards to the static Omid calls and to the real resource
        // loader and verification parser.
        this(new OmEnvironment() {
            @Override
            public boolean isActive() {
                return Omid.isActive();
            }

            @Override
            public void activate(@NonNull Context context) {
                Omid.activate(context);
            }

            @NonNull
            @Override
            public SetAllFriendNotificationSettingContinuation createResourceLoader(@NonNull Context context, @RawRes int resourceID, @NonNull SetAllFriendNotificationSettingContinuation.ResultListener listener) {
                SetAllFriendNotificationSettingContinuation loader = new SetAllFriendNotificationSettingContinuation(context, resourceID, listener);
                return loader;
            }

            @NonNull
            @Override
            public List<OmVerificationScript> parseVerifications(@NonNull VastAd vastAd) {
                VastAdVerificationParser parser = new VastAdVerificationParser(vastAd);
                return parser.getVerifications();
            }

            @NonNull
            @Override
            public AdSessionContext createSessionContext(@NonNull Partner partner, @NonNull String omSdkScript, @NonNull List<VerificationScriptResource> verificationScriptResources) {
                return AdSessionContext.createNativeAdSessionContext(partner, omSdkScript, verificationScriptResources, null, null);
            }
        }, context, tracker, Partner.createPartner("Fluctjp", "9.8.10"), callback);
    }

    @VisibleForTesting
    public BottomPanelCollector(
            @NonNull OmEnvironment omEnvironment,
            @NonNull Context context,
            @NonNull AdEventTracker tracker,
            @NonNull Partner partner,
            @NonNull FluctOpenMeasurement.Callback callback
    ) {
        this.omEnvironment = omEnvironment;
        this.context = context;
        this.tracker = tracker;
        this.partner = partner;
        this.callback = callback;
    }

    public void initialize() {
        // When already initialized, success is reported at once and the script is not reloaded. If
        // the SDK is active but the script is missing, for example after an earlier failed load,
        // execution falls through and the script is loaded again.
        if (omEnvironment.isActive() && omSdkScript != null) {
            callback.onInitializeResult(null);
            return;
        }

        try {
            // An IllegalArgumentException from activation is wrapped and reported through the
            // callback instead of being thrown.
            omEnvironment.activate(this.context);
        } catch (IllegalArgumentException e) {
            callback.onInitializeResult(new IllegalArgumentException(e));
            return;
        }

        // Activation can return without throwing and still leave the SDK inactive, so the state is
        // checked explicitly.
        if (!omEnvironment.isActive()) {
            callback.onInitializeResult(new IllegalStateException("Activation failed."));
            return;
        }

        // The result arrives through the listener, so initialize may return before the script is
        // set. Success is reported only after omSdkScript has been assigned.
        final SetAllFriendNotificationSettingContinuation resourceLoader = omEnvironment.createResourceLoader(this.context, R.raw.fluctsdk_omsdk_v1_1_3_19, new SetAllFriendNotificationSettingContinuation.ResultListener() {
            @Override
            public void onResult(@NonNull SetAllFriendNotificationSettingContinuation.Result result) {
                if (result instanceof SetAllFriendNotificationSettingContinuation.Result.Failure) {
                    callback.onInitializeResult(new IllegalStateException(((SetAllFriendNotificationSettingContinuation.Result.Failure) result).reason));
                } else {
                    omSdkScript = ((SetAllFriendNotificationSettingContinuation.Result.Success) result).script;
                    callback.onInitializeResult(null);
                }
            }
        });
        resourceLoader.load();
    }


    @Nullable
    public FluctOpenMeasurement.NativeAdSession createSession(@NonNull VastAd vast) {
        List<OmVerificationScript> verifications = omEnvironment.parseVerifications(vast);
        // This check runs before the initialization check. A VAST with no verifications therefore
        // returns null even if OM was never initialized.
        if (verifications.size() < 1) {
            return null;
        }
        // Initialization state is enforced by throwing here, not through the callback, so callers
        // must wait for a successful initialize before calling this.
        if (!omEnvironment.isActive() || omSdkScript == null) {
            throw new IllegalStateException("Not initialized.");
        }

        ArrayList<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        ArrayList<String> errorReasons = new ArrayList<>();

        for (int i = 0; i < verifications.size(); i++) {
            OmVerificationScript verification = verifications.get(i);
            // A verification with error reasons is left out of the session, and its not-executed
            // URLs are fired at once with the first error reason as a macro. For example, with
            // three verifications where one has an error, the other two become script resources
            // and their not-executed URLs are collected for the session.
            if (verification.hasErrorReasons()) {
                MacroKeyValue keyValue = new MacroKeyValue();
                MacroKeyValue.mergeBasic(keyValue);
                MacroKeyValue.mergeAdVerification(keyValue, verification.getFirstErrorReason());
                tracker.sendTrackingEvents(verification.getNotExecutedReasons(), keyValue);
            } else {
                verificationScriptResources.add(verification.toScriptResource());
                errorReasons.addAll(verification.getNotExecutedReasons());
            }
        }

        // If every verification had errors, the resource list is empty and a session is still
        // created.
        AdSessionContext sessionContext = omEnvironment.createSessionContext(this.partner, omSdkScript, verificationScriptResources);
        return new FluctOpenMeasurement.NativeAdSession(sessionContext, errorReasons);
    }

    @VisibleForTesting
    public interface OmEnvironment {
        boolean isActive();

        void activate(@NonNull Context context);

        @NonNull
        SetAllFriendNotificationSettingContinuation createResourceLoader(@NonNull Context context, @RawRes int resourceID, @NonNull SetAllFriendNotificationSettingContinuation.ResultListener listener);

        @NonNull
        List<OmVerificationScript> parseVerifications(@NonNull VastAd vastAd);

        @NonNull
        AdSessionContext createSessionContext(@NonNull Partner partner, @NonNull String omSdkScript, @NonNull List<VerificationScriptResource> verificationScriptResources);
    }
}
