package com.drasaren.tomodoko

// general
const val KEY_MESSAGE_TYPE = "type"

/**
 * Actions are prefixed with the package name to keep them apart from other apps' actions. Changing
 * a string breaks matching for intents already pending in the system; renaming a constant does
 * not.
 */
const val INTENT_ACTION_STOP_LOCATION_UPDATE = "com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE"
const val INTENT_ACTION_STOP_LOCATION_UPDATE_WHILE_MOVING =
    "com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE_WHILE_MOVING"
/**
 * The widget and the focus-agent intents share this action and differ only by request code.
 */
const val INTENT_ACTION_ON_AGENT = "com.drasaren.tomodoko.action.FOCUS_ON_AGENT"
const val INTENT_ACTION_NEW_MESSAGE = "com.drasaren.tomodoko.action.NEW_MESSAGE"
const val INTENT_ACTION_NEW_UNKNOWN_PLACE = "com.drasaren.tomodoko.action.NEW_UNKNOWN_PLACE"
const val INTENT_ACTION_NEW_POPS = "com.drasaren.tomodoko.action.NEW_POPS"
const val INTENT_ACTION_UNLOCK_STICKER = "com.drasaren.tomodoko.action.UNLOCK_PACKAGE"
const val INTENT_ACTION_GIFT_RECEIVED = "com.drasaren.tomodoko.action.GIFT_RECEIVED"
const val INTENT_ACTION_GIFT_ACCEPTED = "com.drasaren.tomodoko.action.GIFT_ACCEPTED"
const val INTENT_ACTION_FREE_TRIAL_END = "com.drasaren.tomodoko.action.FREE_TRIAL_END"
const val INTENT_ACTION_FAMILY_PLAN_EXPIRED = "com.drasaren.tomodoko.action.FAMILY_PLAN_EXPIRED"
const val INTENT_ACTION_FAMILY_PLAN_DETAIL = "com.drasaren.tomodoko.action.FAMILY_PLAN_DETAIL"
const val INTENT_ACTION_FAMILY_PLAN_GOT_INVITED = "com.drasaren.tomodoko.action.FAMILY_PLAN_GOT_INVITED"
const val INTENT_ACTION_FAMILY_PLAN_GOT_REMOVED = "com.drasaren.tomodoko.action.FAMILY_PLAN_GOT_REMOVED"

/**
 * These are compared with the value under KEY_MESSAGE_TYPE in an incoming push. Matching is exact
 * and case-sensitive, so the mixed case in stop_Location_update_while_moving must stay as is.
 */
const val MESSAGE_TYPE_USER_IS_NEARBY = "user_is_nearby"
const val MESSAGE_TYPE_USER_CHECKS_IN = "user_checks_in"
const val MESSAGE_TYPE_USER_IS_OFFLINE = "user_is_offline"
const val MESSAGE_TYPE_USER_BACK_ONLINE = "user_back_online"
const val MESSAGE_TYPE_USER_IN_DIFFERENT_COUNTRY = "user_in_different_country"
const val MESSAGE_TYPE_USER_ON_LONG_TRIP = "user_on_long_trip"
const val MESSAGE_TYPE_USER_ON_LONG_STAY = "user_on_long_stay"
const val MESSAGE_TYPE_USER_PRE_ARRIVES_AT_OWN_PLACES = "user_pre_arrives_at_own_places"
const val MESSAGE_TYPE_USER_ARRIVES_AT_OWN_PLACES = "user_arrives_at_own_places"
const val MESSAGE_TYPE_USER_LEAVES_OWN_PLACES = "user_leaves_own_places"
const val MESSAGE_TYPE_USER_MOVING_REPORT = "user_moving_report"
const val MESSAGE_TYPE_USER_LOW_BATTERY_LEVEL = "user_low_battery_level"
const val MESSAGE_TYPE_NEW_UNKNOWN_PLACE = "new_unknown_place"
const val MESSAGE_TYPE_CUSTOM_STATUS = "status_icon"
const val MESSAGE_TYPE_NEW_MESSAGE_NORMAL =
    "new_message_normal"
const val MESSAGE_TYPE_NEW_MESSAGE_STICKER_2 =
    "new_message_sticker2"
const val MESSAGE_TYPE_USER_FOLLOWING_PLACE = "user_following_place"
const val MESSAGE_TYPE_USER_STARTS_MOVING = "user_starts_moving"
const val MESSAGE_TYPE_INVITE_COMEBACK =
    "invite_return"
const val MESSAGE_TYPE_NEW_FRIEND_REQUEST = "new_friend_request"
const val MESSAGE_TYPE_FAMILY_PLAN_GOT_ACCEPTED =
    "new_family_member"
const val MESSAGE_TYPE_NEW_POPS = "receiving_pops"
const val MESSAGE_TYPE_REQUEST_LOCATION_UPDATE = "start_requesting_status_update"
const val MESSAGE_TYPE_STOP_UPDATE_LOCATION =
    "stop_requesting_status_update"
const val MESSAGE_TYPE_STOP_LOCATION_UPDATE_WHILE_MOVING = "stop_Location_update_while_moving"
const val MESSAGE_TYPE_FREE_TRIAL_BEGIN = "feature_trial_begin"
const val MESSAGE_TYPE_FREE_TRIAL_END = "feature_trial_end"
const val MESSAGE_TYPE_GIFT_RECEIVED = "gift_received"
const val MESSAGE_TYPE_GIFT_ACCEPTED = "gift_accepted"
const val MESSAGE_TYPE_FAMILY_PLAN_EXPIRED = "family_subscription_expired"
const val MESSAGE_TYPE_BECAME_FRIENDS = "became_friends"
const val MESSAGE_TYPE_FAMILY_PLAN_GOT_INVITED = "receive_family_invitation"
const val MESSAGE_TYPE_FAMILY_PLAN_GOT_REMOVED = "removed_from_family"


//new message
const val KEY_NEW_MESSAGE_ID = "message_id"
/**
 * Keys read from the push payload for chat messages. They must match the sender's field names
 * exactly, or the value comes back missing.
 */
const val KEY_NEW_MESSAGE_ROOM = "room"
const val KEY_NEW_MESSAGE_CONTENTS = "contents"
const val KEY_STICKER_ROOM_ID = "stickerRoomId"

// custom status
const val KEY_STATUS_CONTENT = "content"
const val KEY_STATUS_FROM_BY_NAME = "user_name"
const val KEY_STATUS_ICON_TYPE = "icon_type"

// user followed place event
const val KEY_PUSH_ID = "push_id"
const val KEY_PUSH_COUNTRY_CODE = "country_code"
const val KEY_USER_ID = "user_id"
const val KEY_USER_FOLLOWING_PLACE_EVENT = "event"
const val KEY_REQUESTER = "requester"
const val KEY_ADDRESSEE = "addressee"
const val KEY_RECEIVER = "receiver"

// user moving event
const val KEY_START_TIME = "start_timestamp"
const val KEY_END_TIME = "end_timestamp"
const val KEY_PLACE = "place"
const val KEY_DISTANCE = "distance"
const val KEY_TIMESPAN = "timespan"
const val KEY_TOP_SPEED = "top_speed"

// user arrives place event
const val KEY_ARRIVAL_PLACE = "arrival_place"

// free trial end event
const val KEY_FEATURE = "feature"

const val KEY_DAYS = "days"

const val KEY_REQUESTER_NAME = "requester_name"

const val KEY_ROOM_ID = "roomId"
const val KEY_ROOM_TITLE = "roomTitle"

// family plan detail
const val KEY_FAMILY_INFO="family"
/**
 * The KEY_FAMILY_INFO string is also the extra key on the family PendingIntents, so changing it
 * also changes how MainActivity has to read that extra.
 */
const val KEY_POPUP_INFO = "popup"
const val KEY_FAMILY_NEW_MEMBER = "new_member"

//user property
const val KEY_USER_PROP = "userProp"
const val KEY_HANDLE = "handle"
const val KEY_HFU_CONFIGS = "hfuConfigs"
