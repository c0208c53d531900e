/*
 * Keeps the app's small persistent state in one private SharedPreferences file named by
 * MAIN_SHARED_PREF, behind a singleton of getter and setter pairs: user identity, counters,
 * one-time flags, timestamps and JSON-encoded objects. Most methods reach the file through
 * getSharedPreferences(), which goes through the application instance. The overloads that take a
 * Context open the same file by name, so both paths see the same values. Every write ends in
 * apply(), which updates the in-memory values at once and saves to disk later, so a read just
 * after a write in the same process sees the new value. Counters read and store value plus one,
 * write-once timestamps only store while the key is still 0, and getUnitDistance and
 * getYourWorldTipType write back while reading. clearAccountData and removeDeprecatedData delete
 * chosen keys, and every other key survives them.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.ToMoApplication
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.footprint.data.YourWorldTipEnum
import com.synelix.commonlib.CommonLib
import java.math.BigInteger

object SharedPrefUtils {
    /**
     * The key strings are what is saved on the device, so changing a string leaves the values
     * saved under the old one unreachable. LAST_UPDATED_STATUS, APP_START_RESULT_CACHE and
     * UPDATE_STATUS_RESULT_CACHE appear in this object only in removeDeprecatedData, which deletes
     * them.
     */
    private const val LAST_UPDATED_STATUS = "lastUpdatedLocation"
    private const val APP_START_RESULT_CACHE = "appStartResultCache"
    /**
     * In this object these two cache keys appear only in clearAccountData, which removes them on
     * sign-out.
     */
    private const val SUBSCRIBE_STATE_CACHE = "subscribeStateCache"
    private const val FAMILY_PLAN_STATE_CACHE = "familyPlanStateCache"

    /**
     * Read by shouldUploadIssueTrackerStack and written by updateDetailedLogsUploadTimestamp; a
     * suffixed key such as this one is a separate entry from any key without the suffix.
     */
    private const val ISSUE_TRACKER_STACK_UPLOAD_TIMESTAMP = "issueTrackerStackUploadTimestampV2"
    private const val UPDATE_STATUS_RESULT_CACHE = "updateStatusResultCache"

    private const val HIDE_UNCHECK_LANDMARK_ID = "hideUncheckLandmarkId"
    private const val MEMBERSHIP_STATE = "membershipState"
    private const val START_ADD_FIRST_FRIEND = "startAddFirstFriend"
    private const val SHOW_REQUEST_FRIEND_PAGE = "showRequestFriendPage"
    private const val CUSTOM_SPECIAL_PLACE_AD_COUNT = "customSpecialPlaceAdCount"

    private const val FRIEND_LATEST_UPDATE_FREE_TRIAL = "friendLatestUpdateFreeTrial"

    private const val SOCIAL_FEED_CHECK_TIMESTAMP = "socialFeedCheckTimestamp"
    private const val SOCIAL_FEED_NOTIFICATION_LAST_UPDATED_TIMESTAMP =
        "socialFeedNotificationLastUpdatedTimestamp"

    private const val SETTING_NOTIFICATION_NEW_STATE_TIME = "settingNotificationNewStateTime"

    private const val CONSENT_PERSONAL_ADS = "consentPersonalAds"

    private const val SHOULD_SHOW_TIMELINE_TUTORIAL = "shouldShowTimelineTutorial"

    private const val HAS_LOCATION_PERMISSION_ON_DAY = "hasLocationPermissionOnDay"
    private const val NO_LOCATION_PERMISSION_ON_DAY = "noLocationPermissionOnDay"

    private const val FIRST_OPEN_TIME = "firstOpenTime"

    private const val SHARE_SOCIAL_MEDIA_COUNT = "socialMediaAskCount"

    private const val HAS_SHOWN_INVITE_RATING = "hasShownInviteRating"

    private const val SHARE_APP_COUNT = "shareAppCount"
    private const val SHARE_CONTACTS_COUNT = "askShareContactsCount"

    private const val LAST_SHARED_SOCIAL_MEDIA_TIMESTAMP = "lastSharedSocialMediaTimestamp"
    private const val LAST_SHARED_APP_TIMESTAMP = "lastSharedAppTimestamp"
    private const val LAST_SHOWN_COIN_BONUS_TIMESTAMP = "lastShownCoinBonusTimestamp"

    private const val FIRST_FRIEND_COUNT = "firstFriendCount"

    private const val DISTANCE_UNIT = "distanceUnit"

    private const val LOCATION_TAGS_COUNT = "locationTagsCount"

    private const val LAST_UNCHECK_LANDMARK_ID = "lastUncheckLandmarkId"

    private const val CONNECTION_HOST = "connectionHost"

    private const val FIREBASE_MESSAGING_TOKEN = "firebaseMessagingToken"

    private const val YOUR_WORLD_TIP_TYPE = "yourWorldTipType"

    private const val HAS_SHOWN_POPS_PROMPT = "hasShownPopsPrompt"

    private const val POPS_RECEIVED_FLAG = "popsReceivedFlag"

    private const val LAST_CHECK_GIFT_ACCEPTED_TIMESTAMP = "lastCheckGiftAcceptedTimestamp"
    private const val LAST_CHECK_GIFT_TO_ACCEPT_TIMESTAMP = "lastCheckGiftToAcceptedTimestamp"

    private const val DATING_MAP_ENTER_COUNT = "datingMapEnterCount"

    private const val MAP_TYPE = "mapType"

    private const val HAS_NAVIGATE_TO_RATE = "hasNavigateToRate"

    private const val MOVING_EFFECT = "movingEffect"

    private const val HAS_SELECTED_NEVER_PAY = "hasSelectedNeverPay"
    private const val APP_THEME = "appTheme"

    private const val SHAKE_COUNT = "shakeCount"
    private const val SHAKE_TIME = "shakeTime"

    private const val HAS_ASK_PHONE_AUTH = "hasAskPhoneAuth"

    private const val SETTING_PRIVACY_NEW_STATE_TIME = "settingPrivacyNewStateTime"

    private const val NEVER_REMIND_IGNORE_FROM_PYMK = "neverRemindIgnoreFromPymk"

    private const val USERNAME = "username"

    private const val KEY_UID = "uid"

    private const val HAS_ASK_IGNORE_BATTERY_OPTIMIZATIONS = "hasIgnoreBatteryOptimization"

    private const val HAS_COMPLETE_GDPR = "hasCompleteGDPR"

    /**
     * The constant's name and its stored string differ. Code refers only to the constant, so the
     * string must stay as it is for existing installs to keep their flag.
     */
    private const val HAVE_ENTERED_HOME_MAP = "haveLoggedInOnAppBefore"

    private const val HAS_SET_DAILY_PROFILE_ALARM_3 = "hasSetDailyProfileViewsAlarm3"

    private const val BIRTHDAY = "birthday"

    private const val FIRST_TIME_OPENING_APP_TIMESTAMP = "firstTimeOpeningAppTimestamp"

    private const val GIFT_HEART_RECEIVE_HISTORY_LAST_ID =
        "giftHeartReceiveHistoryLastId"  // Old key, still read as the fallback for the V2 key
    /**
     * The V2 entry holds the id as a String, while the old key holds an Int;
     * getGiftHeartReceiveHistoryLastId bridges the two by turning the old Int into text.
     */
    private const val GIFT_HEART_RECEIVE_HISTORY_LAST_ID_V2 = "giftHeartReceiveHistoryLastId2"

    private const val SHOULD_SHOW_INSTANT_NOTIFICATION_TUTORIAL =
        "shouldShowInstantNotificationTutorial"

    private const val SHOULD_SHOW_DATING_MAP_TUTORIAL = "shouldShowDatingMapTutorial"
    private const val SHOULD_SHOW_DATING_PROFILE_SETTING_TUTORIAL =
        "shouldShowDatingProfileSettingTutorial"
    private const val SHOULD_SHOW_DATING_PROFILE_EDIT_TUTORIAL =
        "shouldShowDatingProfileEditTutorial"

    private const val SHOULD_SHOW_DATING_FRIEND_PROFILE_LIKABILITY_TUTORIAL =
        "shouldShowDatingFriendProfileLikabilityTutorial"
    private const val SHOULD_SHOW_DATING_FRIEND_PROFILE_HEART_TUTORIAL =
        "shouldShowDatingFriendProfileHeartTutorial"
    private const val SHOULD_SHOW_DATING_FRIEND_PROFILE_GIFT_TUTORIAL =
        "shouldShowDatingFriendProfileGiftTutorial"

    private const val LAST_CLICKED_LEADERBOARD_TIMESTAMP = "lastClickedLeaderboardTimestamp"

    private const val HAS_CLICKED_SPECIAL_PLACE = "hasClickedSpecialPlace"
    private const val HAS_CLICKED_DATING_MAP = "hasClickedDatingMap"

    private const val SESSION_COUNT = "sessionCount"

    private const val LAST_FOOTPRINT_IMPORT_TIMESTAMP = "lastFootprintImportTimestamp"
    private const val PUBLICIZE_YOUR_WORLD = "publicizeYourWorld"
    private const val PUBLICIZE_SPECIAL_LANDMARK_2 = "publicizeSpecialLandmark2"

    private const val HAS_SYNC_LOCATION_HISTORY = "hasSyncLocationHistory"

    private const val TIMELINE_CLOSE_UPGRADE_PLAN_PAGE_COUNT = "timelineCloseUpgradePlanPageCount"
    private const val TIMELINE_CLOSE_SUBSCRIPTION_PAGE_COUNT = "timelineCloseSubscriptionPageCount"

    private const val START_APP_LOADING_SUBSCRIBE = "startAppLoadingSubscribe"

    private const val MAIN_SHARED_PREF = "mainSharedPref"

    private const val SEND_GIFT_DESCRIPTION_PAGE = "sendGiftDescriptionPage"

    private const val HAS_CLICKED_FOOTPRINT_SHARING = "hasClickedFootprintSharing"

    private const val YOUR_WORLD_TIP_CHANGE_PAGE_COUNT = "yourWorldTipChangePageCount"
    private const val SETTING_SPECIAL_LANDMARK_NOTIFICATION_NEW_STATE_TIME_2 =
        "settingSpecialLandmarkNotificationNewStateTime2"

    private const val TIMELINE_LOCATION_TAGS_COUNT = "timelineLocationTagsCount"

    private const val USER_LOW_BATTERY_SUBSCRIPTION_ALL = "user_low_battery_subscription_all"

    private const val USER_ON_LONG_TRIP_SUBSCRIPTION_ALL = "user_on_long_trip_subscription_all"

    private const val SHOULD_ASK_UPDATE_NORMAL_PHOTO = "shouldAskUpdateNormalPhoto"

    private const val USER_FOLLOWING_PLACE_ID_SUBSCRIPTION_ALL =
        "user_following_place_id_subscription_all"

    private const val LOCATION_HISTORY_SYNC_TIME = "locationHistorySyncTime"

    private const val HAS_TRACE_BACK_VISITED_COUNTRIES = "hasTraceBackVisitedCountriesSince7007"

    private const val SUBSCRIPTION_BUTTON_BADGE_SHOW_TIME = "subActButtonBadgeShowTime"

    /**
     * Android caches one SharedPreferences instance per file name within a process, so calling
     * this on every access returns the same shared object and is cheap. The Context overloads
     * below reach that same cached file.
     */
    fun getSharedPreferences(): SharedPreferences =
        ToMoApplication.INSTANCE.getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)

    /**
     * Thin wrapper over the application's logEvent; in this object only onAppLaunch calls it.
     */
    private fun logEvent(event: String, bundle: Bundle? = null) {
        ToMoApplication.INSTANCE.logEvent(event, bundle)
    }

    /**
     * Reads the same file as getSharedPreferences() but through the given Context. It stays false
     * until setHaveEnteredHomeMap runs.
     */
    fun haveEnteredHomeMap(context: Context) = context
        .getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
        .getBoolean(HAVE_ENTERED_HOME_MAP, false)

    /**
     * Only ever stores true; nothing in this object sets the flag back to false, and
     * clearAccountData leaves it in place.
     */
    fun setHaveEnteredHomeMap(context: Context) =
        context.getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(HAVE_ENTERED_HOME_MAP, true)
            .apply()

    /**
     * The key is a bare literal rather than a constant, so isDatingMap and setDatingMap must keep
     * the same spelling to share the value.
     */
    fun isDatingMap(): Boolean = getSharedPreferences().run {
        getBoolean("isDatingMap", false)
    }

    fun setDatingMap(enterDatingMap: Boolean) {
        getSharedPreferences().edit().putBoolean("isDatingMap", enterDatingMap).apply()
    }


    /**
     * Returns (time, count), and both are 0 until setShakeTimeAndCount has run.
     */
    fun getShakeTimeAndCount(): Pair<Long, Int> = getSharedPreferences().run {
        val shakeTime = getLong(SHAKE_TIME, 0L)
        val shakeCount = getInt(SHAKE_COUNT, 0)
        Pair(shakeTime, shakeCount)
    }

    /**
     * The androidx edit block applies its changes when it ends. A null shakeTime writes only the
     * count and keeps the earlier time, so a caller can bump the count without moving the time
     * stamp.
     */
    fun setShakeTimeAndCount(shakeCount: Int, shakeTime: Long? = null) =
        getSharedPreferences().edit {
            putInt(SHAKE_COUNT, shakeCount)
            shakeTime?.let {
                putLong(SHAKE_TIME, shakeTime)
            }
        }

    /**
     * Defaults to 0 before any choice and again after clearAccountData, which removes APP_THEME.
     */
    fun getAppThemeId(): Int = getSharedPreferences().run {
        getInt(APP_THEME, 0)
    }

    fun setAppThemeId(themeId: Int) {
        getSharedPreferences().edit().putInt(APP_THEME, themeId).apply()
    }

    fun getPublicizeSpecialLandmarkCount(): Int =
        getSharedPreferences().getInt(PUBLICIZE_SPECIAL_LANDMARK_2, 0)

    /**
     * Read, add one, write back: a stored 2 becomes 3. A missing key counts as 0, so the first
     * call stores 1.
     */
    fun onPublicizeSpecialLandmarkShown() {
        val specialLandmarkCount = getSharedPreferences().run {
            getInt(PUBLICIZE_SPECIAL_LANDMARK_2, 0)
        }
        getSharedPreferences().edit().putInt(PUBLICIZE_SPECIAL_LANDMARK_2, specialLandmarkCount + 1)
            .apply()
    }

    fun getPublicizeYourWorldCount(): Int {
        return getSharedPreferences().getInt(PUBLICIZE_YOUR_WORLD, 0)
    }

    /**
     * Same read-then-increment pattern as onPublicizeSpecialLandmarkShown, on its own key.
     */
    fun onPublicizeYourWorldShown() {
        val yourWorldCount = getSharedPreferences().run {
            getInt(PUBLICIZE_YOUR_WORLD, 0)
        }
        getSharedPreferences().edit().putInt(PUBLICIZE_YOUR_WORLD, yourWorldCount + 1)
            .apply()
    }

    fun hasShownInviteRating(): Boolean {
        return getSharedPreferences().getBoolean(HAS_SHOWN_INVITE_RATING, false)
    }

    fun setHasShownInviteRating() =
        getSharedPreferences().edit().putBoolean(HAS_SHOWN_INVITE_RATING, true).apply()

    /**
     * Write-once. The first call with a non-zero time, say 1000, stores it, and a later call with
     * 2000 is ignored because the stored value is no longer 0. Passing 0 leaves the key unset, so
     * a later call can still set it.
     */
    fun setSettingNotificationNewStateTime(time: Long) {
        val settingNotificationNewStateTimePre =
            getSharedPreferences().getLong(SETTING_NOTIFICATION_NEW_STATE_TIME, 0)
        if (settingNotificationNewStateTimePre == 0L) {
            getSharedPreferences().edit().putLong(SETTING_NOTIFICATION_NEW_STATE_TIME, time)
                .apply()
        }
    }

    /**
     * Returns 0 until setSettingNotificationNewStateTime has stored a time.
     */
    fun getSettingNotificationNewStateTime(): Long {
        return getSharedPreferences().getLong(SETTING_NOTIFICATION_NEW_STATE_TIME, 0)
    }

    private fun getSpecialLandmarkNotificationNewStateTime(): Long {
        return getSharedPreferences().getLong(SETTING_SPECIAL_LANDMARK_NOTIFICATION_NEW_STATE_TIME_2, 0L)
    }

    /**
     * Also write-once, but it stamps the current clock itself instead of taking a time from the
     * caller.
     */
    fun setSpecialNotificationNewStateTime() {
        val specialLandmarkNotificationNewStateTime =
            getSpecialLandmarkNotificationNewStateTime()
        if (specialLandmarkNotificationNewStateTime == 0L) {
            getSharedPreferences().edit().putLong(
                SETTING_SPECIAL_LANDMARK_NOTIFICATION_NEW_STATE_TIME_2, System.currentTimeMillis()
            )
                .apply()
        }
    }

    fun isSpecialLandmarkNotificationNewState(): Boolean {
        val specialLandmarkNotificationNewStateTime =
            getSpecialLandmarkNotificationNewStateTime()

        // A start that was never stored counts as new, so the badge shows before
        // setSpecialNotificationNewStateTime runs.
        if (specialLandmarkNotificationNewStateTime == 0L) return true

        // Both sides come from System.currentTimeMillis(), which a reboot doesn't restart, so the
        // stored start must be written with the same clock.
        val diff = System.currentTimeMillis() - specialLandmarkNotificationNewStateTime
        // 3 * 24 * 3600 is 259200 as an Int; the trailing 1000L makes the product a Long of
        // 259,200,000 ms, which is three days. With a start at T, the result is true at T plus two
        // days and false from exactly T plus three days on, because the test is strict.
        return diff < 3 * 24 * 3600 * 1000L
    }

    /**
     * A missing key returns the current time rather than 0, so before the first set, the last
     * check reads as just now.
     */
    fun getLastCheckGiftAcceptedTimestamp(): Long {
        return getSharedPreferences().getLong(
            LAST_CHECK_GIFT_ACCEPTED_TIMESTAMP,
            System.currentTimeMillis()
        )
    }

    fun setLastCheckGiftAcceptedTimestamp(ts: Long) {
        getSharedPreferences().edit().putLong(LAST_CHECK_GIFT_ACCEPTED_TIMESTAMP, ts).apply()
    }

    /**
     * Same current-time default as the accepted-gift timestamp, kept under its own key.
     */
    fun getLastCheckGiftToAcceptTimestamp(): Long {
        return getSharedPreferences().getLong(
            LAST_CHECK_GIFT_TO_ACCEPT_TIMESTAMP,
            System.currentTimeMillis()
        )
    }

    fun setLastCheckGiftToAcceptTimestamp(ts: Long) {
        getSharedPreferences().edit().putLong(LAST_CHECK_GIFT_TO_ACCEPT_TIMESTAMP, ts).apply()
    }

    /**
     * Same three-day window as isSpecialLandmarkNotificationNewState: unset counts as new, and
     * from three days after the stored start the result is false.
     */
    fun isPrivacySettingNewState(): Boolean {
        val settingPrivacyNewStateTime = getPrivacySettingNewStateTime()

        if (settingPrivacyNewStateTime == 0L) return true

        val diff = System.currentTimeMillis() - settingPrivacyNewStateTime
        return diff < 3 * 24 * 3600 * 1000L
    }

    private fun getPrivacySettingNewStateTime(): Long {
        return getSharedPreferences().getLong(SETTING_PRIVACY_NEW_STATE_TIME, 0)
    }

    /**
     * Write-once: it stamps now only while the stored value is 0, so the three-day window counts
     * from the first call.
     */
    fun setPrivacySettingNewStateTime() {
        val settingPrivacyNewStateTime = getPrivacySettingNewStateTime()
        if (settingPrivacyNewStateTime == 0L) {
            getSharedPreferences().edit()
                .putLong(SETTING_PRIVACY_NEW_STATE_TIME, System.currentTimeMillis())
                .apply()
        }
    }

    fun getShareAppCount(): Int =
        getSharedPreferences().getInt(SHARE_APP_COUNT, 0)

    /**
     * The count and the timestamp go through two separate apply batches. Each updates memory at
     * once, so both are visible when the method returns.
     */
    fun onShareAppShown() {
        val shareAppCount = getShareAppCount()
        getSharedPreferences().edit().putInt(SHARE_APP_COUNT, shareAppCount + 1).apply()

        setLastSharedAppTimestamp(System.currentTimeMillis())
    }

    fun getShareContactCount(): Int = getSharedPreferences().run {
        getInt(SHARE_CONTACTS_COUNT, 0)
    }

    /**
     * Increments the ask-count; a missing key counts as 0.
     */
    fun onShareContactShown() {
        val askShareContactCount = getShareContactCount()
        getSharedPreferences().edit().putInt(SHARE_CONTACTS_COUNT, askShareContactCount + 1)
            .apply()
    }

    fun getHasClickedSpecialPlace(): Boolean = getSharedPreferences().run {
        getBoolean(HAS_CLICKED_SPECIAL_PLACE, false)
    }

    fun setHasClickedSpecialPlace(clicked: Boolean) {
        getSharedPreferences().edit().putBoolean(HAS_CLICKED_SPECIAL_PLACE, clicked).apply()
    }

    fun getHasClickedDatingMap(): Boolean = getSharedPreferences().run {
        getBoolean(HAS_CLICKED_DATING_MAP, false)
    }

    fun setHasClickedDatingMap(clicked: Boolean) {
        getSharedPreferences().edit().putBoolean(HAS_CLICKED_DATING_MAP, clicked).apply()
    }

    /**
     * 0 means no first-open time has been recorded yet.
     */
    fun getFirstTimeOpeningAppTimestamp(): Long {
        return getSharedPreferences().getLong(FIRST_TIME_OPENING_APP_TIMESTAMP, 0L)
    }

    /**
     * Write-once: the timestamp is stored only while the current value is 0, so later calls never
     * move it.
     */
    fun setFirstTimeOpeningAppTimestamp(ts: Long) {
        if (getFirstTimeOpeningAppTimestamp() == 0L) getSharedPreferences().edit()
            .putLong(FIRST_TIME_OPENING_APP_TIMESTAMP, ts).apply()
    }

    /**
     * -1 means no day has been recorded. The day's numbering comes from the caller, and this
     * method only stores and returns it.
     */
    fun getHasLocationPermissionOnDay(): Int = getSharedPreferences().run {
        getInt(HAS_LOCATION_PERMISSION_ON_DAY, -1)
    }

    fun setHasLocationPermissionOnDay(day: Int) {
        getSharedPreferences().edit().putInt(HAS_LOCATION_PERMISSION_ON_DAY, day).apply()
    }

    fun getNoLocationPermissionOnDay(): Int = getSharedPreferences().run {
        getInt(NO_LOCATION_PERMISSION_ON_DAY, -1)
    }

    fun setNoLocationPermissionOnDay(day: Int) {
        getSharedPreferences().edit().putInt(NO_LOCATION_PERMISSION_ON_DAY, day).apply()
    }

    /**
     * Falls back to the old Int key turned into text. With no V2 entry and an old value of 57, the
     * result is "57"; with neither entry the result is "0". The elvis keeps the return type a
     * non-null String.
     */
    fun getGiftHeartReceiveHistoryLastId(): String =
        getSharedPreferences().getString(
            GIFT_HEART_RECEIVE_HISTORY_LAST_ID_V2,
            getOldGiftHeartReceiveHistoryLastId().toString()
        ) ?: "0"

    /**
     * Writes only the V2 key; the old Int key keeps whatever it held and is read only while V2 is
     * absent.
     */
    fun setGiftHeartReceiveHistoryLastId(lastId: String) {
        getSharedPreferences().edit()
            .putString(GIFT_HEART_RECEIVE_HISTORY_LAST_ID_V2, lastId)
            .apply()
    }

    private fun getOldGiftHeartReceiveHistoryLastId(): Int =
        getSharedPreferences().getInt(GIFT_HEART_RECEIVE_HISTORY_LAST_ID, 0)

    private fun setOldGiftHeartReceiveHistoryLastId(lastId: Int) {
        getSharedPreferences().edit()
            .putInt(GIFT_HEART_RECEIVE_HISTORY_LAST_ID, lastId)
            .apply()
    }

    /**
     * Stored as a plain count that the caller sets; this object does no incrementing for it.
     */
    fun getCustomSpecialPlaceAdCount(): Int = getSharedPreferences().getInt(
        CUSTOM_SPECIAL_PLACE_AD_COUNT, 0
    )

    fun setCustomSpecialPlaceAdCount(count: Int) {
        getSharedPreferences().edit().putInt(CUSTOM_SPECIAL_PLACE_AD_COUNT, count).apply()
    }

    /**
     * Caller-managed close counts for the timeline's upgrade and subscription pages, both 0 before
     * the first set.
     */
    fun getTimelineCloseUpgradePlanPageCount(): Int = getSharedPreferences().getInt(
        TIMELINE_CLOSE_UPGRADE_PLAN_PAGE_COUNT, 0
    )

    fun setTimelineCloseUpgradePlanPageCount(count: Int) {
        getSharedPreferences().edit().putInt(TIMELINE_CLOSE_UPGRADE_PLAN_PAGE_COUNT, count)
            .apply()
    }

    fun getTimelineCloseSubscriptionPageCount(): Int = getSharedPreferences().getInt(
        TIMELINE_CLOSE_SUBSCRIPTION_PAGE_COUNT, 0
    )

    fun setTimelineCloseSubscriptionPageCount(count: Int) {
        getSharedPreferences().edit().putInt(TIMELINE_CLOSE_SUBSCRIPTION_PAGE_COUNT, count)
            .apply()
    }

    fun setSocialFeedNotificationLastUpdatedTimestamp(timestamp: Long) {
        getSharedPreferences().edit()
            .putLong(SOCIAL_FEED_NOTIFICATION_LAST_UPDATED_TIMESTAMP, timestamp).apply()
    }

    /**
     * 0 means no social-feed notification time has been stored yet.
     */
    fun getSocialFeedNotificationLastUpdatedTimestamp(): Long =
        getSharedPreferences().getLong(SOCIAL_FEED_NOTIFICATION_LAST_UPDATED_TIMESTAMP, 0)

    fun getSocialFeedCheckTimestamp(): Long =
        getSharedPreferences().getLong(SOCIAL_FEED_CHECK_TIMESTAMP, 0)

    fun setSocialFeedCheckTimestamp(ts: Long) {
        getSharedPreferences().edit().putLong(SOCIAL_FEED_CHECK_TIMESTAMP, ts).apply()
    }

    /**
     * The tutorial flags here default to true, so each tutorial is due until its setter stores
     * false.
     */
    fun getShouldShowTimelineTutorial(): Boolean = getSharedPreferences().run {
        getBoolean(SHOULD_SHOW_TIMELINE_TUTORIAL, true)
    }

    fun setShouldShowTimelineTutorial(should: Boolean) {
        getSharedPreferences().edit()
            .putBoolean(SHOULD_SHOW_TIMELINE_TUTORIAL, should)
            .apply()
    }

    /**
     * Defaults to 1 before any choice. clearAccountData removes MAP_TYPE, so after a sign-out this
     * returns 1 again.
     */
    fun getMapType(): Int {
        return getSharedPreferences().getInt(MAP_TYPE, 1)
    }

    fun setMapType(mapType: Int) {
        getSharedPreferences().edit().putInt(MAP_TYPE, mapType).apply()
    }

    /**
     * -1 when no profile has been saved, or after clearAccountData removes KEY_UID.
     */
    fun getUID() = getSharedPreferences().getInt(KEY_UID, -1)

    /**
     * The stored uid, as getUID() reads it; callers compare it with profile and message uids.
     */
    val UID: Int
        @JvmName("uid") get() = getUID()

    /**
     * Same value as getUID(), read through the given Context instead of the application instance.
     */
    fun getUID(context: Context) = context
        .getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
        .getInt(KEY_UID, -1)

    /**
     * Null until saveProfile stores a name; clearAccountData removes it again.
     */
    fun getUsername() = getSharedPreferences().getString(USERNAME, null)

    fun getBirthday() = getSharedPreferences().getString(BIRTHDAY, null)

    fun getStartAddFirstFriend() = getSharedPreferences().getBoolean(START_ADD_FIRST_FRIEND, false)

    fun setStartAddFirstFriend(value: Boolean) {
        getSharedPreferences().edit().putBoolean(START_ADD_FIRST_FRIEND, value).apply()
    }

    /**
     * The three puts share one editor and one apply(), so they land together. Android treats
     * putString with null as a removal, so a null name or birthday clears that key.
     */
    fun saveProfile(profile: AgentProfile) {
        getSharedPreferences().edit().apply {
            putString(USERNAME, profile.name)
            putString(BIRTHDAY, profile.birthday)
            putInt(KEY_UID, profile.id)
            apply()
        }
    }

    /**
     * Context variant of getUsername, reading the same key from the same file.
     */
    fun getUsername(context: Context) = context
        .getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
        .getString(USERNAME, null)


    fun getFirstFriendCount() = getSharedPreferences().getInt(FIRST_FRIEND_COUNT, 0)

    fun setFirstFriendCount(count: Int) {
        getSharedPreferences().edit().putInt(FIRST_FRIEND_COUNT, count).apply()
    }

    // set friend latest update free trial
    fun setFriendLatestUpdateFreeTrial(isFreeTrial: Boolean) {
        getSharedPreferences().edit()
            .putBoolean(FRIEND_LATEST_UPDATE_FREE_TRIAL, isFreeTrial)
            .apply()
    }

    fun isFriendLatestUpdateFreeTrial(): Boolean =
        getSharedPreferences().getBoolean(FRIEND_LATEST_UPDATE_FREE_TRIAL, false)

    /**
     * True once the stored count is 3 or more: a count of 2 gives false, and 3 gives true.
     */
    fun isLocationTagsCountReachedTheLimit(): Boolean = getLocationTagsCount() >= 3

    fun getLocationTagsCount(): Int {
        return getSharedPreferences().getInt(LOCATION_TAGS_COUNT, 0)
    }

    fun setLocationTagsCount(value: Int) =
        getSharedPreferences().edit().putInt(LOCATION_TAGS_COUNT, value).apply()

    /**
     * -1 marks a time that was never stored, as distinct from any real timestamp.
     */
    fun getViewHistoryLastUpdatedTimestamp() =
        getSharedPreferences().getLong("viewHistoryLastUpdatedTimestamp", -1L)

    fun setViewHistoryLastUpdatedTimestamp(value: Long) {
        getSharedPreferences().edit().putLong("viewHistoryLastUpdatedTimestamp", value).apply()
    }

    /**
     * -1 likewise marks a count that was never stored.
     */
    fun getViewHistoryLastCount() = getSharedPreferences().getInt("viewHistoryLastCount", -1)

    fun setViewHistoryLastCount(value: Int) {
        getSharedPreferences().edit().putInt("viewHistoryLastCount", value).apply()
    }

    /**
     * Unit code 0 means miles and 1 means the other unit, as getUnitDistance assigns them.
     */
    fun isUnitMile(context: Context) = getUnitDistance(context) == 0

    /**
     * Writes only when the value differs from the stored one. The -1 default means the first real
     * value is always written.
     */
    fun setUnitDistance(context: Context, distance: Int) {
        context.getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE).apply {
            if (distance != getInt(DISTANCE_UNIT, -1)) {
                edit().putInt(DISTANCE_UNIT, distance).apply()
            }
        }
    }

    /**
     * -1 marks an unset unit. On first use, the device country is upper-cased and looked up in
     * Utils.milesCountries, giving 0 on a match and 1 otherwise. The choice is saved through
     * setUnitDistance, so later calls return the stored value without the lookup, and a unit set
     * by the user is never overridden.
     */
    fun getUnitDistance(context: Context): Int {
        var distance = context
            .getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
            .getInt(DISTANCE_UNIT, -1)
        if (distance == -1) {
            distance = if (CommonLib.getCountry(context)
                    .uppercase() in Utils.milesCountries
            ) 0 else 1
            setUnitDistance(context, distance)
        }
        return distance
    }

    /**
     * Written through the given Context into the same file that getUncheckLandmarkId reads through
     * the application instance.
     */
    fun setLastUncheckLandmarkId(context: Context, id: String) {
        context.getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
            .edit()
            .putString(LAST_UNCHECK_LANDMARK_ID, id)
            .apply()
    }

    /**
     * Saved as text; getUncheckLandmarkId parses it into a BigInteger.
     */
    fun setHideUncheckLandmarkId(id: String) {
        getSharedPreferences().edit().putString(HIDE_UNCHECK_LANDMARK_ID, id).apply()
    }

    /**
     * Both ids are stored as text and parsed here. "123" becomes 123, while a missing, empty or
     * non-numeric value becomes null, so each half of the Pair can be null on its own.
     */
    fun getUncheckLandmarkId(): Pair<BigInteger?, BigInteger?> {
        val lastId = getSharedPreferences().getString(LAST_UNCHECK_LANDMARK_ID, "")
        val hideUnchecks = getSharedPreferences().getString(HIDE_UNCHECK_LANDMARK_ID, "")

        return Pair(
            (lastId ?: "").toBigIntegerOrNull(),
            (hideUnchecks ?: "").toBigIntegerOrNull()
        )
    }

    /**
     * Saved as a JSON array string through Gson, to be read back by getConnectionHosts.
     */
    fun setConnectionHosts(hosts: List<String>) {
        getSharedPreferences().edit().putString(CONNECTION_HOST, Gson().toJson(hosts)).apply()
    }

    /**
     * An empty or missing value gives an empty list without calling Gson. Otherwise, the anonymous
     * TypeToken subclass keeps the List<String> element type, which a plain class literal would
     * lose to erasure.
     */
    fun getConnectionHosts(): List<String> = getSharedPreferences().run {
        getString(CONNECTION_HOST, "").orEmpty().run {
            if (this.isEmpty()) listOf()
            else Gson().fromJson(this, object : TypeToken<List<String>>() {}.type)
        }
    }

    fun setFirebaseMessagingToken(token: String) =
        getSharedPreferences().edit().putString(FIREBASE_MESSAGING_TOKEN, token).apply()

    fun getFireBaseMessagingToken() = getSharedPreferences().getString(FIREBASE_MESSAGING_TOKEN, "")

    /**
     * Reading has side effects. While the stored tip is CHANGE_PAGE, each call adds one to the
     * change-page count, and once the count is above 5 the tip is switched to
     * NEW_UNCHECK_LANDMARK. With a count of 5, a call raises it to 6 and returns CHANGE_PAGE, and
     * the next call switches the tip. Nothing in this object resets the count.
     */
    fun getYourWorldTipType(): Int {
        val tipType = getSharedPreferences().getInt(YOUR_WORLD_TIP_TYPE, 0)
        val changePageCount = getYourWorldTipChangePageCount()
        // Tips are stored by enum ordinal, so reordering YourWorldTipEnum changes what every saved
        // value means.
        if (tipType == YourWorldTipEnum.CHANGE_PAGE.ordinal) {
            // remove CHANGE_PAGE tip when change page much times
            if (changePageCount > 5) {
                setYourWorldTipType(YourWorldTipEnum.NEW_UNCHECK_LANDMARK.ordinal)
                return YourWorldTipEnum.NEW_UNCHECK_LANDMARK.ordinal
            } else {
                setYourWorldTipChangePageCount()
            }
        }
        // The value is read again rather than reusing tipType; when the tip is CHANGE_PAGE and the
        // count is not above 5, this returns the same stored value.
        return getSharedPreferences().getInt(YOUR_WORLD_TIP_TYPE, 0)
    }

    private fun getYourWorldTipChangePageCount(): Int {
        return getSharedPreferences().getInt(YOUR_WORLD_TIP_CHANGE_PAGE_COUNT, 0)
    }

    private fun setYourWorldTipChangePageCount() {
        val changePageCount = getYourWorldTipChangePageCount()
        getSharedPreferences().edit()
            .putInt(YOUR_WORLD_TIP_CHANGE_PAGE_COUNT, changePageCount + 1)
            .apply()
    }

    /**
     * Storing CHANGE_PAGE also adds one to the change-page count, so setting that tip moves it one
     * step closer to the switch in getYourWorldTipType.
     */
    fun setYourWorldTipType(type: Int) {
        if (
            type == YourWorldTipEnum.CHANGE_PAGE.ordinal
        ) {
            setYourWorldTipChangePageCount()
        }
        getSharedPreferences().edit().putInt(YOUR_WORLD_TIP_TYPE, type).apply()
    }

    /**
     * Defaults to true before any value has been stored.
     */
    fun hasAskPhoneAuth(): Boolean =
        getSharedPreferences().getBoolean(HAS_ASK_PHONE_AUTH, true)

    fun setHasAskPhoneAuth(hasAsk: Boolean) =
        getSharedPreferences().edit().putBoolean(HAS_ASK_PHONE_AUTH, hasAsk).apply()


    /**
     * Only ever stores true; this object has no getter for the flag.
     */
    fun setHasNavigateToRate() =
        getSharedPreferences().edit().putBoolean(HAS_NAVIGATE_TO_RATE, true).apply()


    /**
     * The window is 3 * 3600 * 1000L = 10,800,000 ms, which is three hours. With no stored time,
     * lastUploadTs is 0, so the difference is the whole clock value and the result is true.
     */
    fun shouldUploadIssueTrackerStack(context: Context): Boolean {
        val lastUploadTs = context.getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
            .getLong(ISSUE_TRACKER_STACK_UPLOAD_TIMESTAMP, 0L)
        val now = System.currentTimeMillis()
        return (now - lastUploadTs) > 3 * 3600 * 1000L
    }

    /**
     * Stamps the key that shouldUploadIssueTrackerStack reads, which starts a new three-hour wait.
     */
    fun updateDetailedLogsUploadTimestamp(context: Context) =
        context.getSharedPreferences(MAIN_SHARED_PREF, Context.MODE_PRIVATE)
            .edit()
            .putLong(ISSUE_TRACKER_STACK_UPLOAD_TIMESTAMP, System.currentTimeMillis())
            .apply()

    /**
     * With no stored JSON, Gson returns null for the null input. Parse failures are caught: the
     * raw string and the exception go to logToCrashlytics and recordExceptionToCrashlytics, and
     * the method returns null.
     */
    fun getMembershipState(): Membership? = getSharedPreferences().run {
        val json = getString(MEMBERSHIP_STATE, null)
        try {
            Gson().fromJson(json, Membership::class.java)
        } catch (e: Exception) {
            logToCrashlytics("raw json string: $json")
            recordExceptionToCrashlytics(e)
            null
        }
    }

    /**
     * Saved as Gson JSON, which getMembershipState parses back into a Membership; clearAccountData
     * removes it.
     */
    fun setMembershipState(membership: Membership) {
        getSharedPreferences().edit().putString(MEMBERSHIP_STATE, Gson().toJson(membership))
            .apply()
    }

    /**
     * A missing or unreadable state gives false before isMember is consulted.
     */
    fun hasMembership(): Boolean {
        val membership = getMembershipState()
        return membership != null && membership.isMember()
    }

    /**
     * Returns the stored membership when its source is "personal", or when its id equals
     * MembershipType.NONE.type. Any other stored membership gives null.
     */
    fun getPersonalMembership(): Membership? {
        val membership = getMembershipState()
        return when {
            membership?.source == "personal" -> membership
            membership?.id == MembershipType.NONE.type -> membership
            else -> null
        }
    }

    fun setShowRequestFriendPage(showRequestFriendPage: Boolean) {
        getSharedPreferences().edit()
            .putBoolean(SHOW_REQUEST_FRIEND_PAGE, showRequestFriendPage)
            .apply()
    }

    /**
     * Defaults to true until setShowRequestFriendPage stores a value.
     */
    fun getShowRequestFriendPage(): Boolean =
        getSharedPreferences().getBoolean(SHOW_REQUEST_FRIEND_PAGE, true)

    fun hasShownPopsPrompt(): Boolean {
        return getSharedPreferences().getBoolean(HAS_SHOWN_POPS_PROMPT, false)
    }


    fun setHasShownPopsPrompt(hasShown: Boolean) =
        getSharedPreferences().edit().putBoolean(HAS_SHOWN_POPS_PROMPT, hasShown).apply()

    /**
     * False until setPopsReceivedFlag stores true; the caller must clear it explicitly.
     */
    fun hasReceivedNewPops(): Boolean {
        return getSharedPreferences().getBoolean(POPS_RECEIVED_FLAG, false)
    }

    fun setPopsReceivedFlag(hasReceived: Boolean) =
        getSharedPreferences().edit().putBoolean(POPS_RECEIVED_FLAG, hasReceived).apply()


    fun getLastSharedAppTimestamp(): Long {
        return getSharedPreferences().getLong(LAST_SHARED_APP_TIMESTAMP, 0)
    }

    fun setLastSharedAppTimestamp(timestamp: Long) {
        getSharedPreferences().edit().putLong(LAST_SHARED_APP_TIMESTAMP, timestamp).apply()
    }

    /**
     * Counter bumped by onEnterDatingMap and read by shouldShowCoinBonusReminder.
     */
    fun getDatingMapEnterCount(): Int = getSharedPreferences().run {
        getInt(DATING_MAP_ENTER_COUNT, 0)
    }

    fun setDatingMapEnterCount(count: Int) {
        getSharedPreferences().edit().putInt(DATING_MAP_ENTER_COUNT, count).apply()
    }

    /**
     * Both conditions must hold. More than three days must have passed since the last reminder,
     * and an unset time of 0 always passes that test. The dating map must also have been entered
     * at least 3 times, so with a count of 2 the result is false whatever the time.
     */
    fun shouldShowCoinBonusReminder(): Boolean {
        val lastShownCoinBonusTimestamp = getLastShownCoinBonusTimestamp()
        val now = System.currentTimeMillis()
        return now - lastShownCoinBonusTimestamp > 3 * 24 * 3600 * 1000L && getDatingMapEnterCount() >= 3
    }

    fun getLastShownCoinBonusTimestamp(): Long {
        return getSharedPreferences().getLong(LAST_SHOWN_COIN_BONUS_TIMESTAMP, 0)
    }

    fun setLastShownCoinBonusTimestamp(timestamp: Long) {
        getSharedPreferences().edit().putLong(LAST_SHOWN_COIN_BONUS_TIMESTAMP, timestamp).apply()
    }

    fun getShareSocialMediaCount(): Int = getSharedPreferences().run {
        getInt(SHARE_SOCIAL_MEDIA_COUNT, 0)
    }

    /**
     * Same pattern as onShareAppShown: bump the count, then stamp the current time.
     */
    fun onShareSocialMediaShown() {
        val shareSocialMediaCount = getShareSocialMediaCount()
        getSharedPreferences().edit().putInt(SHARE_SOCIAL_MEDIA_COUNT, shareSocialMediaCount + 1)
            .apply()

        setLastShareSocialMediaTimestamp(System.currentTimeMillis())
    }

    fun getLastShareSocialMediaTimestamp(): Long =
        getSharedPreferences().getLong(LAST_SHARED_SOCIAL_MEDIA_TIMESTAMP, 0L)

    fun setLastShareSocialMediaTimestamp(timestamp: Long) {
        getSharedPreferences().edit()
            .putLong(LAST_SHARED_SOCIAL_MEDIA_TIMESTAMP, timestamp).apply()
    }

    /**
     * A missing key returns the current time. onAppLaunch stores the real value on first launch.
     */
    fun getFirstOpenTime(): Long {
        return getSharedPreferences().getLong(FIRST_OPEN_TIME, System.currentTimeMillis())
    }

    fun setHasAskIgnoreBatteryOptimization(isAsk: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(HAS_ASK_IGNORE_BATTERY_OPTIMIZATIONS, isAsk)
            .apply()


    fun hasAskIgnoreBatteryOptimization(): Boolean =
        getSharedPreferences().getBoolean(HAS_ASK_IGNORE_BATTERY_OPTIMIZATIONS, false)

    /**
     * The key carries a 3 suffix, so it is separate from any earlier unsuffixed entry.
     */
    fun getHasSetDailyProfileViewsAlarm(): Boolean = getSharedPreferences().run {
        getBoolean(HAS_SET_DAILY_PROFILE_ALARM_3, false)
    }

    fun setHasSetDailyProfileViewsAlarm(hasSet: Boolean) =
        getSharedPreferences().edit().putBoolean(HAS_SET_DAILY_PROFILE_ALARM_3, hasSet).apply()

    /**
     * The no-argument overload only sets the has-synced flag, and the Long overload at the end
     * stores the sync time. clearAccountData removes both keys.
     */
    fun onLocationHistorySync() =
        getSharedPreferences().edit().putBoolean(HAS_SYNC_LOCATION_HISTORY, true).apply()

    fun hasSyncLocationHistory(): Boolean =
        getSharedPreferences().getBoolean(HAS_SYNC_LOCATION_HISTORY, false)

    fun getLocationHistorySyncTime(): Long =
        getSharedPreferences().getLong(LOCATION_HISTORY_SYNC_TIME, 0L)

    /**
     * False until onVisitedCountriesTraced runs; clearAccountData removes it.
     */
    fun hasTraceBackVisitedCountries(): Boolean =
        getSharedPreferences().getBoolean(HAS_TRACE_BACK_VISITED_COUNTRIES, false)

    /**
     * Same limit of 3 as isLocationTagsCountReachedTheLimit, counted on its own timeline key.
     */
    fun isTimelineLocationTagsCountReachedTheLimit(): Boolean = getTimelineLocationTagsCount() >= 3

    fun setTimelineLocationTagsCount(value: Int) =
        getSharedPreferences().edit().putInt(TIMELINE_LOCATION_TAGS_COUNT, value).apply()

    fun getTimelineLocationTagsCount(): Int {
        return getSharedPreferences().getInt(TIMELINE_LOCATION_TAGS_COUNT, 0)
    }

    fun getShouldShowInstantNotificationTutorial(): Boolean =
        getSharedPreferences().getBoolean(SHOULD_SHOW_INSTANT_NOTIFICATION_TUTORIAL, true)

    fun setShouldShowInstantNotificationTutorial(should: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(SHOULD_SHOW_INSTANT_NOTIFICATION_TUTORIAL, should)
            .apply()

    fun setShouldShowSendGiftDescriptionPage(should: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(SEND_GIFT_DESCRIPTION_PAGE, should)
            .apply()

    fun setShouldShowDatingMapTutorial(should: Boolean) =
        getSharedPreferences().edit().putBoolean(SHOULD_SHOW_DATING_MAP_TUTORIAL, should).apply()

    fun getShouldShowDatingMapTutorial(): Boolean =
        getSharedPreferences().getBoolean(SHOULD_SHOW_DATING_MAP_TUTORIAL, true)

    fun setShouldShowDatingProfileSettingTutorial(should: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(SHOULD_SHOW_DATING_PROFILE_SETTING_TUTORIAL, should).apply()

    fun getShouldShowDatingProfileSettingTutorial(): Boolean =
        getSharedPreferences().getBoolean(SHOULD_SHOW_DATING_PROFILE_SETTING_TUTORIAL, true)

    fun setShouldShowDatingProfileEditTutorial(should: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(SHOULD_SHOW_DATING_PROFILE_EDIT_TUTORIAL, should).apply()

    fun getShouldShowDatingProfileEditTutorial(): Boolean =
        getSharedPreferences().getBoolean(SHOULD_SHOW_DATING_PROFILE_EDIT_TUTORIAL, true)

    /**
     * Sets both dating-profile tutorial flags back to their shown-again value of true.
     */
    fun resetDatingProfileTutorial() {
        setShouldShowDatingProfileSettingTutorial(true)
        setShouldShowDatingProfileEditTutorial(true)
    }

    /**
     * Sets the three friend-profile tutorial flags to true so they show again.
     */
    fun resetInteractionTutorial() {
        setShouldShowDatingFriendProfileGiftTutorial(true)
        setShouldShowDatingFriendProfileHeartTutorial(true)
        setShouldShowDatingFriendProfileLikabilityTutorial(true)
    }

    fun setShouldShowDatingFriendProfileLikabilityTutorial(should: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(SHOULD_SHOW_DATING_FRIEND_PROFILE_LIKABILITY_TUTORIAL, should).apply()

    fun getShouldShowDatingFriendProfileLikabilityTutorial(): Boolean =
        getSharedPreferences().getBoolean(
            SHOULD_SHOW_DATING_FRIEND_PROFILE_LIKABILITY_TUTORIAL,
            true
        )

    fun setShouldShowDatingFriendProfileHeartTutorial(should: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(SHOULD_SHOW_DATING_FRIEND_PROFILE_HEART_TUTORIAL, should).apply()

    fun getShouldShowDatingFriendProfileHeartTutorial(): Boolean =
        getSharedPreferences().getBoolean(SHOULD_SHOW_DATING_FRIEND_PROFILE_HEART_TUTORIAL, true)

    fun setShouldShowDatingFriendProfileGiftTutorial(should: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(SHOULD_SHOW_DATING_FRIEND_PROFILE_GIFT_TUTORIAL, should).apply()

    fun getShouldShowDatingFriendProfileGiftTutorial(): Boolean =
        getSharedPreferences().getBoolean(SHOULD_SHOW_DATING_FRIEND_PROFILE_GIFT_TUTORIAL, true)

    fun getShouldShowSendGiftDescriptionPage(): Boolean =
        getSharedPreferences().getBoolean(SEND_GIFT_DESCRIPTION_PAGE, true)

    fun getShouldAskUpdateNormalPhoto(): Boolean =
        getSharedPreferences().getBoolean(SHOULD_ASK_UPDATE_NORMAL_PHOTO, true)

    fun setShouldAskUpdateNormalPhoto(shouldAsk: Boolean) =
        getSharedPreferences().edit().putBoolean(SHOULD_ASK_UPDATE_NORMAL_PHOTO, shouldAsk).apply()

    fun onClickFootprintSharing() =
        getSharedPreferences().edit().putBoolean(HAS_CLICKED_FOOTPRINT_SHARING, true).apply()

    /**
     * Read-then-store increment; a missing key counts as 0.
     */
    fun onEnterDatingMap() {
        setDatingMapEnterCount(getDatingMapEnterCount() + 1)
    }

    fun hasClickedFootprintSharing(): Boolean = getSharedPreferences().run {
        getBoolean(HAS_CLICKED_FOOTPRINT_SHARING, false)
    }

    fun onVisitedCountriesTraced() =
        getSharedPreferences().edit().putBoolean(HAS_TRACE_BACK_VISITED_COUNTRIES, true).apply()

    /**
     * It uses contains() instead of a getLong default, so the first-open time and the
     * bff_first_open event happen once per install. clearAccountData rewrites FIRST_OPEN_TIME
     * rather than removing it, so a sign-out does not trigger the first-open event again.
     * bff_app_launch is logged on every call.
     */
    fun onAppLaunch() {
        if (!getSharedPreferences().contains(FIRST_OPEN_TIME)) {
            getSharedPreferences().edit().putLong(FIRST_OPEN_TIME, System.currentTimeMillis())
                .apply()
            logEvent("bff_first_open")
        }

        logEvent("bff_app_launch")
    }

    /**
     * Bumps the session count by one; clearAccountData does not remove this key.
     */
    fun onStartWithAuth() {
        val sessionCount = getSessionCount()
        getSharedPreferences().edit().putInt(SESSION_COUNT, sessionCount + 1).apply()
    }

    /**
     * Removes identity, sync and membership keys plus some display choices in one batch. Tutorial
     * flags, counters and the entered-home-map flag are kept. FIRST_OPEN_TIME is reset to now
     * rather than removed, which keeps onAppLaunch from treating the next launch as a first open.
     */
    fun clearAccountData() {
        getSharedPreferences().edit()
            .remove(KEY_UID)
            .remove(BIRTHDAY)
            .remove(USERNAME)
            .remove(LOCATION_HISTORY_SYNC_TIME)
            .remove(HAS_SYNC_LOCATION_HISTORY)
            .remove(HAS_TRACE_BACK_VISITED_COUNTRIES)
            .remove(SUBSCRIBE_STATE_CACHE)
            .remove(FAMILY_PLAN_STATE_CACHE)
            .remove(MAP_TYPE)
            .remove(MOVING_EFFECT)
            .remove(APP_THEME)
            .remove(MEMBERSHIP_STATE)
            .remove(START_ADD_FIRST_FRIEND)
            .putLong(FIRST_OPEN_TIME, System.currentTimeMillis())
            .apply()
    }

    /**
     * 0 until onSubActButtonClicked stamps a time.
     */
    fun getLastSubActButtonBadgeShowTime(): Long =
        getSharedPreferences().getLong(SUBSCRIPTION_BUTTON_BADGE_SHOW_TIME, 0L)

    fun getSessionCount() =
        getSharedPreferences().getInt(SESSION_COUNT, 0)

    /**
     * Writes the key that the shared lastLeaderboardShownTimestamp instance was built on.
     */
    fun onLeaderboardShown() =
        getSharedPreferences().edit().putLong(
            LAST_CLICKED_LEADERBOARD_TIMESTAMP, System.currentTimeMillis()
        ).apply()

    fun getLongTripSubscriptionAll(): Boolean =
        getSharedPreferences().getBoolean(USER_ON_LONG_TRIP_SUBSCRIPTION_ALL, false)

    fun setLongTripSubscriptionAll(subscriptionAll: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(USER_ON_LONG_TRIP_SUBSCRIPTION_ALL, subscriptionAll)
            .apply()

    fun getLowBatterySubscriptionAll(): Boolean =
        getSharedPreferences().getBoolean(USER_LOW_BATTERY_SUBSCRIPTION_ALL, false)

    fun setLowBatterySubscriptionAll(subscriptionAll: Boolean) =
        getSharedPreferences().edit()
            .putBoolean(USER_LOW_BATTERY_SUBSCRIPTION_ALL, subscriptionAll)
            .apply()

    fun getNeverRemindIgnoreFromPymk(): Boolean =
        getSharedPreferences().getBoolean(NEVER_REMIND_IGNORE_FROM_PYMK, false)

    fun setNeverRemindIgnoreFromPymk(value: Boolean) =
        getSharedPreferences().edit().putBoolean(NEVER_REMIND_IGNORE_FROM_PYMK, value).apply()

    fun setStartAppLoadingSubscribe(isLoading: Boolean) =
        getSharedPreferences().edit().putBoolean(START_APP_LOADING_SUBSCRIBE, isLoading).apply()

    fun isStartAppLoadingSubscribe(): Boolean =
        getSharedPreferences().getBoolean(START_APP_LOADING_SUBSCRIBE, false)

    fun getLastFootprintImportTimestamp(): Long =
        getSharedPreferences().getLong(LAST_FOOTPRINT_IMPORT_TIMESTAMP, 0L)

    fun onMagicFootprintImported() {
        getSharedPreferences().edit()
            .putLong(LAST_FOOTPRINT_IMPORT_TIMESTAMP, System.currentTimeMillis()).apply()
    }

    /**
     * Returns the same instance on every call; the instance is created once with the object.
     */
    fun getLastLeaderboardShownTimestamp(): SharedPreferenceLongLiveData = lastLeaderboardShownTimestamp

    /**
     * Property initializers run when the object is first accessed, so any first use of
     * SharedPrefUtils, even a Context overload, calls getSharedPreferences() and needs
     * ToMoApplication.INSTANCE ready by then.
     */
    private val lastLeaderboardShownTimestamp = SharedPreferenceLongLiveData(
        getSharedPreferences(), LAST_CLICKED_LEADERBOARD_TIMESTAMP, 0L
    )

    /**
     * Deletes keys that this object no longer reads; removing a missing key is harmless, so
     * repeated calls are fine.
     */
    fun removeDeprecatedData() =
        getSharedPreferences().edit().remove(HAS_SELECTED_NEVER_PAY).remove(APP_START_RESULT_CACHE)
            .remove(LAST_UPDATED_STATUS).remove(UPDATE_STATUS_RESULT_CACHE)
            .remove(USER_FOLLOWING_PLACE_ID_SUBSCRIPTION_ALL).apply()

    /**
     * Each festival gets its own key from SpecialLandmarkUtils.getSharedPrefKey, so the page can
     * show once per festival. With no current festival the method returns false, and an unset key
     * for the current festival gives true.
     */
    fun getShouldShowFestivalSpecialLandmarkPage(): Boolean {
        val festival = SpecialLandmarkUtils.getLandmarkFestivalType() ?: return false
        return getSharedPreferences().getBoolean(
            SpecialLandmarkUtils.getSharedPrefKey(festival), true
        )
    }

    /**
     * Returns early without writing when no festival is active, so a value is only ever stored
     * under a real festival's key.
     */
    fun setShouldShowFestivalSpecialLandmarkPage(
        shouldShowLandmarkPage: Boolean
    ) {
        val festival = SpecialLandmarkUtils.getLandmarkFestivalType() ?: return
        getSharedPreferences().edit().putBoolean(
            SpecialLandmarkUtils.getSharedPrefKey(festival), shouldShowLandmarkPage
        ).apply()
    }


    /**
     * Stamps the time read back by getLastSubActButtonBadgeShowTime.
     */
    fun onSubActButtonClicked() {
        getSharedPreferences().edit()
            .putLong(SUBSCRIPTION_BUTTON_BADGE_SHOW_TIME, System.currentTimeMillis()).apply()
    }

    /**
     * Stores the given sync time, which getLocationHistorySyncTime returns; it is separate from
     * the flag set by the no-argument overload.
     */
    fun onLocationHistorySync(ts: Long) =
        getSharedPreferences().edit().putLong(LOCATION_HISTORY_SYNC_TIME, ts).apply()
}
