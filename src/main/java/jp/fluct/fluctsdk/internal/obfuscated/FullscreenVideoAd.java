/*
 * Drives one video ad placement through a waterfall of ad network adapters and reports each
 * outcome to a listener. load sends the ad request. forwardResponse parses the response body into
 * creatives, and createAdapters turns them into adapters sorted by priority. loadAdapter then
 * tries those adapters one at a time, moving adapterIndex forward after each failure until one
 * loads or none are left. Adapters report back through the RewardedVideoCallback methods, which
 * move the state from NOT_LOADED to LOADING, LOADED, PLAY and back to NOT_LOADED. Nearly every
 * step records a log event, which is also printed in debug mode. An activity must be set before a
 * response arrives, because createAdapters reads activityRef.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import jp.fluct.fluctsdk.FluctAdRequestTargeting;
import jp.fluct.fluctsdk.FluctErrorCode;
import jp.fluct.fluctsdk.shared.AdNetwork;
import jp.fluct.fluctsdk.shared.AdnetworkCreativeParseException;
import jp.fluct.fluctsdk.shared.AdvertisingInfo;
import jp.fluct.fluctsdk.shared.MediaId;
import jp.fluct.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.fluct.fluctsdk.shared.logevent.LatencyManager;
import jp.fluct.fluctsdk.shared.logevent.LogEvent;
import jp.fluct.fluctsdk.shared.logevent.LogEventBuilder;
import jp.fluct.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.fluct.fluctsdk.shared.logevent.LogEventRecorder;
import jp.fluct.fluctsdk.shared.network.AdEventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import static jp.fluct.fluctsdk.internal.obfuscated.FullscreenVideoAd.AdState.LOADED;
import static jp.fluct.fluctsdk.internal.obfuscated.FullscreenVideoAd.AdState.LOADING;
import static jp.fluct.fluctsdk.internal.obfuscated.FullscreenVideoAd.AdState.NOT_LOADED;
import static jp.fluct.fluctsdk.internal.obfuscated.FullscreenVideoAd.AdState.PLAY;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CLICK;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CLOSE;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.COMPLETE;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CRASH;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.CREATIVE_PARSE_ERROR;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_ADAPTERS;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_MAKE_AD_CONFIG;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_PLAY;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_READY;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.FAILED_REQUEST;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.INIT;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.NOFILL;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.NO_CONTENT;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.READY;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.REQUEST_ADNW;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.REQUEST_FLUCT;
import static jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder.Event.START;

/**
 * Fullscreen video ad
 */
public class FullscreenVideoAd implements
        RewardedVideoAd.RewardedVideoCallback {

    /**
     * Callbacks to the app; each one carries the groupId and unitId of this placement so the app
     * can tell placements apart.
     */
    public interface FullscreenVideoAdListener {

        void onOpened(@NonNull String groupId, @NonNull String unitId);

        void onStarted(@NonNull String groupId, @NonNull String unitId);

        void onShouldReward(@NonNull String groupId, @NonNull String unitId);

        void onClosed(@NonNull String groupId, @NonNull String unitId);

        void onLoaded(@NonNull String groupId, @NonNull String unitId);

        void onFailedToLoad(@NonNull String groupId, @NonNull String unitId, @NonNull FluctErrorCode errorCode);

        void onFailedToPlay(@NonNull String groupId, @NonNull String unitId, @NonNull FluctErrorCode errorCode);
    }

    /**
     * Every RewardedVideoCallback method checks this state and ignores events that arrive in the
     * wrong state.
     */
    public enum AdState {NOT_LOADED, LOADING, LOADED, PLAY}

    /**
     * Static, so one value is shared by every instance in the process. It holds the hash of the
     * first settings passed to checkSettings and stays null until then.
     */
    @Nullable
    @VisibleForTesting
    public static Integer settingsHash = null;

    /**
     * Every log event built by createEventBuilder uses the REWARDED endpoint type, even when the
     * creative uses an interstitial class.
     */
    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType =
            FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    private final String groupId;
    private final String unitId;

    private final FullscreenVideoSettings settings;
    private final LogEventDataProvider dataProvider;
    private final LogEventRecorder logRecorder;
    /**
     * Handed to the CreativeParser, together with the settings, when a response is parsed.
     */
    private final List<AdNetworkConfig> adapterConfigs;
    /**
     * Set by setActivity and passed to loaderFactory.requestAd; load reads it as it is at that
     * moment.
     */
    private Context appContext;
    /**
     * Held weakly, so get() can return null once the activity is gone; loadAdapter and show then
     * fail with ILLEGAL_STATE.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Position in adapters of the adapter now being loaded or shown; it is -1 until
     * forwardResponse builds a list. Every adapter callback compares the reporting adapter with
     * adapters.get(adapterIndex).
     */
    private int adapterIndex;
    private AdState state;

    /**
     * Taken from the load result, whether it succeeds or fails; createEventBuilder attaches it to
     * every later event.
     */
    @Nullable
    private AdvertisingInfo advertisingInfo;

    /**
     * Wall-clock milliseconds when load began; READY and FAILED_READY report the time elapsed
     * since then.
     */
    @Nullable
    private Long requestTime;

    /**
     * Null until forwardResponse builds a non-empty list, and set back to null when the built list
     * is empty; isReady and show treat null as nothing to show.
     */
    @Nullable
    private List<RewardedVideoAd> adapters;

    @Nullable
    private FluctAdRequestTargeting targeting;

    @Nullable
    private FullscreenVideoAdListener listener;

    @NonNull
    private BaseAdRequest loaderFactory;

    public FullscreenVideoAd(String groupId,
                             String unitId,
                             FullscreenVideoSettings settings,
                             LogEventDataProvider logDataProvider,
                             LogEventRecorder logRecorder,
                             BaseAdRequest loaderFactory,
                             List<AdNetworkConfig> adapterConfigs) {
        // Uses the shared InitFlag instance, so the INIT event check below is shared across all
        // instances made this way.
        this(groupId, unitId, settings, logDataProvider, logRecorder,
                loaderFactory, adapterConfigs, InitFlag.getInstance());
    }

    public FullscreenVideoAd(String groupId,
                             String unitId,
                             FullscreenVideoSettings settings,
                             LogEventDataProvider logDataProvider,
                             LogEventRecorder logRecorder,
                             BaseAdRequest loaderFactory,
                             List<AdNetworkConfig> adapterConfigs,
                             @NonNull InitFlag initFlag) {
        this.groupId = groupId;
        this.unitId = unitId;
        this.settings = settings;
        this.dataProvider = logDataProvider;
        this.logRecorder = logRecorder;
        this.adapterIndex = -1;
        this.state = NOT_LOADED;
        this.adapterConfigs = adapterConfigs;
        this.loaderFactory = loaderFactory;

        // Only the instance built while the flag is set records INIT, with the activation status
        // of each ad network. Clearing the flag first makes every later instance skip INIT until
        // the flag is set again.
        if (initFlag.isInitialized()) {
            initFlag.setInitialized(false);
            logRecorder.addEvent(createEventBuilder(INIT)
                    .setActivations(settings.getAdNetworkStatus())
                    .build());
        }
    }

    /**
     * Validation must run before the hash is stored. On the first call the hash is null, so
     * validation passes and the hash is saved. Later calls with settings whose hash differs throw
     * an exception.
     */
    public static void checkSettings(@NonNull FullscreenVideoSettings settings) {
        validateSettings(settings);
        rememberSettingsHash(settings);
    }

    private static void validateSettings(@NonNull FullscreenVideoSettings settings) {
        // Skipped in test runs and before any settings have been remembered.
        if (TestFlags.enabled || FullscreenVideoAd.settingsHash == null) { return; }

        int expected = FullscreenVideoAd.settingsHash;
        int actual = settings.hashCode();

        // Example: if the first settings hashed to 100 and these hash to 200, this throws
        // IllegalArgumentException with a message naming both values.
        if (expected != actual) {
            throw new IllegalArgumentException(
                    String.format(Locale.ROOT, "Different settings are not allowed. " +
                            "Expected hashCode is %s, Actual is %s.", FullscreenVideoAd.settingsHash, actual));
        }
    }

    private static void rememberSettingsHash(@NonNull FullscreenVideoSettings settings) {
        // The first remembered hash is kept; later calls never replace it.
        if (settingsHash != null) { return; }
        settingsHash = settings.hashCode();
    }

    public boolean isTestMode() {
        return settings.isTestMode();
    }

    public boolean isDebugMode() {
        return settings.isDebugMode();
    }

    /**
     * Starts a request only from NOT_LOADED. Calls while loading, loaded or playing return
     * silently. The result arrives later through the callback attached below.
     */
    public void load(@Nullable FluctAdRequestTargeting targeting) {
        try {
            if (state != NOT_LOADED) {
                return;
            }
            this.state = LOADING;
            this.targeting = targeting;
            this.requestTime = System.currentTimeMillis();
            // The loader does not start until execute is called, which happens only after the
            // callback has been attached.
            AdLoader loader = loaderFactory.requestAd(appContext, new MediaId(groupId, unitId), this.targeting);
            loader.setCallback(new AdLoader.AdLoadCallback() {
                @Override
                public void onSuccess(AdResponse response, AdLoader.AdLoadResult result) {
                    // A failure while handling the response is recorded as CRASH and then rethrown
                    // to the loader.
                    try {
                        FullscreenVideoAd.this.advertisingInfo = result.getAdvertisingInfo();
                        forwardResponse(response);
                    } catch (Exception e) {
                        logCrash(e);
                        throw e;
                    }
                }

                @Override
                public void onFailure(@Nullable AdResponse response, @Nullable Exception e, @NonNull AdLoader.AdLoadResult result) {
                    // Resetting to NOT_LOADED lets load be called again.
                    state = NOT_LOADED;
                    advertisingInfo = result.getAdvertisingInfo();
                    FluctErrorCode errorCode = ErrorCodeMapper.toErrorCode(response, e);
                    // NO_ADS is logged as NO_CONTENT, and every other error code as
                    // FAILED_REQUEST; the listener gets the mapped code either way.
                    FullscreenVideoLogEventBuilder.Event logEvent =
                            errorCode == FluctErrorCode.NO_ADS
                                    ? NO_CONTENT
                                    : FAILED_REQUEST;
                    LogEventBuilder builder = createEventBuilder(logEvent)
                            .setErrorCode(errorCode);
                    if (e != null) {
                        builder.setAdnwErrorCode(e.toString());
                    }
                    LogEvent logEvent2 = builder.build();
                    logRecorder.addEvent(logEvent2);
                    logEvent(logEvent2);
                    if (listener != null) {
                        listener.onFailedToLoad(groupId, unitId, errorCode);
                    }
                }
            });
            loader.execute();
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    private void forwardResponse(AdResponse response) {
        // Gathers the rewarded-video and video-interstitial class names of every known ad network,
        // skipping null names, so the parser receives the full set.
        HashSet<String> customEventClassNamesToLoad = new HashSet<>();
        for (AdNetwork value : AdNetwork.values()) {
            if (value.getRewardedVideoClassName() != null) {
                customEventClassNamesToLoad.add(value.getRewardedVideoClassName());
            }
            if (value.getVideoInterstitialClassName() != null) {
                customEventClassNamesToLoad.add(value.getVideoInterstitialClassName());
            }
        }
        CreativeParser parser = new CreativeParser(settings, adapterConfigs,
                customEventClassNamesToLoad);
        // Errors reported through this listener are only logged; the load fails only at the three
        // checks below.
        parser.setErrorListener(new CreativeParser.ParseErrorListener() {
            @Override
            public void onParseError(@Nullable JSONObject json, Exception e) {
                LogEvent logEvent = createEventBuilder(CREATIVE_PARSE_ERROR)
                        .setErrorCode(FluctErrorCode.WRONG_CONFIGURATION)
                        .setCreativeJson(json)
                        .setStackTrace(Log.getStackTraceString(e))
                        .build();
                logRecorder.addEvent(logEvent);
                logEvent(logEvent);
            }
        });

        List<Creative> creatives;
        // Each failure exit below resets the state to NOT_LOADED, logs the failure and reports
        // WRONG_CONFIGURATION. The exits are: a body that is not valid JSON, zero creatives, and
        // zero adapters that could be built.
        try {
            creatives = parser.parse(response.getBody());
        } catch (JSONException e) {
            state = NOT_LOADED;
            LogEvent event = createEventBuilder(FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(FluctErrorCode.WRONG_CONFIGURATION)
                    .setStackTrace(Log.getStackTraceString(e))
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId,
                        FluctErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }
        if (creatives.size() == 0) {
            state = NOT_LOADED;
            LogEvent event = createEventBuilder(FAILED_MAKE_AD_CONFIG)
                    .setErrorCode(FluctErrorCode.WRONG_CONFIGURATION)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId,
                        FluctErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }
        adapters = createAdapters(creatives);
        if (adapters.size() == 0) {
            state = NOT_LOADED;
            // Cleared so that isReady and show see no adapters instead of an empty list.
            adapters = null;
            LogEvent event = createEventBuilder(FAILED_MAKE_ADAPTERS)
                    .setErrorCode(FluctErrorCode.WRONG_CONFIGURATION)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId,
                        FluctErrorCode.WRONG_CONFIGURATION);
            }
            return;
        }
        // The waterfall starts at the first adapter, the one with the lowest priority value.
        // REQUEST_FLUCT is logged once per response, before the first adapter request.
        adapterIndex = 0;
        RewardedVideoAd adapter = adapters.get(0);
        LogEvent event = createEventBuilder(REQUEST_FLUCT)
                .setAdapter(adapter)
                .setCreative(adapter.getAdConfig())
                .build();
        logRecorder.addEvent(event);
        logEvent(event);
        loadAdapter(adapters, adapterIndex);
    }

    @VisibleForTesting
    public List<RewardedVideoAd> createAdapters(List<Creative> creatives) {
        List<RewardedVideoAd> result = new ArrayList<>();
        for (Creative creative : creatives) {
            try {
                RewardedVideoAd adapter = new RewardedVideoAd(
                        creative, activityRef.get(),
                        settings.isTestMode(), settings.isDebugMode(),
                        FullscreenVideoAd.this,
                        this.targeting
                );
                result.add(adapter);
            } catch (Throwable e) {
                LogEvent event;
                // Unwrapped so the check below sees the exception carried inside an
                // InvocationTargetException.
                if (e instanceof InvocationTargetException) {
                    e = ((InvocationTargetException) e).getTargetException();
                }
                // An AdnetworkCreativeParseException brings its own error code; any other error is
                // logged as WRONG_CONFIGURATION.
                if (e instanceof AdnetworkCreativeParseException) {
                    event = createEventBuilder(CREATIVE_PARSE_ERROR)
                            .setErrorCode(((AdnetworkCreativeParseException) e).errorCode)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(e))
                            .build();
                } else {
                    event = createEventBuilder(CREATIVE_PARSE_ERROR)
                            .setErrorCode(FluctErrorCode.WRONG_CONFIGURATION)
                            .setCreative(creative)
                            .setStackTrace(Log.getStackTraceString(e))
                            .build();
                }
                logRecorder.addEvent(event);
                logEvent(event);
            }
        }
        // Sorts by ascending priority. Collections.sort is stable, so equal priorities keep their
        // creative order. Example: priorities 3, 1, 1 become 1, 1, 3, and the two 1s stay in their
        // original order.
        Collections.sort(result,new Comparator<RewardedVideoAd>() {
            @Override
            public int compare(RewardedVideoAd lhs, RewardedVideoAd rhs) {
                return lhs.getAdConfig().getPriority() < rhs.getAdConfig().getPriority() ? -1
                        : (lhs.getAdConfig().getPriority() > rhs.getAdConfig().getPriority() ? 1 : 0);
            }
        });
        return result;
    }

    @VisibleForTesting
    public void loadAdapter(List<RewardedVideoAd> adapters, int adapterIndex) {
        RewardedVideoAd adapter = adapters.get(adapterIndex);
        Activity activity = activityRef.get();
        if (adapter == null || activity == null) {
            state = NOT_LOADED;
            if (listener != null) {
                listener.onFailedToLoad(groupId, unitId,
                        FluctErrorCode.ILLEGAL_STATE);
            }
        } else {
            adapter.load(activity);
            LogEvent logEvent = createEventBuilder(REQUEST_ADNW)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(logEvent);
            logEvent(logEvent);
        }
    }

    /**
     * Does not look at state: this returns true whenever adapters exists and the current adapter
     * reports itself loaded.
     */
    public boolean isReady() {
        try {
            return adapters != null && adapters.get(adapterIndex).isLoaded();
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    /**
     * Fails with NOT_READY when there are no adapters and with ILLEGAL_STATE when the activity is
     * gone. Otherwise it hands over to the current adapter, whose callbacks report playback.
     */
    public void show() {
        try {
            if (adapters == null) {
                if (listener != null) {
                    listener.onFailedToPlay(groupId, unitId, FluctErrorCode.NOT_READY);
                }
                return;
            }

            Activity activity = activityRef.get();
            if (activity == null) {
                if (listener != null) {
                    listener.onFailedToPlay(groupId, unitId, FluctErrorCode.ILLEGAL_STATE);
                }
                return;
            }

            adapters.get(adapterIndex).show(activity);
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }


    /**
     * Events from any adapter other than the current one are dropped, so late reports from
     * adapters already passed over in the waterfall have no effect.
     */
    @Override
    public void onOpened(RewardedVideoAd adapter) {
        // Forwarded only while LOADED, before onStarted moves the state to PLAY.
        if (state != LOADED || adapter != adapters.get(adapterIndex)) {
            return;
        }
        if (listener != null) {
            listener.onOpened(FullscreenVideoAd.this.groupId,
                    FullscreenVideoAd.this.unitId);
        }
    }

    @Override
    public void onStarted(RewardedVideoAd adapter) {
        try {
            if (state != LOADED || adapter != adapters.get(adapterIndex)) {
                return;
            }
            // Moving to PLAY is what lets onRewarded, onClicked and onClosed through.
            state = PLAY;

            // A tracking request is sent at start only for creatives whose source is ADNW.
            if (adapter.getAdConfig().getSource() == Creative.Source.ADNW) {
                new AdEventTracker().sendTrackingEvent(adapter.getAdConfig().getTrackingUrl());
            }

            LogEvent event = createEventBuilder(START)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onStarted(FullscreenVideoAd.this.groupId,
                        FullscreenVideoAd.this.unitId);
            }
        } catch (Exception e) {
            // In this method, as in onClicked and onFailedToPlay, an exception is recorded but not
            // rethrown.
            logCrash(e);
        }
    }

    @Override
    public void onRewarded(RewardedVideoAd adapter) {
        try {
            // A reward is reported only while PLAY, that is, after onStarted.
            if (state != PLAY || adapter != adapters.get(adapterIndex)) {
                return;
            }
            LogEvent event = createEventBuilder(COMPLETE)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onShouldReward(FullscreenVideoAd.this.groupId,
                        FullscreenVideoAd.this.unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onClicked(RewardedVideoAd adapter) {
        try {
            if (state != PLAY || adapter != adapters.get(adapterIndex)) {
                return;
            }
            LogEvent event = createEventBuilder(CLICK)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
        } catch (Exception e) {
            logCrash(e);
        }
    }

    @Override
    public void onClosed(RewardedVideoAd adapter) {
        try {
            if (state != PLAY || adapter != adapters.get(adapterIndex)) {
                return;
            }
            // Back to NOT_LOADED, so load may be called again; adapters keeps the old list until a
            // new response replaces it.
            this.state = NOT_LOADED;
            LogEvent event = createEventBuilder(CLOSE)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onClosed(FullscreenVideoAd.this.groupId,
                        FullscreenVideoAd.this.unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onLoaded(RewardedVideoAd adapter) {
        try {
            // Only the current adapter may complete a load that is in progress; a second onLoaded
            // is ignored because the state is no longer LOADING.
            if (state != LOADING ||
                    adapter != adapters.get(adapterIndex)) {
                return;
            }
            state = LOADED;
            LogEvent event = createEventBuilder(READY)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .setResponseTime(elapsedSince(requestTime))
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onLoaded(FullscreenVideoAd.this.groupId,
                        FullscreenVideoAd.this.unitId);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onFailedToLoad(
            RewardedVideoAd adapter,
            FluctErrorCode errorCode,
            @Nullable String adnwErrorCode,
            @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        try {
            // Only the adapter now being tried can move the waterfall on.
            if (state != LOADING ||
                    adapter != adapters.get(adapterIndex)) {
                return;
            }
            LogEvent event = createEventBuilder(FAILED_READY)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .setErrorCode(errorCode)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setResponseTime(elapsedSince(requestTime))
                    .setExtraCreativeInfo(extraCreativeInfo)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            // When the failed adapter is the last one, the whole load fails with NO_ADS and NOFILL
            // is logged; otherwise the next adapter is tried. Example: with 3 adapters, a failure
            // at index 2 gives 2 <= 2, so no fill; a failure at index 0 moves on to index 1.
            if (adapters.size() - 1 <= adapterIndex) {
                state = NOT_LOADED;
                LogEvent event2 = createEventBuilder(NOFILL)
                        .setCreative(adapter.getAdConfig())
                        .setAdapter(adapter)
                        .setErrorCode(errorCode)
                        .setAdnwErrorCode(adnwErrorCode)
                        .build();
                logRecorder.addEvent(event2);
                logEvent(event2);
                if (listener != null) {
                    listener.onFailedToLoad(FullscreenVideoAd.this.groupId,
                            FullscreenVideoAd.this.unitId,
                            FluctErrorCode.NO_ADS);
                }
                return;
            } else {
                adapterIndex += 1;
                // The state stays LOADING, so the next adapter's onLoaded or onFailedToLoad passes
                // the guard.
                loadAdapter(adapters, adapterIndex);
            }
        } catch (Exception e) {
            logCrash(e);
            throw e;
        }
    }

    @Override
    public void onFailedToPlay(RewardedVideoAd adapter, FluctErrorCode errorCode, String adnwErrorCode, @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo extraCreativeInfo) {
        try {
            // A play failure is accepted both before start (LOADED) and during playback (PLAY).
            if ((state != LOADED && state != PLAY) ||
                    adapter != adapters.get(adapterIndex)) {
                return;
            }
            // Reset so the app can load again after a failed play.
            state = NOT_LOADED;
            LogEvent event = createEventBuilder(FAILED_PLAY)
                    .setCreative(adapter.getAdConfig())
                    .setAdapter(adapter)
                    .setErrorCode(errorCode)
                    .setAdnwErrorCode(adnwErrorCode)
                    .setExtraCreativeInfo(extraCreativeInfo)
                    .build();
            logRecorder.addEvent(event);
            logEvent(event);
            if (listener != null) {
                listener.onFailedToPlay(FullscreenVideoAd.this.groupId, FullscreenVideoAd.this.unitId, errorCode);
            }
        } catch (Exception e) {
            logCrash(e);
        }
    }

    /**
     * Records the stack trace as a CRASH event. Callers decide whether to rethrow.
     */
    private void logCrash(Exception e) {
        LogEvent crash = createEventBuilder(CRASH)
                .setStackTrace(Log.getStackTraceString(e))
                .build();
        logRecorder.addEvent(crash);
        logEvent(crash);
    }

    /**
     * Every event gets the media id, data provider, advertising info (null before a load result),
     * shared latency manager and, when set, the targeting from the last load.
     */
    private FullscreenVideoLogEventBuilder createEventBuilder(FullscreenVideoLogEventBuilder.Event event) {
        FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, event)
                .setMediaId(new MediaId(groupId, unitId))
                .setDataProvider(dataProvider)
                .setAdInfo(advertisingInfo)
                .setLatencyManager(LatencyManager.getInstance());
        if (targeting != null) {
            builder.setUserTargetingInfo(targeting);
        }
        return builder;
    }

    private void logEvent(LogEvent event) {
        // Events are always recorded, but they are printed to logcat only in debug mode.
        if (!isDebugMode()) { return; }
        Log.d("[FluctSDK]", event.logMessage());
    }

    private Long elapsedSince(Long requestTime) {
        // Example: a request at 1000 ms that is checked at 1250 ms gives 250.
        return requestTime == null ? null :
                System.currentTimeMillis() - requestTime;
    }

    public void setListener(FullscreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        // Stores both a weak reference to the activity and its application context, which load
        // passes to the ad request.
        setActivityRef(new WeakReference<>(activity));
        this.appContext = activity.getApplicationContext();
    }

    @VisibleForTesting
    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }
}
