/*
 * Connects the app to the CommonLib script engine in two directions. Outgoing trigger checks carry
 * a user and device context JSON built by getExtra. Incoming command JSON goes through
 * handleReceiveData to one registered ACPSEventListener and to the state and shared flows. A
 * process-wide singleton holds the shared state: jsIsReady, the latest product, the maintenance
 * flag and a reload job started on demand. When the network is down or the script side has not
 * reported "ready", trigger checks skip CommonLib and build a local "didNotTrigger" action
 * instead, and a reload is scheduled once the device is online. Listener calls go through a
 * null-safe call, so events that arrive before setEventListener are dropped.
 */
package com.drasaren.tomodoko.acps

import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.acps.ACPSEventDao
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.utility.getUUID
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.synelix.commonlib.CommonLib
import com.synelix.mbid.loginsdk.util.AccessTokenManager

import java.util.Currency
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from getInstance, and the process shares one
 * manager and its flows.
 */
class ACPSManager private constructor(val applicationContext: Context) {

    /**
     * Callbacks are invoked synchronously on the thread that calls handleReceiveData or
     * checkPerformActionIfNeedByTrigger, not on externalScope.
     */
    interface ACPSEventListener {
        fun onReceivedUrl(url: String)
        fun onReceivedScheme(scheme: String)
        fun onMaintain(url: String)
        fun onSetProduct(product: ACPSAProduct)
        fun onPresentLocalPayWall(data: ACPSActionData)
        fun onDidNotTrigger(data: ACPSActionData)
        fun onPresentSuperWall(data: ACPSActionData)
        fun onShowInterstitialRewardedAd(data: ACPSActionData)
    }

    /**
     * These values are the keys of paywallTemplateMap; T3 and T3_CD resolve to the same fragment
     * name.
     */
    object TemplateType {
        const val T1 = "AppSWTimeline"
        const val T2 = "AppSWQRv1"
        const val T3 = "AppSWQRv2"
        const val T3_CD = "AppSWQRv2cd"
    }

    object Trigger {
        const val SESSION = "session"
        const val LAUNCH_APP = "launchApp"
        const val INTERSTITIAL_REWARDED_AD = "interstitialRewardedAd"
        const val COMMON_COUNT_EVENT = "commonCountEvent"
        const val PRESENT_PAYWALL = "presentPaywall"
        const val PRESENT_IAA = "presentIAA"
        const val SEND_LOG = "sendLog"
    }

    object NavigateTag {
        const val STICKER_PAGE_FRAGMENT = "StickerPageFragment"
        const val FEATURE_PROMOTION_PAGE_FRAGMENT = "FeaturePromotionPageFragment"
        const val FIRST_TIME_EVENT = "firstTimeEvent"
        const val CLICK_SHAKE = "click_shake"
        const val PUSH = "push"
    }

    /**
     * These are JSON keys for the extra objects. getExtra writes the user and locale keys, the
     * offline fallback reads EVENT and writes PAYWALL_TYPE, and maintainAnnouncement reads ENABLE
     * and URL.
     */
    object ExtraKey {
        const val USER_ID = "userId"
        const val IS_SUBSCRIBED = "isSubscribed"
        const val CURRENCY_CODE = "currencyCode"
        const val FIRST_LAUNCH = "firstLaunch"
        const val HAS_FREE_TRIAL = "hasFreeTrial"
        const val URL = "url"
        const val ENABLE = "enable"
        const val EVENT = "event"
        const val NAVIGATE_FROM = "navigateFrom"
        const val TYPE = "type"
        const val FREE_TRIAL_FEATURE = "freeTrialFeature"
        const val PLUS_PRODUCT_ID = "plusProductId"
        const val PREMIUM_PRODUCT_ID = "premiumProductId"
        const val TARGET_PRODUCT_ID = "targetProductId"
        const val PAYWALL_TYPE = "paywallType"
        const val APP_CUSTOM_EVENT = "appCustomEvent"
        const val POPUP = "popup"
        const val FEATURE_PROMOTION_ORDINAL = "FeaturePromotionOrdinal"
        const val COUNTRY = "country"
        const val LANGUAGE = "language"
        const val LOCALE = "locale"
        const val TIME_ZONE = "timeZone"
        const val APP_VERSION = "appVersion"
        const val UUID = "uuid"
        const val PLATFORM = "platform"
        const val APP_VERSION_CODE = "versionCode"
        const val APP_ID = "appId"
        const val MEMBERSHIP_ID = "membershipId"
        const val COUNT = "count"
        const val LAST_UPDATE_TIMESTAMP = "lastUpdateTimestamp"
    }

    companion object {
        /**
         * Volatile makes the published instance visible to other threads, and the second null
         * check inside synchronized stops two racing callers from each creating an instance.
         */
        @Volatile
        private var INSTANCE: ACPSManager? = null

        @JvmStatic
        fun getInstance(applicationContext: Context): ACPSManager {
            return INSTANCE ?: synchronized(this) {
                // The Context passed by the first caller is kept for the life of the process;
                // contexts passed by later callers are ignored.
                INSTANCE ?: ACPSManager(applicationContext).also {
                    INSTANCE = it
                }
            }
        }

        const val KEY_ONBOARDING = "onboarding"
        const val COMMON_LIB_VERSION = 2

        /**
         * Only a maintainAnnouncement command sets this to true. Because the setter is private,
         * outside code can only clear it through hideMaintainAnnouncement, after which a later
         * enable command will call onMaintain again.
         */
        var SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT = false
            private set

        /** Turns the maintenance announcement flag off. */
        fun hideMaintainAnnouncement() {
            SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT = false
        }

        private const val TAG = "ACPSManager"
    }

    private var eventListener: ACPSEventListener? = null

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later launches still
     * run; the Default dispatcher applies unless a launch names another.
     */
    private val externalScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    private val userRepository: UserRepository by lazy { UserRepository.getInstance(applicationContext) }
    val cacheDatabase: CacheDatabase by lazy { CacheDatabase.getInstance(applicationContext) }
    val triggerEventDao: ACPSEventDao by lazy { cacheDatabase.triggerEventDao() }
    val gson: Gson by lazy { Gson() }
    /**
     * Maps each template type to a paywall fragment class name.
     */
    val paywallTemplateMap = mapOf(
        TemplateType.T1 to "SubPaywallFragmentT1",
        TemplateType.T2 to "SubPaywallFragmentT2",
        TemplateType.T3 to "SubPaywallFragmentT3",
        TemplateType.T3_CD to "SubPaywallFragmentT3",
    )
    /**
     * Nothing writes to this object. getExtra copies it through a string round trip, so every call
     * gets a fresh, independent object.
     */
    private val defaultExtra: JSONObject by lazy { JSONObject() }

    /**
     * Filled once from init and then passed unchanged to CommonLib with every trigger check and
     * log.
     */
    private var installedApps: JSONArray? = null

    object Paywall {
        const val PRESENT_SUPER_WALL = "presentSuperWall"
        const val EVENT = "event"

        const val SHAKE_UNLOCK_MORE = "shake_unlock_more"
        const val UNLOCK_MOVING_EFFECT = "unlock_moving_effect"
        const val MEMBERSHIP_GET_PREMIUM = "membership_get_premium"
        const val MEMBERSHIP_ON_BENEFIT_CLICKED = "membership_on_benefit_clicked"
        const val SWITCH = "switch"

        // Home
        const val HOME_MAP_SOCIAL_FEED_UNLOCK = "home_map_social_feed_unlock"
        const val HOME_MAP_SPECIAL_PLACE_UNLOCK = "home_map_special_place_unlock"

        // Chat
        const val CHAT_UPGRADE_TO_PREMIUM = "chat_upgrade_to_premium"
        const val CHAT_REMOVE_LIMIT_PREMIUM = "chat_remove_limit_premium"

        // Account
        const val SETTING_ACCOUNT_SMS = "setting_account_sms"
        const val PROFILE_SMS = "profile_sms"

        // Setting
        const val SETTING_SPECIAL_PLACE_REWARDED_VIDEO = "setting_special_place_rewarded_video"

        // Timeline
        const val TIMELINE_UNLOCK = "timeline_unlock"
        const val FOOTPRINT_LOCATION_TAG = "footprint_location_tag"
        const val TIMELINE_LOCATION_TAG = "timeline_location_tag"
        const val TIMELINE_SETTING_SPECIAL_PLACE_REWARDED_VIDEO =
            "timeline_setting_special_place_rewarded_video"

        // Sticker
        const val STICKER_UNLOCK = "sticker_unlock"
        const val STICKER_SUBSCRIPTION = "sticker_subscription"

        // add special place
        const val ADD_SPECIAL_PLACE_LEARN_MORE = "add_special_place_learn_more"
        const val ADD_SPECIAL_PLACE_PROMPT = "add_special_place_prompt"

        const val CURRENT_STATUS_ADD_SPECIAL_PLACE = "current_status_add_special_place"

        // customize current status
        const val CUSTOMIZE_CURRENT_STATUS = "customize_current_status"

        const val BFF_END_FREE_VIP_RESURRECT_CLICK = "bff_end_vip_resurrect_click_vip_3"

        // social feed friend filter
        const val SOCIAL_FEED_FRIEND_FILTER = "social_feed_friend_filter"

        // search friend try now
        const val SEARCH_FRIEND_TRY_NOW_BANNER = "search_friend_try_now_banner"

        // invitation try now
        const val INVITATION_TRY_NOW_BANNER = "invitation_try_now_banner"
        const val COMEBACK_INVITATION = "comeback_invitation"
        const val DATING_FRIEND_REQUEST_AVAILABLE_DIALOG =
            "dating_friend_request_not_available_dialog"

        // latest update free trial
        const val LATEST_UPDATE_FREE_TRIAL = "latest_update_free_trial"
        const val ARRIVE_LEAVE_FREE_TRIAL = "arrive_leave_free_trial"

        const val SW = "SW"


        const val MORE_PERSONAL_NOTIFICATION = "more_personal_notification"
        const val IAA_SUBSCRIPTION = "iaa_subscription"

        const val SUBSCRIPTION_SUCCESS = "subscriptionSuccess"

        // view history
        const val VIEW_HISTORY_GET_PREMIUM = "view_history_get_premium"
        const val VIEW_HISTORY_UPGRADE_PLAN = "view_history_upgrade_plan"

        const val SHAKE_LEARN_MORE_ABOUT_PREMIUM_DIALOG = "shake_learn_more_about_premium"
        const val VIEW_HISTORY_GET_PREMIUM_WITH_FREE_TRIAL =
            "view_history_get_premium_with_free_trial"

        const val PROVIDER = "provider"
        const val PREMIUM = "premium"
        const val ANNUAL = "annual"
        const val PLUS = "plus"
        const val MONTHLY = "monthly"
        const val PAYWALL_IMPRESSION = "paywallImpression"
        const val PAYWALL_EVENT = "paywallEvent"
        const val SELECT_VALUE = "selectValue"
        const val CLICK_PAYWALL_BUTTON = "clickPaywallButton"
        const val CONFIRM = "confirm"
        const val CANCEL = "cancel"
        const val PRODUCT_ITEM = "productItem"
        const val BILLING_PERIOD = "billingPeriod"
        const val IAP_PRODUCT_ID = "iapProductId"
        const val APP_DEFAULT = "AppDefault"
        const val COMMON_PAYWALL = "commonPaywall"
        const val FEATURE_PAYWALL = "featurePaywall"
        const val CLOSE = "close"
        const val TAB = "tab"

        const val LOCALIZED_PRICE = "localizedPrice"
    }

    object RewardedAd {
        const val FRIEND_PROFILE_SHOWING = "friend_profile_showing"
        const val FRIEND_MARKER_CLICKED = "friend_marker_clicked"
        const val CHAT_ROOM_CLOSED = "chat_room_closed"
        const val GET_THE_SWORD = "get_the_sword"
    }

    /**
     * Null until the script side signals, true after a "ready" command, and false after clearData.
     */
    val _jsIsReady = MutableStateFlow<Boolean?>(null)
    val jsIsReady: StateFlow<Boolean?> = _jsIsReady

    val _product = MutableStateFlow<ACPSAProduct?>(null)
    val product: StateFlow<ACPSAProduct?> = _product

    /**
     * A replay of 1 lets a collector that subscribes after the emit still receive the restart
     * request.
     */
    val _restartApp = MutableSharedFlow<Boolean>(1)
    val restartApp: SharedFlow<Boolean> = _restartApp

    var onFriendLastUpdateNotificationSubscribed: ((isSubscribed: Boolean) -> Unit)? = null
    var onTimelineRewardVideo: (() -> Unit)? = null

    init {
        getInstalledApps(applicationContext)
    }

    /**
     * While this is non-null, setReloadJob starts no new reload. Only the "ready" command resets
     * it, so at most one reload is requested per ready cycle, even though the job itself finishes
     * as soon as it posts the reload.
     */
    var reloadACPSJob: Job? = null

    /**
     * Currency.getInstance throws when the default locale has no supported country, for example a
     * language-only locale "en". runCatching turns that into null, and getExtra then leaves
     * currencyCode out, because JSONObject.put with a null value removes the key.
     */
    private fun getCurrency(): Currency? {
        return runCatching {
            Currency.getInstance(java.util.Locale.getDefault())
        }.getOrNull()
    }

    /**
     * Collects the package name of each launcher activity. An app with two launcher activities
     * therefore appears twice, and the list is built only while installedApps is still null.
     */
    private fun getInstalledApps(context: Context): JSONArray? {
        // Intent 設定想要搜尋的類型
        val intent = Intent(Intent.ACTION_MAIN, null)

        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        // 拿到所有安裝的 APP
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)

        if (installedApps == null) {
            installedApps = JSONArray()
            for (resolveInfo in resolveInfoList) {
                try {
                    installedApps?.put(resolveInfo.activityInfo.packageName)
                } catch (t: Exception) {
                    Log.d(TAG, t.message.toString())
                }
            }
        }

        return installedApps
    }

    /**
     * The key is one top-level key of the received object, and its value is read from that same
     * key. For customAction that value is a JSON string that Gson parses.
     */
    private fun handleCommandEvent(key: String, data: JSONObject) {
        Log.d(TAG, "handleCommandEvent: key = $key, data = $data")
        when (key) {
            "update" -> {
                externalScope.launch(Dispatchers.IO) {
                    Log.d(TAG, "update: ${data.optString(key)}")
                }
            }

            "setup" -> {
                externalScope.launch(Dispatchers.IO) {
                    Log.d(TAG, "setup: ${data.optString(key)}")
                }
            }

            "scheme" -> {
                val scheme = data.optString("scheme")
                eventListener?.onReceivedScheme(scheme)
            }

            "url" -> {
                val url = data.optString("url")
                eventListener?.onReceivedUrl(url)
            }

            "ready" -> {
                // Clears the reload marker so that a later offline or not-ready check can schedule
                // a new reload.
                externalScope.launch { _jsIsReady.emit(true) }

                reloadACPSJob = null
            }

            "customAction" -> {
                // optString returns "" when the key is missing, and Gson returns null for empty
                // input, so the null check also covers a missing payload. Malformed JSON throws
                // and is caught in handleReceiveData.
                val acpsActionData = gson.fromJson(data.optString(key), ACPSActionData::class.java)

                if (acpsActionData == null || acpsActionData.trigger.isEmpty() || acpsActionData.action.isEmpty()) {
                    Log.d(TAG, "invalid param")
                    return
                }

                when (acpsActionData.action) {
                    "presentPaywall" -> {
                        eventListener?.onPresentLocalPayWall(acpsActionData)
                    }

                    "didNotTrigger" -> {
                        eventListener?.onDidNotTrigger(acpsActionData)
                    }

                    "maintainAnnouncement" -> {
                        // The flag changes only when the state changes. Enabling while already
                        // shown does nothing, and disabling while shown clears the flag and asks
                        // the app to restart. A missing enable, or a missing url on enable,
                        // returns without touching the flag.
                        val enable = acpsActionData.extra?.get(ExtraKey.ENABLE)?.asBoolean ?: return
                        if (enable && !SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT) {
                            val url = acpsActionData.extra?.get(ExtraKey.URL)?.asString ?: return
                            SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT = true
                            eventListener?.onMaintain(url)
                        } else if (!enable && SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT) {
                            SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT = false
                            externalScope.launch { _restartApp.emit(true) }
                        }

                    }

                    "showInterstitialRewardedAd" -> {
                        eventListener?.onShowInterstitialRewardedAd(acpsActionData)
                    }

                    "setProduct" -> {
                        // The listener is told synchronously while the flow is updated
                        // asynchronously. StateFlow ignores a product equal to the current one.
                        acpsActionData.product?.let {
                            eventListener?.onSetProduct(it)

                            externalScope.launch {
                                _product.emit(it)
                            }
                        }
                    }

                    "presentSuperWall" -> {
                        eventListener?.onPresentSuperWall(acpsActionData)
                    }
                }
            }
        }
    }

    // Returns true only when the JS side can handle the trigger; otherwise hands the event to the local handlers.
    private fun isNetworkConnected(extra: JSONObject, defaultPaywallType: String? = null): Boolean {
        val isNetworkConnected = Utils.isNetworkConnected(applicationContext)


        // This runs before the early return, so a device that is online while the script side is
        // not ready still schedules a reload.
        setReloadJob(isNetworkConnected)

        // The fallback below runs both when offline and when online but jsIsReady is not true.
        if (isNetworkConnected && jsIsReady.value == true) return true

        try {
            Log.d(TAG, "network disconnected")

            // Without an "event" key there is nothing to report, and the trigger is dropped
            // silently.
            if (!extra.has(ExtraKey.EVENT)) return false

            val event = extra.getString(ExtraKey.EVENT)

            // This writes into the caller's object. The default extra is fresh on each call, but
            // an extra supplied by the caller comes back modified.
            if (!defaultPaywallType.isNullOrEmpty()) {
                extra.put(ExtraKey.PAYWALL_TYPE, defaultPaywallType)
            }

            // The action data takes a Gson JsonObject, so the org.json object is converted through
            // its string form.
            val jsonObject = JsonParser.parseString(extra.toString()).asJsonObject

            // Builds a synthetic action tagged "app" and "didNotTrigger" that carries the event
            // name and the full extra.
            val data = ACPSActionData(
                "app",
                "didNotTrigger",
                event,
                "",
                extra = jsonObject
            )

            // A caller-supplied default paywall type shows a local paywall; otherwise listeners
            // only learn that nothing triggered.
            if (!defaultPaywallType.isNullOrEmpty()) {
                eventListener?.onPresentLocalPayWall(data)
            } else {
                eventListener?.onDidNotTrigger(data)
            }
        } catch (t: Exception) {
            Log.d(TAG, t.message.toString())
        }

        return false
    }

    /**
     * A reload is requested only when online, when the script side is not ready, and when no
     * request is already pending.
     */
    private fun setReloadJob(isNetworkConnected: Boolean) {
        if (!isNetworkConnected || jsIsReady.value == true || reloadACPSJob != null) return
        reloadACPSJob = externalScope.launch(Dispatchers.IO) { reloadACPS() }
    }

    fun setEventListener(listener: ACPSEventListener) {
        eventListener = listener
    }

    /**
     * Skips the connectivity and readiness check, and does not add getExtra fields, so extra is
     * sent exactly as given.
     */
    fun sendLog(extra: JSONObject) {
        CommonLib.checkPerformActionIfNeedByTrigger(Trigger.SEND_LOG, installedApps, extra)
    }

    /**
     * Each top-level key is handled on its own, so a failure on one key is logged and reported
     * while the remaining keys are still processed.
     */
    fun handleReceiveData(data: JSONObject) {
        data.keys().forEach {
            try {
                handleCommandEvent(it, data)
            } catch (e: Exception) {
                Log.d(TAG, "handleReceiveData error: ${e.message}")
                logToCrashlytics("message = ${e.message}")
                logToCrashlytics("data = ${gson.toJson(data)}")
                recordExceptionToCrashlytics(Throwable("ON_ACPS_ERROR"))
            }
        }
    }

    /**
     * The two launches are independent, so the order of the ready reset and CommonLib.clearData is
     * not guaranteed.
     */
    fun clearData() {
        externalScope.launch { _jsIsReady.emit(false) }
        externalScope.launch { CommonLib.clearData() }
    }

    /**
     * CommonLib.reload always runs on the main thread, even when setReloadJob calls this from an
     * IO coroutine.
     */
    fun reloadACPS() {
        externalScope.launch(Dispatchers.Main) { CommonLib.reload() }
    }

    fun countByTrigger(key: String, extra: JSONObject? = null) {
        CommonLib.countByTrigger(key, extra)
    }

    /**
     * Builds the context sent with triggers. A ja_JP default locale gives locale "ja-JP", country
     * "JP" and language "ja", while a language-only "en" gives "en-" and an empty country.
     */
    fun getExtra(): JSONObject {
        val newExtra = JSONObject(defaultExtra.toString())

        val country = Locale.getDefault().country
        val language = Locale.getDefault().language

        val locale = "$language-${country}"

        val sharedPrefUtils = SharedPrefUtils
        val membershipState = sharedPrefUtils.getMembershipState()

        newExtra.put(ExtraKey.USER_ID, sharedPrefUtils.UID)
        // An empty string stands in when no UUID is available, so the key is always present.
        newExtra.put(ExtraKey.UUID, AccessTokenManager.getUUID() ?: "")
        newExtra.put(ExtraKey.LOCALE, locale)
        newExtra.put(ExtraKey.COUNTRY, country)
        newExtra.put(ExtraKey.LANGUAGE, language)
        newExtra.put(ExtraKey.IS_SUBSCRIBED, sharedPrefUtils.hasMembership())
        newExtra.put(ExtraKey.CURRENCY_CODE, getCurrency()?.currencyCode)
        newExtra.put(ExtraKey.TIME_ZONE, TimeZone.getDefault().id)
        // A null membership state leaves membershipId out, because put with null removes the key.
        newExtra.put(ExtraKey.MEMBERSHIP_ID, membershipState?.id)

        return newExtra
    }

    /**
     * The default extra is evaluated on each call, so every check carries the current user and
     * locale state.
     */
    fun checkPerformActionIfNeedByTrigger(
        key: String,
        needCount: Boolean = false,
        extra: JSONObject = getExtra(),
        defaultPaywallType: String? = null
    ) {
        if (!isNetworkConnected(extra, defaultPaywallType)) return

        // Counting happens only after the connectivity and readiness check passes, so triggers
        // that take the local fallback are never counted.
        if (needCount) CommonLib.countByTrigger(key, extra)

        CommonLib.checkPerformActionIfNeedByTrigger(key, installedApps, extra)
    }
}
