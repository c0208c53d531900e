/*
 * Holds the app's event-name strings as compile-time constants grouped by screen or feature, with
 * no logic or state. Because each is a const val, its value is inlined where it is used, so
 * callers only ever see plain strings. The constant name and its string often use different words,
 * so renaming a constant is harmless but editing a value changes the event name itself.
 */
package com.drasaren.tomodoko

object AppEvents {
    // Entry
    const val FIRST_OPEN = "bff_first_open"
    const val APP_LAUNCH = "bff_app_launch"
    const val APP_OPEN = "bff_app_open"

    // Onboarding
    const val ONBOARDING_START = "bff_onboarding_start"
    /**
     * Sales pitch constants carry onboarding values, e.g. SALES_PITCH_PAGE_1 is
     * "bff_onboarding_page1", so match logged data by value rather than by constant name.
     */
    const val SALES_PITCH_PAGE_1 = "bff_onboarding_page1"
    const val SALES_PITCH_PAGE_2 = "bff_onboarding_page2"
    const val SALES_PITCH_PAGE_3 = "bff_onboarding_page3"
    const val ONBOARDING_LOCATION_PERMISSION_ALWAYS_ALLOW = "bff_onboarding_location_always_allow"
    /**
     * The three add friend variants differ only by their _v1 to _v3 suffix, so each variant is
     * counted under its own name.
     */
    const val ONBOARDING_ADD_FRIEND_V1 = "bff_onboarding_add_friend_v1"
    const val ONBOARDING_ADD_FRIEND_V2 = "bff_onboarding_add_friend_v2"
    const val ONBOARDING_ADD_FRIEND_V3 = "bff_onboarding_add_friend_v3"
    const val SALES_PITCH_PRESENT_PAYWALL = "bff_onboarding_paywall"
    /**
     * One constant per friend count from 1 to 5, with the count inside the value, e.g.
     * HAS_3_FRIEND is "bff_has_3_friends".
     */
    const val HAS_1_FRIEND = "bff_has_1_friends"
    const val HAS_2_FRIEND = "bff_has_2_friends"
    const val HAS_3_FRIEND = "bff_has_3_friends"
    const val HAS_4_FRIEND = "bff_has_4_friends"
    const val HAS_5_FRIEND = "bff_has_5_friends"
    const val ONBOARDING_USER_NAME = "bff_onboarding_username"
    const val ONBOARDING_ADD_FRIEND_SKIP = "bff_onboarding_add_friend_skip"
    const val ONBOARDING_ADD_FRIEND_INTRO = "bff_onboarding_add_friend_intro"
    const val ONBOARDING_LOCATION_PERMISSION = "bff_onboarding_location_permission"
    /**
     * Notification permission is recorded with "push" in its value, and physical activity
     * permission further down with "motion".
     */
    const val ONBOARDING_NOTIFICATION_PERMISSION = "bff_onboarding_push_permission"
    const val ONBOARDING_LOCATION_INSTRUCTIONS = "bff_onboarding_location_instructions"
    const val ONBOARDING_COLLECTION_PERMISSION = "bff_onboarding_collection_permission"
    const val ONBOARDING_PHYSICAL_ACTIVITY_PERMISSION = "bff_onboarding_motion_permission"
    const val ONBOARDING_COMPLETED = "bff_onboarding_completed"

    // Login
    const val LOGIN_PAGE = "bff_onboarding_login_page"
    /**
     * Login values keep the "bff_onboarding_" prefix, so they group with onboarding names rather
     * than under a login prefix of their own.
     */
    const val LOGIN_ENTER_EMAIL = "bff_onboarding_enter_email"
    const val LOGIN_ENTER_VERIFICATION_CODE = "bff_onboarding_enter_verification_code"
    const val LOGIN_RESEND_EMAIL = "bff_onboarding_resend_email"
    const val FAST_LOGIN_PAGE = "bff_onboarding_fast_login_page"

    // Action
    const val SET_PERSONAL_STATUS = "bff_set_status"
    const val SHAKE_TO_FIND_FRIEND_ENTER_PAGE = "bff_shake_to_find_friend"
    const val ENTER_MY_WORLD = "bff_myworld"

    // MAP_CLICK
    const val MAP_CLICK_ADD_FRIEND = "bff_map_click_addfriend"
    const val MAP_CLICK_SEARCH = "bff_map_click_search"
    const val MAP_CLICK_MY_WORLD = "bff_map_click_myworld"
    const val MAP_CLICK_CHECK_IN = "bff_map_click_checkin"
    const val MAP_CLICK_PROFILE = "bff_map_click_profile"
    const val MAP_CLICK_POPS_LEADERBOARD = "bff_map_click_popsleaderboard"
    /**
     * The ad reward click uses the short "rv" suffix, the same abbreviation the view history,
     * sticker and POPs constants below use.
     */
    const val MAP_CLICK_AD_REWARD = "bff_map_click_rv"
    const val MAP_CLICK_SETTING = "bff_map_click_setting"
    /**
     * The dating map click is recorded as "nearby", matching the VIEW_HISTORY_DATING values
     * further down.
     */
    const val MAP_CLICK_DATING_MAP = "bff_map_click_nearby"
    const val MAP_CLICK_CHAT = "bff_map_click_chat"
    const val MAP_CLICK_VIP = "bff_map_click_vip"
    /**
     * Booster and gift list clicks use "bff_explore_map_click_" instead of "bff_map_click_", so a
     * filter on the latter prefix misses them.
     */
    const val MAP_CLICK_BOOSTER = "bff_explore_map_click_booster"
    const val MAP_CLICK_GIFT_LIST = "bff_explore_map_click_gift_list"
    const val MAP_CLICK_MARKER = "bff_map_click_marker"

    // Setting
    const val SETTING_CLICK_ABOUT = "bff_setting_click_about"
    /**
     * Several setting values use other words than their names: CS becomes "help", map
     * customization "design" and special landmark "customplace".
     */
    const val SETTING_CLICK_CS = "bff_setting_click_help"
    const val SETTING_CLICK_ACCOUNT = "bff_setting_click_account"
    const val SETTING_CLICK_NOTIFICATION = "bff_setting_click_notification"
    const val SETTING_CLICK_MY_WORLD = "bff_setting_click_myworld"
    const val SETTING_CLICK_VIP = "bff_setting_click_vip"
    const val SETTING_CLICK_Z_DATA_IMPORT = "bff_setting_click_zenly"
    const val SETTING_CLICK_GHOST_MODE = "bff_setting_click_ghostmode"
    const val SETTING_CLICK_MAP_CUSTOMIZATION = "bff_setting_click_design"
    const val SETTING_CLICK_MAGIC_FOOTPRINT = "bff_setting_click_magicfootprint"
    const val SETTING_CLICK_SPECIAL_LANDMARK = "bff_setting_click_customplace"

    // Map Customization
    const val MAP_CUSTOMIZATION_SELECT_MAP_TYPE = "bff_design_change_mapstyle"
    const val MAP_CUSTOMIZATION_SELECT_APP_THEME = "bff_design_change_theme"
    const val MAP_CUSTOMIZATION_SELECT_MOVING_EFFECT = "bff_design_change_travelinganimation"

    // Profile
    const val PROFILE_SHOW_MAIN_PAGE = "bff_profile"
    const val PROFILE_VIEW_OTHERS_PROFILE = "bff_profile_click_friend"
    const val PROFILE_CLICK_POPS = "bff_profile_click_pops"
    const val PROFILE_CLICK_VIEW_HISTORY = "bff_profile_click_viewhistory"

    // View history
    const val VIEW_HISTORY_FRIENDS_ENTER_MAIN_PAGE = "bff_viewhistory_friends"
    const val VIEW_HISTORY_DATING_ENTER_MAIN_PAGE = "bff_viewhistory_nearby"
    const val VIEW_HISTORY_FRIENDS_CLICK_VIP = "bff_viewhistory_friends_click_vip"
    const val VIEW_HISTORY_FRIENDS_CLICK_RV = "bff_viewhistory_friends_click_rv"
    const val VIEW_HISTORY_DATING_CLICK_VIP = "bff_viewhistory_nearby_click_vip"
    const val VIEW_HISTORY_DATING_CLICK_RV = "bff_viewhistory_nearby_click_rv"

    // Sticker
    const val STICKER_SHOW_PACKAGE_PROMPT = "bff_sticker_promotion"
    const val STICKER_CLICK_PROMPT_VIP = "bff_sticker_promotion_click_vip"
    const val STICKER_CLICK_PROMPT_RV = "bff_sticker_promotion_click_rv"
    const val STICKER_SHOW_ANIMATED_STICKER_PAGE = "bff_sticker"
    const val STICKER_SEND_ANIMATED_STICKER = "bff_sticker_send"

    // POPs Event
    const val POPS_ENTER_MAIN_PAGE = "bff_pops"
    const val POPS_SHOW_LEADERBOARD = "bff_pops_leaderboard"
    const val POPS_CLICK_RV_IN_MAIN_PAGE = "bff_pops_click_rv"
    const val POPS_CLICK_RV_IN_LEADERBOARD = "bff_pops_leaderboard_click_rv"
    /**
     * Differs from the leaderboard rv click only by the "0pops" segment in its value.
     */
    const val POPS_CLICK_RV_TO_PARTICIPATE = "bff_pops_leaderboard_0pops_click_rv"

    // Subscription
    const val CLICK_SUBSCRIBE_PLUS = "bff_vip_plus_click_subscribe"
    /**
     * Subscription values put the plan tier between "bff_vip_" and the action, e.g. Premium
     * subscribe is "bff_vip_premium_click_subscribe".
     */
    const val CLICK_SUBSCRIBE_PREMIUM = "bff_vip_premium_click_subscribe"
    const val SHOW_SUB_PLAN_PLUS = "bff_vip_plus"
    const val SHOW_SUB_PLAN_PREMIUM = "bff_vip_premium"

    // Dating Map
    const val SHOW_SEARCH_STAY_PAGE = "bff_checkin_search"

    // Chat
    const val SHOW_ROOM_LIST = "bff_chat_list"
    const val ENTER_CHAT_ROOM = "bff_chat_room"
    const val SEND_MESSAGE = "bff_chat_send_message"

    // Free VIP Resurrect
    const val BFF_FREE_VIP_RESURRECT_USER = "bff_free_vip_resurrect_user"
    /**
     * The value ends in "_3", which its constant name doesn't show.
     */
    const val BFF_END_FREE_VIP_RESURRECT_USER = "bff_end_free_vip_resurrect_user_3"
    /**
     * This and the two notification constants below use a "VIP_..._end" form with no "bff_"
     * prefix.
     */
    const val BFF_END_FREE_VIP = "VIP_resurrect_end"
    /**
     * Named as a prefix and ending in an underscore, so it is not a full name on its own, and
     * whatever is appended follows the underscore directly; the next constant works the same way.
     */
    const val HAS_LOCATION_PERMISSION_ON_DAY_PREFIX = "has_location_permission_on_day_"
    const val NO_LOCATION_PERMISSION_ON_DAY_PREFIX = "no_location_permission_on_day_"
    const val NOTIFICATION_FRIEND_LATEST_UPDATE = "VIP_friendlatestupdate_end"
    const val NOTIFICATION_ARRIVE_LEAVE = "VIP_arrivepush_end"

    // IAA
    const val SHOW_IAA = "bff_show_iaa"
    const val CLICK_CLOSE_BANNER = "bff_click_close_banner"

    // Add Friend
    const val ADD_FRIEND_BY_DEEPLINK = "bff_addfriend_by_deeplink"
    const val ADD_FRIEND_BY_ID_OR_EMAIL = "bff_addfriend_by_id_or_email"
    const val ADD_FRIEND_BY_SCANNING_NAME_CARD = "bff_addfriend_by_scanning_namecard"
    const val ADD_FRIEND_BY_CONTACTS = "bff_addfriend_by_contacts"
    const val ADD_FRIEND_BY_SHAKING = "bff_addfriend_by_shaking"
    const val ADD_FRIEND_BY_ANY = "bff_addfriend_by_any"

    // Timeline
    const val BFF_TIMELINE = "bff_timeline"
    const val BFF_TIMELINE_DETAIL = "bff_timeline_detail"

    // Feed
    const val BFF_FEED = "bff_feed"
    const val BFF_FEED_POST = "bff_feed_post"
    const val BFF_FEED_OPEN_POST = "bff_feed_open_post"
    const val BFF_FEED_VIEWED = "bff_feed_viewed"
    const val BFF_FEED_LIKE = "bff_feed_like"

    const val BFF_FEED_NOTIFICATION = "bff_feed_notifs"
}
