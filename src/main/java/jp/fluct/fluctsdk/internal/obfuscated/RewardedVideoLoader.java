/*
 * Loads rewarded-video creatives for one placement and unit. load sends a request through the
 * given endpoint, parses the response body into creatives, and reports either the list or an error
 * code to the listener. Each outcome is also recorded as a log event and printed to logcat in
 * debug mode. Advertising info from the latest response is stored and stamped on later events and
 * listener calls. Exceptions thrown while requesting or handling the response are recorded as
 * crash events and rethrown.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.fluct.fluctsdk.ChildDirectedConfigs;
import jp.fluct.fluctsdk.FluctAdRequestTargeting;
import jp.fluct.fluctsdk.FluctErrorCode;
import jp.fluct.fluctsdk.shared.AdNetwork;
import jp.fluct.fluctsdk.shared.AdvertisingInfo;
import jp.fluct.fluctsdk.shared.MediaId;
import jp.fluct.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.EndpointType;
import jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event;
import jp.fluct.fluctsdk.shared.logevent.LatencyManager;
import jp.fluct.fluctsdk.shared.logevent.LogEvent;
import jp.fluct.fluctsdk.shared.logevent.LogEventBuilder;
import jp.fluct.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.fluct.fluctsdk.shared.logevent.LogEventRecorder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 動画リワードのロード処理を担うクラス。
 */
public class RewardedVideoLoader {

    /**
     * Receives each load outcome. Group and zone are the loader's placement and unit ids, and the
     * creative list passed on success always has at least one element.
     */
    public interface Listener {
        void onSucceeded(@NonNull String group,
                         @NonNull String zone,
                         @NonNull List<Creative> creative,
                         @Nullable AdvertisingInfo advertisingInfo);

        void onFailed(@NonNull String group,
                      @NonNull String zone,
                      @NonNull FluctErrorCode error,
                      @Nullable AdvertisingInfo advertisingInfo);
    }

    @NonNull
    @VisibleForTesting
    private final String placementId;
    @NonNull
    private final String unitId;
    /**
     * With no listener set, request outcomes are only logged; the child-directed path in load
     * calls it directly.
     */
    @Nullable
    private Listener listener;
    /**
     * Written by each request callback before any event is built, because newEventBuilder reads it
     * when creating the builder.
     */
    @Nullable
    private AdvertisingInfo advertisingInfo;
    @NonNull
    private final List<AdNetworkConfig> adNetworks;
    @NonNull
    private final FullscreenVideoSettings settings;
    @NonNull
    private final LogEventDataProvider dataProvider;
    @NonNull
    private final LogEventRecorder recorder;
    @NonNull
    private BaseAdRequest endpoint;
    private final static EndpointType endpointType = EndpointType.REWARDED;

    /**
     * Uses the process-wide InitFlag, so the INIT event is recorded once, by whichever loader is
     * created first.
     */
    public RewardedVideoLoader(@NonNull final String placementId,
                               @NonNull final String unitId,
                               @NonNull final FullscreenVideoSettings settings,
                               @NonNull final LogEventDataProvider dataProvider,
                               @NonNull final LogEventRecorder recorder,
                               @NonNull final BaseAdRequest endpoint,
                               @NonNull final List<AdNetworkConfig> adNetworks) {
        this(
                placementId,
                unitId,
                settings,
                dataProvider,
                recorder,
                endpoint,
                adNetworks,
                InitFlag.getInstance());
    }

    public RewardedVideoLoader(@NonNull final String placementId,
                               @NonNull final String unitId,
                               @NonNull final FullscreenVideoSettings settings,
                               @NonNull final LogEventDataProvider dataProvider,
                               @NonNull final LogEventRecorder recorder,
                               @NonNull final BaseAdRequest endpoint,
                               @NonNull final List<AdNetworkConfig> adNetworks,
                               @NonNull final InitFlag initFlag) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.recorder = recorder;
        this.endpoint = endpoint;
        this.adNetworks = adNetworks;

        // Clearing the flag before recording means later loaders sharing this flag skip the INIT
        // event. The event lists each ad network's activation status from settings.
        if (initFlag.isPending()) {
            initFlag.setPending(false);
            recorder.addEvent(
                    newEventBuilder(FullscreenVideoLogEventBuilder.Event.INIT)
                            .setActivations(settings.getAdNetworkStatus())
                            .build());
        }
    }

    public void setListener(@Nullable RewardedVideoLoader.Listener listener) {
        this.listener = listener;
    }

    /**
     * Load a new reward content.
     *
     * @param targeting {@link FluctAdRequestTargeting} or null
     * @param context   context
     */
    public void load(@Nullable final FluctAdRequestTargeting targeting,
                     @NonNull final Context context) {

        // Child-directed requests fail at once with NO_ADS_FOR_CHILD_USERS, sending no request and
        // recording no event. advertisingInfo here still holds the previous request's value, or
        // null.
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            assert listener != null;
            listener.onFailed(
                    placementId,
                    unitId,
                    FluctErrorCode.NO_ADS_FOR_CHILD_USERS,
                    advertisingInfo);

            return;
        }

        // Building the request and executing it are both wrapped, so any exception is recorded as
        // a crash event and then rethrown to the caller.
        try {
            final AdLoader adLoader = endpoint.requestAd(context, new MediaId(placementId, unitId), targeting);
            adLoader.setCallback(new AdLoader.AdLoadCallback() {
                @Override
                public void onSuccess(AdResponse response, AdLoader.AdLoadResult result) {
                    try {
                        // Stored first so the events recorded in processResponse carry this
                        // response's advertising info.
                        advertisingInfo = result.getAdvertisingInfo();
                        processResponse(response);
                    } catch (final Exception exception) {
                        logCrash(exception);
                        throw exception;
                    }
                }

                @Override
                public void onFailure(@Nullable AdResponse response, @Nullable Exception exception, @NonNull AdLoader.AdLoadResult result) {
                    advertisingInfo = result.getAdvertisingInfo();
                    final FluctErrorCode errorCode = ErrorCodeMapper.toErrorCode(response, exception);

                    // A no-ads result is logged as NO_CONTENT and any other failure as
                    // FAILED_REQUEST. Both still reach the listener with the mapped code.
                    FullscreenVideoLogEventBuilder.Event event = FullscreenVideoLogEventBuilder.Event.FAILED_REQUEST;
                    if (errorCode == FluctErrorCode.NO_ADS) {
                        event = FullscreenVideoLogEventBuilder.Event.NO_CONTENT;
                    }

                    final LogEventBuilder builder = newEventBuilder(event)
                            .setErrorCode(errorCode);

                    // The exception text, when present, is kept as the network-specific error
                    // detail.
                    if (exception != null) {
                        builder.setAdnwErrorCode(exception.toString());
                    }

                    final LogEvent logEvent = builder.build();

                    recorder.addEvent(logEvent);
                    logDebug(logEvent);

                    if (listener != null) {
                        listener.onFailed(placementId, unitId, errorCode, advertisingInfo);
                    }
                }
            });
            adLoader.execute();
        } catch (final Exception exception) {
            logCrash(exception);
            throw exception;
        }
    }

    /**
     * Turns a successful response into creatives. The parser gets the configured networks plus the
     * rewarded and interstitial video class names from every AdNetwork. A body that fails JSON
     * parsing, or yields no creatives, ends as WRONG_CONFIGURATION with a FAILED_MAKE_AD_CONFIG
     * event.
     */
    private void processResponse(final AdResponse response) {

        final Set<String> adnwClassNames = new HashSet<>();

        for (AdNetwork adnw : AdNetwork.values()) {
            if (adnw.getRewardedVideoClassName() != null) {
                adnwClassNames.add(adnw.getRewardedVideoClassName());
            }

            if (adnw.getVideoInterstitialClassName() != null) {
                adnwClassNames.add(adnw.getVideoInterstitialClassName());
            }
        }

        final CreativeParser parser = new CreativeParser(settings, adNetworks, adnwClassNames);
        // Errors reported for single creatives are logged as CREATIVE_PARSE_ERROR with that
        // creative's JSON, without calling the listener.
        parser.setErrorListener(new CreativeParser.ParseErrorListener() {
            @Override
            public void onParseError(@Nullable JSONObject creativeJson, Exception exception) {
                final LogEvent logEvent = newEventBuilder(Event.CREATIVE_PARSE_ERROR)
                        .setErrorCode(FluctErrorCode.WRONG_CONFIGURATION)
                        .setCreativeJson(creativeJson)
                        .setStackTrace(Log.getStackTraceString(exception))
                        .build();
                recorder.addEvent(logEvent);
                logDebug(logEvent);
            }
        });

        List<Creative> creatives;

        try {
            creatives = parser.parse(response.getBody());
        } catch (JSONException exception) {
            final FluctErrorCode errorCode = FluctErrorCode.WRONG_CONFIGURATION;
            final LogEvent logEvent = newEventBuilder(Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(errorCode)
                    .setStackTrace(Log.getStackTraceString(exception))
                    .build();
            recorder.addEvent(logEvent);
            logDebug(logEvent);

            if (listener != null) {
                listener.onFailed(placementId, unitId, errorCode, advertisingInfo);
            }

            return;
        }

        // An empty list gets the same event and code as a JSON failure, but no stack trace, since
        // no exception exists.
        if (creatives.size() == 0) {
            final FluctErrorCode errorCode = FluctErrorCode.WRONG_CONFIGURATION;
            final LogEvent logEvent = newEventBuilder(Event.FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(errorCode)
                    .build();
            recorder.addEvent(logEvent);
            logDebug(logEvent);

            if (listener != null) {
                listener.onFailed(placementId, unitId, errorCode, advertisingInfo);
            }

            return;
        }

        // Only the first creative is attached to the REQUEST_FLUCT event, while the listener
        // receives the whole list.
        final Creative adnwConfig = creatives.get(0);
        final LogEvent logEvent = newEventBuilder(Event.REQUEST_FLUCT)
                .setCreative(adnwConfig)
                .build();
        recorder.addEvent(logEvent);
        logDebug(logEvent);

        if (listener != null) {
            listener.onSucceeded(placementId, unitId, creatives, advertisingInfo);
        }
    }

    /**
     * advertisingInfo is read at this point, so it must be updated before this call for events to
     * carry the current response's value.
     */
    private FullscreenVideoLogEventBuilder newEventBuilder(final @NonNull Event event) {
        return new FullscreenVideoLogEventBuilder(endpointType, event)
                .setMediaId(new MediaId(placementId, unitId))
                .setDataProvider(dataProvider)
                .setAdInfo(advertisingInfo)
                .setLatencyManager(LatencyManager.getInstance());
    }

    /**
     * Prints only when the settings report debug mode; the recorder receives the event either way.
     */
    private void logDebug(final @NonNull LogEvent logEvent) {
        if (!isDebugMode()) {
            return;
        }

        Log.d("[FluctSDK]", logEvent.logMessage());
    }

    /**
     * @return true if it is debug mode
     */
    public boolean isDebugMode() {
        return settings.isDebugMode();
    }

    /**
     * Records a CRASH event with the stack trace; callers rethrow afterwards, so the exception
     * still propagates.
     */
    private void logCrash(@NonNull final Exception exception) {
        final LogEvent logEvent = newEventBuilder(Event.CRASH)
                .setStackTrace(Log.getStackTraceString(exception))
                .build();

        recorder.addEvent(logEvent);
        logDebug(logEvent);
    }
}
