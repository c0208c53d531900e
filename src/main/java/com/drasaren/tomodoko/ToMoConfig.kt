/*
 * Holds process-wide tuning values for location polling, geofencing, map clustering, share
 * prompts, SMS verification and feature switches, starting from hard-coded defaults.
 * overrideConfig copies each present field of an AppConfig onto these values and leaves absent
 * ones untouched, so a partial config changes only what it carries and repeated calls layer on top
 * of each other. Most settable values have private setters, which makes overrideConfig their only
 * writer; SMOOTH_MOVING_TIME and TIMELINE_ENABLED are public vars. The three get...Url methods
 * pick a document address from the device's default locale language each time they are called.
 */
package com.drasaren.tomodoko

import android.util.Log
import com.drasaren.tomodoko.data.AppConfig
import com.drasaren.tomodoko.data.SMSVerifierWaterfallConfig
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
object ToMoConfig {
    /**
     * Milliseconds, so 3 * 60 * 1000 = 180000 by default; overrideConfig replaces it with the
     * configured seconds times 1000.
     */
    var FOREGROUND_LOCATION_UPDATE_PERIOD = 3 * 60 * 1000L
        private set
    /**
     * Ten minutes in ms, 600000, until backgroundUpdateFrequency, given in seconds, overrides it.
     */
    var BACKGROUND_LOCATION_UPDATE_PERIOD = 10 * 60 * 1000L
        private set
    var CLICK_MARKER_UPDATE_PERIOD = 1L * 20 * 1000
        private set
    var ON_SCREEN_FRIENDS_UPDATE_PERIOD = 1L * 20 * 1000 //去server取得地圖上那些人的位置
        private set
    var LOCATION_UPDATE_DISTANCE = 100.0
        private set
    var GEOFENCE_UPDATE_RADIUS = 100f//geofence update的半徑距離，meter為單位
        private set
    var GEOFENCE_UPDATE_MIN_INTERVAL = 30 * 1000L//最小geofence更新時間,ms為單位
        private set
    var GEOFENCE_EXPONENTIAL_BASE = 2f//exponential time的指數
        private set
    var AUTO_UPDATE_USER_COUNT_LIMIT = 10
        private set
    var HIDE_INACTIVE_USERS_AFTER_HOURS = 99999
        private set
    var SHOW_NOW_BEFORE_SECONDS = 180 //秒
        private set
    var SHOW_STAY_DURATION_AFTER_SECONDS = 240 //秒
        private set
    var SHOW_SHARE_TO_SOCIAL_MEDIA_COUNT = 1 //分享到社群軟體
        private set
    var SHOW_SHARE_TO_CONTACTS_COUNT = 0 //分享到通訊錄
        private set
    var SHOW_SHARE_TO_INVITE_FRIENDS_COUNT = 1 //分享給好友
        private set
    var SHOW_PUBLICIZE_YOUR_WORLD_COUNT = 1 //地點
        private set
    var SHOW_PUBLICIZE_SPECIAL_LANDMARK_COUNT = 1 //主題
        private set
    var SHOW_PUBLICIZE_FOLLOWING_PLACE_COUNT = 1 //貼文
        private set
    var CLUSTER_DISTANCE = 75
        private set
    /**
     * Defaults to a single SMS_MBID_VERIFIER entry; overrideConfig replaces the whole list instead
     * of merging into it.
     */
    var SMS_VERIFIER_LIST: List<SMSVerifierWaterfallConfig> = arrayListOf(SMSVerifierWaterfallConfig(SMS_MBID_VERIFIER, 1))//verifier的順序
        private set
    var IS_OFFLINE_AFTER_MINUTES = 65 //分鐘
        private set
    /**
     * Unlike its neighbours this has a public setter; overrideConfig sets it from
     * display.smoothMoving.threshold.time with no unit conversion.
     */
    var SMOOTH_MOVING_TIME = 30

    /**
     * Keyed by MembershipType.type and empty at start, so the three getters below fall back to 5,
     * 10 and 30.
     */
    var CUSTOM_PLACE_CREATION_LIMIT_MAP = mapOf<Int, Int>()
        private set

    /**
     * Evaluated on every read, so a later overrideConfig takes effect at once; e.g. a map holding
     * only the PLUS key still yields 5 here.
     */
    val NONE_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT: Int
        get() = CUSTOM_PLACE_CREATION_LIMIT_MAP[MembershipType.NONE.type] ?: 5

    val PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT: Int
        get() = CUSTOM_PLACE_CREATION_LIMIT_MAP[MembershipType.PLUS.type] ?: 10

    val PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT: Int
        get() = CUSTOM_PLACE_CREATION_LIMIT_MAP[MembershipType.PREMIUM.type] ?: 30

    var SHOULD_SHOW_SPEED = false
        private set
    const val Z_DATA_IMPORT_SURVEY_URL = "https://link.vendor.example/z-data-survey"

    /**
     * Written only inside the smsVerifier block, so it stays false when that block or its enabled
     * flag is absent.
     */
    var IS_SMS_VERIFIER_ENABLED = false
        private set
    const val CLUSTER_ZOOM_LEVEL = 16.5f

    /**
     * 10 * 60 * 1000 = 600000 ms.
     */
    const val SHOW_UPDATING_TAG_THRESHOLD = 10 * 60 * 1000L

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172800000 ms.
     */
    const val ACTIVE_USER_DETERMINE_THRESHOLD = 2 * 24 * 60 * 60 * 1000L

    var IS_SHAKE_TO_ADD_FRIEND_ENABLED = false
        private set
    var IS_STOP_SHAKE_TO_ADD_FRIEND_ENABLED = false
        private set
    /**
     * Public setter; overrideConfig sets it from config.timeline.
     */
    var TIMELINE_ENABLED = false

    const val MESSAGE_PAGE_SIZE = 50
    const val IS_TYPING_MESSAGE_ENABLED = false
    const val IS_STATIC_STICKER_ENABLED = false
    const val IS_MEDIA_MESSAGE_ENABLED = false
    const val IS_GROUP_MESSAGE_ENABLED = false
    const val SHOULD_CAP_INTIMACY_VALUE = false
    /**
     * 3 * 24 * 60 * 60 * 1000 = 259200000 ms.
     */
    const val THREE_DAYS = 3 * 24 * 60 * 60 * 1000L

    var ANY_NON_RV_AD_ENABLED: Boolean = false
        private set

    // 點選地點佔總螢幕寬度多少才影響地圖動作
    const val BOTTOM_SHEET_HIDDEN_SLIDE_LIMIT = 0.8f

    /**
     * Each nullable field is checked with let, and only non-null values are written, so defaults
     * or earlier overrides survive missing keys. Period fields arrive in seconds and are
     * multiplied by 1000; e.g. accuracy.time = 60 gives FOREGROUND_LOCATION_UPDATE_PERIOD = 60000.
     */
    fun overrideConfig(config: AppConfig) {
        Log.d("ToMoConfig", config.toString())

        config.locationData.accuracy?.let { accuracyConfig ->
            accuracyConfig.time?.let { time -> FOREGROUND_LOCATION_UPDATE_PERIOD = time * 1000L }
            accuracyConfig.distance?.let { distance -> LOCATION_UPDATE_DISTANCE = distance.toDouble() }
        }

        config.locationData.geofenceUpdate?.let { geofenceUpdateConfig ->
            geofenceUpdateConfig.time?.let { time -> GEOFENCE_UPDATE_MIN_INTERVAL = time * 1000L }
            geofenceUpdateConfig.distance?.let { distance -> GEOFENCE_UPDATE_RADIUS = distance }
            geofenceUpdateConfig.exponentialBase?.let { base -> GEOFENCE_EXPONENTIAL_BASE =
                base.toFloat()
            }
        }

        config.locationData.backgroundUpdateFrequency?.let {
            BACKGROUND_LOCATION_UPDATE_PERIOD = it * 1000L
        }
        // Count and hour fields are narrowed with toInt(), while the frequency fields just below
        // are turned into ms by multiplying by 1000.
        config.locationData.autoUpdateUsersLimit?.let { AUTO_UPDATE_USER_COUNT_LIMIT = it.toInt() }
        config.locationData.hideInactiveUsersAfterHours?.let { HIDE_INACTIVE_USERS_AFTER_HOURS = it.toInt() }
        config.locationData.showNowBeforeSeconds?.let { SHOW_NOW_BEFORE_SECONDS = it.toInt() }
        config.locationData.showStayDurationAfterSeconds?.let { SHOW_STAY_DURATION_AFTER_SECONDS = it.toInt() }
        config.locationData.clusterDistance?.let { CLUSTER_DISTANCE = it.toInt() }
        config.locationData.clickMarkerUpdateFrequency?.let { CLICK_MARKER_UPDATE_PERIOD = it * 1000L }
        config.locationData.onScreenFriendsUpdateFrequency?.let { ON_SCREEN_FRIENDS_UPDATE_PERIOD = it * 1000L }
        config.locationData.isOfflineAfterMinutes?.let { IS_OFFLINE_AFTER_MINUTES = it.toInt() }

        config.switches?.let { switchConfig ->
            switchConfig.showSpeed?.let { SHOULD_SHOW_SPEED = it }
            switchConfig.enableShakeToAddFriendV2?.let { IS_SHAKE_TO_ADD_FRIEND_ENABLED = it }
            switchConfig.enableStopShakeToAddFriend?.let { IS_STOP_SHAKE_TO_ADD_FRIEND_ENABLED = it }
        }
        // Only each entry's count is used; an absent entry keeps its current default.
        config.pops?.let {
            it.shareToContacts?.let { shareToContacts -> SHOW_SHARE_TO_CONTACTS_COUNT = shareToContacts.count }
            it.shareToFriends?.let { shareToFriends -> SHOW_SHARE_TO_INVITE_FRIENDS_COUNT = shareToFriends.count }
            it.shareToSocialMedia?.let { shareToSocialMedia -> SHOW_SHARE_TO_SOCIAL_MEDIA_COUNT = shareToSocialMedia.count }
        }

        config.smsVerifier?.let {
            // Filtering runs on a copy, so it.waterfall stays intact; SMS_VERIFIER_LIST below
            // receives the filtered list, which also feeds
            // IS_SMS_VERIFIER_ENABLED.
            val waterfallList =
                it.waterfall.toMutableList().apply { removeIf { ResponseLogLambda.firebaseServerChecker(it) == true } }
                    .toList()
            // Assigned even when enabled is null, so the list can change while
            // IS_SMS_VERIFIER_ENABLED keeps its previous value.
            SMS_VERIFIER_LIST = waterfallList
            // E.g. enabled = true with every waterfall entry removed still sets the flag to false.
            it.enabled?.let { enabled ->
                // enabled only when at least one verifier remains after filtering
                IS_SMS_VERIFIER_ENABLED =
                    enabled && waterfallList.isNotEmpty()
            }
        }

        config.display?.let { displayConfig ->
            displayConfig.smoothMoving?.let { smoothMovingConfig ->
                smoothMovingConfig.threshold?.let { movingThresholdConfig ->
                    movingThresholdConfig.time?.let { time -> SMOOTH_MOVING_TIME = time.toInt() }
                }
            }
        }

        // config.ads is read without a null check, unlike most sections here.
        config.ads.anyNonRvAdEnabled?.let { ANY_NON_RV_AD_ENABLED = it }

        config.timeline?.let { TIMELINE_ENABLED = it }

        // A null membershipLevel keeps the previous map, while a present one replaces it, even
        // when empty, which brings back the getter fallbacks.
        config.customPlaceCreationLimit?.let { it.membershipLevel?.let { it1 ->
            CUSTOM_PLACE_CREATION_LIMIT_MAP = it1
        } }

        // Hosts are persisted through SharedPrefUtils and not kept in this object; a null or empty
        // list leaves the stored hosts as they were.
        val connection = config.connection?.hosts
        if (!connection.isNullOrEmpty()) {
            SharedPrefUtils.setConnectionHosts(connection)
        }
    }

    /**
     * Only the language code is compared, so a zh-TW or zh-CN device both take the zh branch; any
     * language other than ja or zh gets the global page.
     */
    fun getCompanyIntroUrl(): String {
        return if (Locale.getDefault().language == "ja") "https://jp.vendor.example/company"
        else if (Locale.getDefault().language == "zh") "https://tw.vendor.example/company"
        else "https://www.vendor.example/company"
    }

    /**
     * zh and ja share PRIVACY_POLICY_URL, and every other language gets PRIVACY_POLICY_GLOBAL.
     */
    fun getPrivacyPolicyUrl(): String {
        return if (Locale.getDefault().language == "zh" || Locale.getDefault().language == "ja")
            PRIVACY_POLICY_URL
        else
            PRIVACY_POLICY_GLOBAL
    }

    /**
     * Same language split as getCompanyIntroUrl, choosing one of the three TERMS_OF_USE constants.
     */
    fun getTermsOfUseUrl(): String {
        return if (Locale.getDefault().language == "ja") TERMS_OF_USE_URL_JP
        else if (Locale.getDefault().language == "zh") TERMS_OF_USE_URL_ZH
        else TERMS_OF_USE_URL_GLOBAL
    }

    const val RTS_DATING_PHOTO_PATH = "/mobile/tomodoko/attachment"

    private const val PRIVACY_POLICY_URL =
        "https://docs.vendor.example/in-app-docs/App_Privacy-Policy.html"

    private const val PRIVACY_POLICY_GLOBAL =
        "https://docs.vendor.example/in-app-docs/App_Privacy-Policy(EN).html"

    private const val TERMS_OF_USE_URL_JP =
        "https://docs.vendor.example/in-app-docs/App_Terms-of-Use(JP).html"

    private const val TERMS_OF_USE_URL_ZH =
        "https://docs.vendor.example/in-app-docs/App_Terms-of-Use(TW).html"

    private const val TERMS_OF_USE_URL_GLOBAL =
        "https://docs.vendor.example/in-app-docs/App_EULA.html"

    private const val COMPANY_INTRO_URL_JP = "https://jp.vendor.example/company"

    private const val COMPANY_INTRO_URL_ZH = "https://tw.vendor.example/company"

    private const val COMPANY_INTRO_URL_GLOBAL = "https://www.vendor.example/company"

    /** Page that lists the premium plan's further benefits. */
    const val moreBenefitForPremiumPlanUrl = "https://www.vendor.example/premium-benefits"
}
