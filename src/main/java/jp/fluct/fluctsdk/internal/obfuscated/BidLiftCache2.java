/*
 * Keeps at most one bid per group-and-zone pair and hands it out only when the first creative's
 * "price" parameter is at least the caller's price point. A lookup that finds a non-empty bid
 * records a request event, then exactly one not-match or match event to the recorder. It removes
 * the bid only on a match, so a rejected bid stays cached for a later, lower price point. The
 * advertising info set on the cache is attached to every event. One shared instance comes from
 * getInstance, and the class is marked for main-thread use with no locking.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.fluct.fluctsdk.FluctInternalLog;
import jp.fluct.fluctsdk.shared.AdvertisingInfo;
import jp.fluct.fluctsdk.shared.MediaId;
import jp.fluct.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;
import jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.fluct.fluctsdk.shared.logevent.LatencyManager;
import jp.fluct.fluctsdk.shared.logevent.LogEvent;
import jp.fluct.fluctsdk.shared.logevent.LogEventBuilder;
import jp.fluct.fluctsdk.shared.logevent.LogEventDataProvider;
import jp.fluct.fluctsdk.shared.logevent.LogEventRecorder;

/**
 * グループとゾーンごとに Bid を保持し、価格が条件を満たしたときに取り出して削除するキャッシュ
 */
@MainThread
public class BidLiftCache2 {

    private static final String LOG_TAG = "m0";

    /**
     * Reasons a lookup is rejected. Each one carries a negative numeric code that logEvent
     * attaches to the not-match event.
     */
    public enum MatchError {
        INVALID_PRICE_POINT(-1001),
        NOT_FOUNT_PRICE(-1002),
        BELOW_PRICE_POINT(-1003),
        ;

        private final int code;

        MatchError(int code) {
            this.code = code;
        }

        public static int getCode(MatchError errorCode) {
            return errorCode.code;
        }
    }

    /**
     * 広告情報とクリエイティブのリスト
     */
    public static class Bid {

        /**
         * The cache reads only the first element: its "price" parameter drives matching, and it is
         * the creative attached to log events. An empty list makes the bid unmatchable.
         */
        @NonNull
        final private List<Creative> creatives;
        @Nullable
        final private AdvertisingInfo advertisingInfo;

        @NonNull
        public List<Creative> getCreativeList() {
            return creatives;
        }

        @NonNull
        public static List<Creative> getCreatives(Bid bid) {
            return bid.creatives;
        }

        @Nullable
        public AdvertisingInfo getAdvertisingInfo() {
            return advertisingInfo;
        }

        public Bid(@Nullable final AdvertisingInfo advertisingInfo,
                   @NonNull final List<Creative> creatives) {
            this.advertisingInfo = advertisingInfo;
            this.creatives = creatives;
        }
    }

    @NonNull
    private final LogEventRecorder recorder;
    @NonNull
    private final LogEventDataProvider dataProvider;
    @NonNull
    private final FullscreenVideoSettings settings;
    /**
     * Every event from this cache is tagged with the rewarded endpoint type, whatever the group or
     * zone.
     */
    private static final FullscreenVideoLogEventBuilder.EndpointType endpointType = FullscreenVideoLogEventBuilder.EndpointType.REWARDED;

    @Nullable
    private static BidLiftCache2 instance;

    /**
     * Lazily creates the single shared cache. The arguments are used only on the first call and
     * ignored afterwards, so later callers get the recorder and settings chosen by the first.
     */
    @NonNull
    public static BidLiftCache2 getInstance(@NonNull final LogEventRecorder recorder,
                                            @NonNull final LogEventDataProvider dataProvider,
                                            @NonNull final FullscreenVideoSettings settings) {
        if (instance == null) {
            instance = new BidLiftCache2(recorder, dataProvider, settings);
        }

        return instance;
    }

    /**
     * Used only for the debug line in put. Returns the first creative's "price" parameter, or the
     * text "No Price" when the list is null or empty or that parameter is absent.
     */
    @NonNull
    private static String extractPrice(@Nullable final List<Creative> creatives) {
        if (creatives != null && creatives.size() != 0) {
            final Creative creative = creatives.get(0);
            if (creative.getParams().get("price") != null) {
                return Objects.requireNonNull(creative.getParams().get("price"));
            }
        }
        return "No Price";
    }

    /**
     * Set separately from any Bid's own advertising info. logEvent reads this field, so events
     * carry whatever was set last, or null.
     */
    @Nullable
    private AdvertisingInfo advertisingInfo;

    /**
     * グループとゾーンをキーとした Bid
     */
    @NonNull
    private final Map<String, Bid> bids = new HashMap<>();

    /**
     * Replaces any bid already stored for the same group and zone; the earlier one is dropped
     * without an event.
     */
    public void put(@NonNull final String group,
                    @NonNull final String zone,
                    @NonNull final Bid bid) {
        bids.put(buildKey(group, zone), bid);
        FluctInternalLog.d(LOG_TAG, "BidLiftCache set g: %s, s: %s, p: %s",
                group,
                zone,
                extractPrice(Bid.getCreatives(bid)));
    }

    public void setAdvertisingInfo(@Nullable AdvertisingInfo advertisingInfo) {
        this.advertisingInfo = advertisingInfo;
    }

    @Nullable
    public Bid getAndRemove(@NonNull final String group,
                            @NonNull final String zone,
                            @NonNull final String pricePoint) {
        // A missing bid, or one with no creatives, returns null after only a debug line. No event
        // is recorded, because logEvent would skip such a bid anyway.
        final Bid bid = bids.get(buildKey(group, zone));
        if (bid == null || Bid.getCreatives(bid).size() < 1) {
            FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
                    group,
                    zone,
                    pricePoint);

            return null;
        }

        // Logged before any price check, so every lookup that reaches this point has a request
        // event to pair with its outcome event.
        logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_LINE_ITEM, group, zone, bid, null, pricePoint);

        Creative creative = Bid.getCreatives(bid).get(0);

        // The price point must look like "<prefix>_<number>". For example, "pp_1.5" yields 1.5,
        // while a malformed string stops here with INVALID_PRICE_POINT.
        final Double pricePointValue = DefaultFactoryProducer.parsePricePoint(pricePoint);

        if (pricePointValue == null) {
            FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
                    group,
                    zone,
                    pricePoint);

            logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, group, zone, bid, MatchError.INVALID_PRICE_POINT, pricePoint);
            return null;
        }

        final String sPrice = creative.getParams().get("price");

        if (sPrice == null) {
            FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
                    group,
                    zone,
                    pricePoint);

            logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, group, zone, bid, MatchError.NOT_FOUNT_PRICE, pricePoint);
            return null;
        }

        final Double price;
        // A price that is not a number is reported with the same code as a missing price.
        try {
            price = Double.valueOf(sPrice);
        } catch (NumberFormatException e) {
            FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
                    group,
                    zone,
                    pricePoint);

            logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, group, zone, bid, MatchError.NOT_FOUNT_PRICE, pricePoint);
            return null;
        }

        // Equal prices match. With price point 1.5, a creative price of "2.0" or "1.5" is
        // returned, while "1.0" is rejected with BELOW_PRICE_POINT and the bid stays cached.
        if (price < pricePointValue) {
            FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
                    group,
                    zone,
                    pricePoint);

            logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_NOT_MATCH_LINE_ITEM, group, zone, bid, MatchError.BELOW_PRICE_POINT, pricePoint);
            return null;
        }

        // Removal happens only after every check passes, so each stored bid is handed out at most
        // once.
        bids.remove(buildKey(group, zone));

        logEvent(FullscreenVideoLogEventBuilder.Event.REQUEST_MATCH_LINE_ITEM, group, zone, bid, null, pricePoint);
        return bid;
    }

    /**
     * Joins group and zone with an underscore, so group "g1" and zone "z1" give "g1_z1". put and
     * getAndRemove must build the key the same way.
     */
    private String buildKey(@NonNull String group, @NonNull String zone) {
        return group + "_" + zone;
    }

    /**
     * Builds one rewarded-video event from the media id, this cache's advertising info, the raw
     * price-point string as extra info and the bid's first creative. It adds the match-error code
     * when one is given, prints the event in debug mode, then hands it to the recorder. A null or
     * empty bid produces nothing.
     */
    @VisibleForTesting
    public void logEvent(@NonNull final FullscreenVideoLogEventBuilder.Event event,
                         @NonNull final String group,
                         @NonNull final String zone,
                         @Nullable final Bid bid,
                         @Nullable final MatchError errorCode,
                         @NonNull final String pricePoint) {
        if (null == bid || Bid.getCreatives(bid).size() == 0) {
            return;
        }

        final FullscreenVideoLogEventBuilder builder = new FullscreenVideoLogEventBuilder(endpointType, event)
                .setMediaId(new MediaId(group, zone))
                .setAdInfo(advertisingInfo)
                .setExtraInfo(pricePoint)
                .setCreative(Bid.getCreatives(bid).get(0))
                .setDataProvider(dataProvider)
                .setLatencyManager(LatencyManager.getInstance());

        if (errorCode != null) {
            builder.setErrorCode(MatchError.getCode(errorCode));
        }

        final LogEvent logEvent = builder.build();

        logDebug(logEvent);
        recorder.addEvent(logEvent);
    }

    /**
     * デバッグモードのときのみLogCat にログを書き込む。
     *
     * @param logEvent LogEvent
     */
    private void logDebug(@NonNull final LogEvent logEvent) {
        if (!settings.isDebugMode()) {
            return;
        }

        Log.d("[FluctSDK]", logEvent.logMessage());
    }

    /**
     * Public for tests. An instance made here does not share its bids with the one returned by
     * getInstance.
     */
    @VisibleForTesting
    public BidLiftCache2(@NonNull final LogEventRecorder recorder,
                         @NonNull final LogEventDataProvider dataProvider,
                         @NonNull final FullscreenVideoSettings settings) {
        this.recorder = recorder;
        this.dataProvider = dataProvider;
        this.settings = settings;
    }
}
