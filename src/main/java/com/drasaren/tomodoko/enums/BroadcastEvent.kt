/*
 * Names twenty-three event kinds, from friend requests and gifts to family-plan changes; the
 * constants carry no fields, so each is told apart only by its name and ordinal.
 */
package com.drasaren.tomodoko.enums

enum class BroadcastEvent {
    INVITE_BY_HANDLE,
    NEW_FRIEND_ACCEPTED,
    NEW_FRIEND_REQUEST,
    NEW_STATIC_MESSAGE,
    FOCUS_ON_AGENT,
    NEW_POPS,
    DAILY_PROFILE_VIEWS,
    CHECK_NOT_ACCEPTED_GIFTS,
    GIFT_ACCEPTED,
    GIFT_RECEIVED,
    FREE_TRIAL_END,
    NEW_UNKNOWN_PLACE,
    VIEW_SELF_PROFILE,
    ADD_FRIEND,
    ADD_PLACES,
    NOTIFICATION_SETTINGS,
    SHOW_SUBSCRIPTION_PAGE,
    DATING_MAP,
    YOUR_WORLD,
    /**
     * Any constant added above these shifts their ordinals.
     */
    FAMILY_PLAN_EXPIRED,
    FAMILY_PLAN_GOT_REMOVED,
    FAMILY_PLAN_GOT_INVITED,
    FAMILY_PLAN_DETAIL
}
