/*
 * Receives Firebase Cloud Messaging data messages and dispatches on the payload's "type" entry.
 * Each message becomes a system notification, a local broadcast to the running UI, a start of the
 * location foreground service, or some mix of these. Payload values arrive as strings, and
 * JSON-valued entries are parsed with Gson into push data classes before use. From onCreate the
 * service observes ProcessLifecycleOwner, so isAppInForeground tracks whether any activity is
 * started, and many handlers use that flag to drop notifications or send a broadcast instead. Most
 * notification work runs on Dispatchers.IO, mostly in externalScope, and tap targets come from
 * PendingIntentHelper.
 */
package com.drasaren.tomodoko

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.drasaren.tomodoko.data.HighFrequencyUpdateConfigs
import com.drasaren.tomodoko.data.PopupInfo
import com.drasaren.tomodoko.data.chat.GroupMessageRoomProps
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.chat.PrivateMessageRoomProps
import com.drasaren.tomodoko.data.chat.StickerMessageContent
import com.drasaren.tomodoko.data.chat.notification.NewMessageRoom
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyMemberWithoutDetails
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.BroadcastEvent
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature
import com.drasaren.tomodoko.ui.setting.specialplace.data.FeatureTrialPushData
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserFollowingPlacePushData
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getDistanceStr
import com.drasaren.tomodoko.utility.getNotificationId
import com.drasaren.tomodoko.utility.getSpeedStr
import com.drasaren.tomodoko.utility.getTimeLongTextUnits
import com.drasaren.tomodoko.utility.getTimeUnitValues
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs
import com.drasaren.tomodoko.utility.startLocationForegroundService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// general
const val KEY_MESSAGE_TYPE = "type"

/**
 * Intent actions seen by MainActivity and by in-process receivers. NEW_POPS, GIFT_RECEIVED,
 * FOCUS_ON_AGENT and STOP_LOCATION_UPDATE are also written out as string literals later in this
 * file, so renaming any of them means changing both places.
 */
const val INTENT_ACTION_STOP_LOCATION_UPDATE = "com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE"
const val INTENT_ACTION_STOP_LOCATION_UPDATE_WHILE_MOVING =
    "com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE_WHILE_MOVING"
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
 * Values of the payload "type" entry. onMessageReceived matches on identical string literals, not
 * on these constants, so editing a value here does not change dispatch.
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
 * Payload keys for chat pushes. The handlers read message.data with literal copies of these names,
 * so the constants and the literals have to stay equal by hand.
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
/**
 * Keys read by the friend-event branches. requester, addressee and receiver hold JSON objects that
 * are parsed into UserPushData, AgentProfile or similar classes.
 */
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

/**
 * Keys of the bundle that the new-message and sticker branches build for the notification helpers.
 */
const val KEY_ROOM_ID = "roomId"
const val KEY_ROOM_TITLE = "roomTitle"

// family plan detail
const val KEY_FAMILY_INFO="family"
const val KEY_POPUP_INFO = "popup"
const val KEY_FAMILY_NEW_MEMBER = "new_member"

//user property
const val KEY_USER_PROP = "userProp"
const val KEY_HANDLE = "handle"
/**
 * Same name as the literal key under which start_requesting_status_update puts its
 * HighFrequencyUpdateConfigs parcel in the foreground-service extras.
 */
const val KEY_HFU_CONFIGS = "hfuConfigs"

/**
 * Combines a FirebaseMessagingService, for the token and message callbacks, with a
 * DefaultLifecycleObserver, for process start and stop. The lifecycle callbacks touch only
 * isAppInForeground.
 */
class PushNotificationService : FirebaseMessagingService(), DefaultLifecycleObserver {

    /**
     * Stays false until ProcessLifecycleOwner reports onStart. addObserver replays events up to
     * the current state, so if the app is already visible when the service is created, this turns
     * true during onCreate.
     */
    private var isAppInForeground = false

    /**
     * Scope for notification and service-start work that outlives a single onMessageReceived call.
     * SupervisorJob keeps one failing child from cancelling its siblings. Launches with no
     * dispatcher, such as the ServiceCacheInitializer one, run on Dispatchers.Default.
     */
    private val externalScope = CoroutineScope(SupervisorJob())

    companion object {
        // createNotificationChannel maps these ids to display names. Changing an id creates a new
        // channel on devices, and the channel registered under the old id stays.
        const val NEW_MESSAGE_CHANNEL_ID = "new_message_channel_01"
        private const val FRIEND_REQUEST_CHANNEL_ID = "friend_request_channel_01"
        private const val NEW_POPS_CHANNEL_ID = "new_pops_channel_01"
        const val OTHER_CHANNEL_ID = "other_channel_01"
        private const val TAG = "PushNotificationService"
    }

    /**
     * Called when FCM issues a new registration token. This method only stores the token locally;
     * it does not send it anywhere.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SharedPrefUtils.setFirebaseMessagingToken(token)
        Log.d(TAG, "FCM token refreshed")
    }

    /**
     * Runs once per incoming message, in a fixed order. First the permission-days check and the
     * tracker record, then the Freshchat hand-off, then the type dispatch, and last the
     * conditional log upload. A branch that ends with return@let still reaches the upload. A bare
     * return inside the lambda leaves onMessageReceived at once and skips it.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Log.d(TAG, "on message received")

        Utils.checkHasLocationPermissionDays(this)

        // Get message type
        val type = message.data["type"]
        type?.let {
            issueTracker.onNotificationReceived(it)
            Log.d(TAG, "message type: $it")
        }

        // Freshchat messages also arrive as data messages, so they are routed away before the type
        // switch. A high-priority one is reported to Crashlytics as a non-fatal but is still
        // handed to Freshchat.
        if (Freshchat.isFreshchatNotification(message)) {
            if (message.priority == RemoteMessage.PRIORITY_HIGH) {
                logToCrashlytics("unexpected_high_priority_freshchat")
                recordExceptionToCrashlytics(Throwable("UNEXPECTED_MESSAGE_PRIORITY"))
            }
            Freshchat.handleFcmMessage(this, message)
            return
        }

        // let is inline, so the bare returns in the branches below are non-local and end
        // onMessageReceived itself.
        message.data["type"]?.let {
            when (it) {
                "new_message_normal" -> {
                    val gson = Gson()
                    // Gson.fromJson returns null for a null JSON string, so a payload without
                    // "requester" gives a null requester here.
                    val requester = gson.fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )
                    val contents = message.data["contents"]
                    val messageContent = gson.fromJson(contents, MessageContent::class.java)
                    val room = gson.fromJson(
                        message.data["room"],
                        NewMessageRoom::class.java
                    )
                    // message_id is used only by the background database insert. Without it
                    // nothing is stored, but the notification is still shown.
                    val receiveMessageId = message.data["message_id"]

                    // A high-priority chat push is logged to Crashlytics as a non-fatal and then
                    // processed as usual. Several other branches below repeat this check.
                    if (message.priority == RemoteMessage.PRIORITY_HIGH) {
                        logToCrashlytics("unexpected_high_priority")
                        recordExceptionToCrashlytics(Throwable("UNEXPECTED_MESSAGE_PRIORITY"))
                    }

                    // Title rule: a private room uses the sender's name; a group uses the name
                    // from its props JSON, or a generic group label; any other room kind gets the
                    // unknown-user label.
                    val title = when {
                        room.isPrivateMessage() -> {
                            requester.name ?: getString(R.string.unknown_user)
                        }

                        room.isGroupMessage() -> {
                            Gson().fromJson(room.props, GroupMessageRoomProps::class.java)?.name
                                ?: getString(R.string.group_message)
                        }

                        else -> getString(R.string.unknown_user)
                    }

                    // Tap extras: roomId comes from the room and roomTitle is the title computed
                    // above. The bundle travels through showMessageNotification to
                    // showNewMessageNotification.
                    val bundle = Bundle()
                    bundle.putString("roomId", room.id)
                    bundle.putString("roomTitle", title)

                    // push_id is where the notification id comes from. The display path and the
                    // message-removed path both derive it with getNotificationId, so a removal
                    // push has to carry the push_id of the message it retracts. Without push_id
                    // both paths use id 0.
                    val bodyForHFU = message.data["push_id"]

                    when (messageContent.type) {
                        "plain_text",
                        "media",
                        "static_sticker" -> {
                            // Group chats end onMessageReceived here, so they get no notification,
                            // no database row and no log upload.
                            if (room.isGroupMessage()) {
                                return
                            }
                            // 貼圖訊息之後會在 new_message_sticker2 收到，這裡先跳過貼圖訊息。
                            if (messageContent.type == "static_sticker") {
                                return
                            }
                            // For plain_text the body is the message text, which !! requires to be
                            // non-null; media shows a localized hint containing an item count.
                            val body = when (messageContent.type) {
                                "media" -> {
                                    val mediaBlock = Gson().fromJson(
                                        messageContent.block,
                                        MediaMessageBlock::class.java
                                    )
                                    // Try to get num from uris first, then attachments
                                    val urisCount = mediaBlock.uris?.size
                                    val attachmentsCount = mediaBlock.attachments?.size
                                    // An empty but present uris list wins over attachments.
                                    // uris=[] with three attachments gives "0", uris=null with
                                    // three attachments gives "3", and both missing gives "0".
                                    val count = urisCount ?: attachmentsCount ?: 0
                                    getString(R.string.message_type_media_hint, count.toString())
                                }

                                "static_sticker" -> {
                                    getString(R.string.message_type_sticker_hint)
                                }

                                else -> messageContent.text!!
                            }
                            // App 不在前景，塞到資料庫等啟動後當成未讀訊息
                            if (!isAppInForeground && requester != null && requester.id != null) {
                                // The insert needs a background app, a requester id and a
                                // message_id. It runs in a new IO scope that is not linked to
                                // externalScope.
                                val database = MessageDatabase.getInstance(this@PushNotificationService)
                                if (receiveMessageId != null) {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        insertUserMessageTransaction(
                                            database,
                                            room,
                                            requester,
                                            receiveMessageId,
                                            messageContent
                                        )
                                    }
                                }
                            }
                            val finalBody = if (room.isGroupMessage()) "${requester.name}: $body" else body
                            // Every message notification without a push_id shares id 0, so each
                            // one replaces the previous one.
                            val notificationId = if (bodyForHFU != null) {
                                bodyForHFU.getNotificationId()
                            } else {
                                0
                            }
                            // showMessageNotification drops the notification while the app is
                            // visible. The database insert above is likewise background-only, so a
                            // foreground app gets neither from this branch.
                            showMessageNotification(
                                title,
                                finalBody,
                                room.id,
                                notificationId,
                                requester.picture_url,
                                bundle
                            )
                        }

                        "message-removed" -> {
                            // Derives the id the same way the display path does, then cancels that
                            // notification and, when the rest of its group is only a summary, the
                            // summary too.
                            val notificationId = if (bodyForHFU != null) {
                                bodyForHFU.getNotificationId()
                            } else {
                                0
                            }
                            cancelNotification(notificationId)
                        }

                        "room-created" -> {
                            // Room lifecycle events end onMessageReceived and skip the log upload.
                            return
                        }

                        "room-members-updated" -> {
                            return
                        }

                        "room-props-updated" -> {
                            return
                        }

                        else -> {
                            // Unknown message type
                        }
                    }
                }

                "new_message_sticker2" -> {
                    // A sticker push carries the same requester, contents and room entries as a
                    // normal message. contents is parsed twice: first as MessageContent to read
                    // its type, then as StickerMessageContent for the notifier.
                    val gson = Gson()
                    val requester = gson.fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )
                    val contents = message.data["contents"]
                    val messageContent = gson.fromJson(contents, MessageContent::class.java)
                    val room = gson.fromJson(
                        message.data["room"],
                        NewMessageRoom::class.java
                    )
                    val receiveMessageId = message.data["message_id"]

                    when (messageContent.type) {
                        "sticker" -> {
                            // The sticker branch has no foreground path. The only work is the
                            // showStickerNotificationAction call, made in a fresh IO scope, and
                            // only when the app is in the background and message_id is present.
                            if (requester != null && requester.id != null) {
                                // The room props are parsed as private-room props. The bundle's
                                // roomId is the chat room id from those props, which !! requires
                                // to exist, and stickerRoomId keeps the sticker room's own id.
                                val props =
                                    gson.fromJson(
                                        room.props,
                                        PrivateMessageRoomProps::class.java
                                    )
                                val messageContent =
                                    gson.fromJson(
                                        contents,
                                        StickerMessageContent::class.java
                                    )
                                val title = requester.name ?: getString(R.string.unknown_user)
                                val bundle =
                                    bundleOf(
                                        "roomId" to props.chat_room!!.roomId,
                                        "roomTitle" to requester.name,
                                        "stickerRoomId" to room.id
                                    )
                                // App 不在前景，塞到資料庫等啟動後當成未讀訊息
                                if (!isAppInForeground) {
                                    val database =
                                        MessageDatabase.getInstance(this@PushNotificationService)
                                    if (receiveMessageId != null) {
                                        CoroutineScope(Dispatchers.IO).launch {
                                            showStickerNotificationAction(
                                                database,
                                                this@PushNotificationService,
                                                title,
                                                room,
                                                requester,
                                                bundle,
                                                receiveMessageId,
                                                messageContent
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                "new_friend_request" -> {
                    val gson = Gson()
                    // The requester is parsed into a full AgentProfile and broadcast whole under
                    // "profile" to in-app receivers.
                    val requester = gson.fromJson(
                        message.data["requester"],
                        AgentProfile::class.java
                    )

                    if (message.priority == RemoteMessage.PRIORITY_HIGH) {
                        logToCrashlytics("unexpected_high_priority")
                        recordExceptionToCrashlytics(Throwable("UNEXPECTED_MESSAGE_PRIORITY"))
                    }
                    // Intent to BroadcastReceiver
                    val intent = Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST")
                    // The broadcast goes out whether or not the app is visible.
                    // LocalBroadcastManager reaches only receivers registered inside this process
                    // at that moment.
                    intent.putExtra("broadcastEvent", BroadcastEvent.NEW_FRIEND_REQUEST)
                    intent.putExtra("profile", requester)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    val title = getString(R.string.someone_new_received_friend_request)
                    val body =
                        String.format(getString(R.string.someone_named_send_you_friend_request), requester.name)
                    // isBecomeFriendNotification=false makes showFriendRequestNotification skip
                    // the system notification while the app is visible, so then the broadcast is
                    // the only signal.
                    showFriendRequestNotification(
                        title,
                        body,
                        false,
                        requester.id,
                        requester.pictureUrl
                    )
                }

                "became_friends" -> {
                    // Either side of the new friendship can be the current user. The friend is the
                    // first of requester and addressee whose id differs from the stored UID, and
                    // when both differ the requester is chosen.
                    val users = listOf(
                        Gson().fromJson(message.data["requester"], UserPushData::class.java),
                        Gson().fromJson(message.data["addressee"], UserPushData::class.java)
                    )

                    if (message.priority == RemoteMessage.PRIORITY_HIGH) {
                        logToCrashlytics("unexpected_high_priority")
                        recordExceptionToCrashlytics(Throwable("UNEXPECTED_MESSAGE_PRIORITY"))
                    }

                    val uid = SharedPrefUtils.getUID()
                    val friend = users.firstOrNull { it.id != uid }
                    if (friend != null) {
                        // Intent to BroadcastReceiver
                        val intent = Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST")
                        intent.putExtra("broadcastEvent", BroadcastEvent.NEW_FRIEND_ACCEPTED)
                        intent.putExtra("shortProfile", friend)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        // The broadcast above is sent without these checks. The notification needs
                        // both id and name, and it is posted even in the foreground because
                        // isBecomeFriendNotification is true.
                        if (friend.id != null && friend.name != null) {
                            val someoneAgreedYourQuest = getString(R.string.someone_agreed_your_quest)
                            val title = String.format(someoneAgreedYourQuest, friend.name)
                            val body = getString(R.string.someone_now_is_your_guardian)
                            showFriendRequestNotification(title, body, true, friend.id!!, friend.picture_url)
                        }
                    }
                }

                "receiving_pops" -> {
                    // PopsUtils runs for every pops push. After that, a visible app gets only the
                    // broadcast, and a background app gets only the stored flag plus the
                    // notification.
                    PopsUtils.onPopsReceived(this)
                    if (isAppInForeground) {
                        // Intent to BroadcastReceiver
                        val intent = Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST")
                        intent.putExtra("broadcastEvent", BroadcastEvent.NEW_POPS)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    } else {
                        SharedPrefUtils.setPopsReceivedFlag(true)
                        showNewPopsNotification()
                    }
                }

                "user_moving_report" -> {
                    // Each body line is optional: a notification is posted only if
                    // distance-and-time, top speed or arrival place produced at least one line.
                    val requester = Gson().fromJson(message.data["requester"], UserPushData::class.java)

                    if (requester == null || requester.name.isNullOrEmpty() || requester.id == null) {
                        return@let
                    }

                    val title = getString(R.string.someone_moving_report, requester.name)

                    val bodies = mutableListOf<String>()

                    // Distance and time spent
                    val distance = message.data["distance"]?.toDoubleOrNull()
                    // Timestamps may arrive as decimal strings, so they are parsed as Double and
                    // truncated to Long. Later they are treated as seconds and multiplied by 1000.
                    val startTimestamp = message.data["start_timestamp"]?.toDoubleOrNull()?.toLong()
                    val endTimestamp = message.data["end_timestamp"]?.toDoubleOrNull()?.toLong()

                    // Check if we have valid distance data
                    if (distance != null && distance > 1.0) {
                        // A distance of 1.0 or less, or one that does not parse, drops the whole
                        // distance-and-time line even when both timestamps are present.
                        val distanceStr = distance.getDistanceStr(this)
                        val timeStr = if (startTimestamp != null && endTimestamp != null) {
                            // Example: start 1000 and end 1600 give 1600000 − 1000000 = 600000 ms.
                            val timeDeltaMs = endTimestamp * 1000 - startTimestamp * 1000
                            val timeUnitFormats = timeDeltaMs.getTimeLongTextUnits(this)
                            // Judging by use here, getTimeLongTextUnits yields two format strings
                            // and getTimeUnitValues the two matching numbers. The when below
                            // prints one unit or both.
                            val units = timeDeltaMs.getTimeUnitValues()

                            when {
                                // One unit is printed when the second value is 0 or the second
                                // unit is the short minute form. A leading 0 is printed as 1, so
                                // the line never shows zero. Otherwise both values are printed,
                                // separated by a space. The "・" prefix separates the time from the
                                // distance text.
                                units.second == 0L || timeUnitFormats.second == getString(R.string.time_unit_minute_short) -> {
                                    "・" + String.format(
                                        timeUnitFormats.first,
                                        if (units.first == 0L) {
                                            1L
                                        } else {
                                            units.first
                                        }
                                    )
                                }

                                else -> {
                                    "・" + String.format(timeUnitFormats.first, units.first) + " " + String.format(
                                        timeUnitFormats.second,
                                        units.second
                                    )
                                }
                            }
                        } else {
                            ""
                        }

                        if ((distanceStr + timeStr).isNotEmpty()) {
                            bodies.add(getString(R.string.message_distance_and_time_spent, distanceStr + timeStr))
                        }
                    }

                    // Max speed
                    val speedStr = message.data["top_speed"]?.toDoubleOrNull()?.let {
                        it.getSpeedStr(this)
                    }
                    // A top_speed that is missing, does not parse, or that getSpeedStr renders
                    // empty adds no speed line.
                    if (speedStr != null && speedStr.isNotEmpty()) {
                        bodies.add(getString(R.string.message_max_speed, speedStr))
                    }

                    // Arrival place name
                    val arrivalPlaceName = message.data["arrival_place"]
                    if (arrivalPlaceName != null && arrivalPlaceName.isNotEmpty()) {
                        // The arrival time is HH:mm in the device's default time zone and locale.
                        // Without end_timestamp, the time part is an empty string.
                        val arrivalTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val arrivalTimeStr =
                            if (endTimestamp == null) "" else arrivalTimeFormat.format(Date(endTimestamp * 1000)) + " "
                        // A name starting with NIGHT_PLACE maps to that landmark even with a
                        // suffix. Other names must equal an enum constant name exactly, and
                        // anything unmatched is shown as received.
                        val landmarkType = when {
                            arrivalPlaceName.startsWith("NIGHT_PLACE") -> SpecialLandmarkUtils.LandmarkType.NIGHT_PLACE
                            else -> SpecialLandmarkUtils.LandmarkType.entries.firstOrNull { it.name == arrivalPlaceName }
                        }
                        // A matched landmark type without a description resource also falls back
                        // to the raw arrival name.
                        val specialLandmarkStr = landmarkType?.descriptionResource?.let { getString(it) } ?: arrivalPlaceName
                        bodies.add(String.format(getString(R.string.message_arrival_place), arrivalTimeStr, specialLandmarkStr))
                    }

                    // Show notification only if we have at least one valid body item
                    if (bodies.isNotEmpty()) {
                        // requester.id cannot be null here because of the early return at the top
                        // of this branch.
                        showMovingReportNotification(title, bodies, requester.picture_url, requester.id!!)
                    }
                }

                "start_requesting_status_update" -> {
                    // should update location until timeout
                    val timespan = message.data["timespan"]?.toInt()
                    // requester is the uid of the friend asking for updates, and it is forwarded
                    // to the foreground service under "requester".
                    val requester = message.data["requester"]?.toInt()

                    // Optional high-frequency update settings from keys d, t and acc. A value that
                    // does not parse becomes null instead of throwing.
                    val hfuD = message.data["d"]?.toFloatOrNull()
                    val hfuT = message.data["t"]?.toLongOrNull()
                    val hfuAcc = message.data["acc"]?.toFloatOrNull()

                    // Only present values are put into the bundle, so the service sees a missing
                    // key rather than a default value.
                    val extraValues = Bundle().apply {
                        timespan?.let { putInt("timespan", it) }
                        requester?.let { putInt("requester", it) }

                        // The configs parcel is added only when all three parse. t is multiplied
                        // by 1000 before storing, so t=30 becomes 30000, while d and acc pass
                        // through unchanged.
                        if (hfuD != null && hfuT != null && hfuAcc != null) {
                            putParcelable("hfuConfigs", HighFrequencyUpdateConfigs(hfuD, hfuT * 1000L, hfuAcc))
                        }
                    }

                    // The result of the foreground-service start is handed to
                    // ForegroundServicePermissionCheck on IO. ServiceCacheInitializer is launched
                    // separately and does not wait for that check.
                    val res = startLocationForegroundService(extraValues)
                    externalScope.launch(Dispatchers.IO) {
                        ForegroundServicePermissionCheck(res, this@PushNotificationService)
                    }

                    externalScope.launch { ServiceCacheInitializer.initialize(this@PushNotificationService) }
                }

                "stop_requesting_status_update" -> {
                    // The stop request goes only to receivers in this process, through a local
                    // broadcast whose action equals INTENT_ACTION_STOP_LOCATION_UPDATE. The
                    // requester uid is forwarded even when absent.
                    val requester = message.data["requester"]?.toInt()
                    // should stop updating location until specific timeout
                    // Intent to BroadcastReceiver
                    val intent = Intent("com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE").apply {
                        putExtra("type", "stop_requesting_status_update")
                        putExtra("requester", requester)
                    }
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }

                "invite_return" -> {
                    // Without requester_name the push is ignored.
                    message.data["requester_name"]?.let { requester ->
                        showInviteComebackNotification(requester)
                    }
                }

                "status_icon" -> {
                    // Only customized status icons with both a sender name and content produce a
                    // notification. Any other icon type ends onMessageReceived with a bare return,
                    // skipping the log upload. user_id may be absent, leaving the uid null.
                    if (
                        message.data["icon_type"] == "customize" &&
                        message.data["user_name"] != null &&
                        message.data["content"] != null
                    ) {
                        val from = message.data["user_name"]!!
                        val content = message.data["content"]!!
                        val fromUID = message.data["user_id"]?.toInt()
                        showPersonalStatusNotification(from, content, fromUID)
                    } else {
                        return
                    }
                }

                "new_unknown_place" -> {
                    showNewUnknownPlaceNotification()
                }

                "gift_received" -> {
                    // The broadcast asks a visible app to re-check gifts it has not accepted. The
                    // system notification below is posted in both states.
                    if (isAppInForeground) {
                        // send a broadcast to check not accepted gifts
                        val intent = Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                            putExtra("broadcastEvent", BroadcastEvent.CHECK_NOT_ACCEPTED_GIFTS)
                        }
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    }
                    showGiftReceivedNotification(message.data["push_id"])
                }

                "gift_accepted" -> {
                    val receiver = Gson().fromJson(
                        message.data["receiver"],
                        UserPushData::class.java
                    )

                    // The receiver must have an id and a name. The notification is then posted
                    // regardless of foreground state, and its tap focuses the receiver.
                    if (receiver.id == null || receiver.name.isNullOrEmpty()) {
                        return@let
                    }

                    val title = getString(R.string.someone_has_received_your_gift, receiver.name)
                    val body = getString(R.string.congratulations_on_your_new_gift)
                    showGiftAcceptedNotification(title, body, receiver.id!!, receiver.picture_url)
                }

                "user_starts_moving" -> {
                    val requester = Gson().fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )

                    // requester.id is read with !! below, which this check makes safe to do.
                    // Start-moving notifications are posted in both foreground and background.
                    if (requester == null || requester.name.isNullOrEmpty() || requester.id == null) {
                        return@let
                    }

                    val body = getString(R.string.your_friend_named_start_moving, requester.name)
                    showStartMovingNotification(body, requester.id!!, requester.picture_url)
                }

                "user_leaves_own_places", "user_arrives_at_own_places" -> {
                    // Arrive and leave share this branch. The type string picks the arrival or the
                    // departure text further down.
                    issueTracker.logCustomEvent("HANDLE_PUSH", "start handle push with type: $it")
                    val requester = message.data["requester"]
                    val place = message.data["place"]

                    val profile = Gson().fromJson(requester, UserPushData::class.java)

                    if (profile == null || profile.name.isNullOrEmpty() || profile.id == null || place.isNullOrEmpty()) {
                        return@let
                    }

                    // The place codes SCHOOL, HOME and COMPANY are shown as localized labels, and
                    // any other value is shown unchanged.
                    val placeName = when (place) {
                        "SCHOOL" -> getString(R.string.school)
                        "HOME" -> getString(R.string.home)
                        "COMPANY" -> getString(R.string.company)
                        else -> {
                            place
                        }
                    }
                    val body = if (it == "user_arrives_at_own_places") {
                        String.format(getString(R.string.someone_arrives_at_somewhere), profile.name, placeName)
                    } else {
                        String.format(getString(R.string.someone_leaves_somewhere), profile.name, placeName)
                    }

                    issueTracker.logCustomEvent("HANDLE_PUSH", "after getting title and body")

                    showFriendInstantNotification(body, profile.id!!, profile.picture_url)
                }

                "user_checks_in" -> {
                    val requester = Gson().fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )

                    // Copying id and name into local vals lets the compiler smart-cast them after
                    // the null check, so the notifier call needs no !!.
                    val id = requester?.id
                    val name = requester?.name
                    if (id == null || name.isNullOrEmpty()) {
                        return@let
                    }

                    val body = getString(R.string.your_friend_named_check_in, name)
                    showFriendInstantNotification(body, id, requester.picture_url)
                }

                "user_is_nearby" -> {
                    val requester = Gson().fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )

                    // Same validation and notifier as check-in, with the nearby text.
                    val id = requester?.id
                    val name = requester?.name
                    if (id == null || name.isNullOrEmpty()) {
                        return@let
                    }

                    val body = getString(R.string.your_friend_named_is_nearby, name)
                    showFriendInstantNotification(body, id, requester.picture_url)
                }

                "user_pre_arrives_at_own_places" -> {
                    val requester = message.data["requester"]
                    val place = message.data["place"]

                    val profile = Gson().fromJson(requester, UserPushData::class.java)

                    if (profile == null || profile.name.isNullOrEmpty() || profile.id == null || place.isNullOrEmpty()) {
                        return@let
                    }

                    val placeName = when (place) {
                        "SCHOOL" -> getString(R.string.school)
                        "HOME" -> getString(R.string.home)
                        "COMPANY" -> getString(R.string.company)
                        else -> {
                            place
                        }
                    }
                    val body = String.format(
                        getString(R.string.your_friend_named_pre_arrives_at_own_places),
                        profile.name,
                        placeName
                    )
                    // Same place mapping as the arrive/leave branch, but posted through the
                    // pre-arrival notifier, which takes a nullable agent id.
                    showPreArrivalPlaceNotification(body, profile.id!!, profile.picture_url)
                }

                "user_is_offline" -> {
                    val requester = Gson().fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )

                    // Offline and back-online pushes follow the check-in pattern and differ only
                    // in their text resource.
                    val id = requester?.id
                    val name = requester?.name
                    if (id == null || name.isNullOrEmpty()) {
                        return@let
                    }

                    val body = getString(R.string.your_friend_named_is_offline, requester.name)
                    showFriendInstantNotification(body, id, requester.picture_url)
                }

                "user_back_online" -> {
                    val requester = Gson().fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )

                    val id = requester?.id
                    val name = requester?.name
                    if (id == null || name.isNullOrEmpty()) {
                        return@let
                    }

                    val body = getString(R.string.your_friend_named_is_back_online, requester.name)
                    showFriendInstantNotification(body, id, requester.picture_url)
                }

                "user_on_long_stay" -> {
                    val requester = Gson().fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )
                    // days is inserted into the text as received, without any numeric parsing, and
                    // has to be non-empty.
                    val diff = message.data["days"]

                    val id = requester?.id
                    val name = requester?.name
                    if (id == null || name.isNullOrEmpty() || diff.isNullOrEmpty()) {
                        return@let
                    }

                    val body = String.format(
                        getString(R.string.your_friend_named_on_long_stay),
                        name,
                        diff
                    )

                    showFriendInstantNotification(body, id, requester.picture_url)
                }

                "user_in_different_country" -> {
                    val requester = Gson().fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )
                    val countryCode = message.data["country_code"]
                    // The country name is looked up before validation. A code whose lookup yields
                    // null or an empty name suppresses the notification.
                    val countryName = countryCode?.let { code ->
                        with(LocationUtils) { (code).getCountryNameFromCountryCode() }
                    }

                    val id = requester?.id
                    val name = requester?.name
                    if (id == null || name.isNullOrEmpty() || countryCode.isNullOrEmpty() || countryName.isNullOrEmpty()) {
                        return@let
                    }

                    val body = String.format(
                        getString(R.string.your_friend_named_in_different_country),
                        name,
                        countryName
                    )

                    showFriendInstantNotification(body, id, requester.picture_url)
                }

                "user_on_long_trip" -> {
                    val gson = Gson()
                    val requester = gson.fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )

                    val id = requester?.id
                    val name = requester?.name
                    // A payload without id or name is reported to Crashlytics with the whole data
                    // map serialized to JSON, then dropped. The priority check below runs only for
                    // valid payloads.
                    if (id == null || name.isNullOrEmpty()) {
                        logToCrashlytics("message.data = ${gson.toJson(message.data)}")
                        recordExceptionToCrashlytics(Throwable("MESSAGE_TYPE_USER_ON_LONG_TRIP_ERROR"))
                        return@let
                    }

                    if (message.priority == RemoteMessage.PRIORITY_HIGH) {
                        logToCrashlytics("unexpected_high_priority")
                        recordExceptionToCrashlytics(Throwable("UNEXPECTED_MESSAGE_PRIORITY"))
                    }

                    val title = String.format(
                        getString(R.string.someone_your_friend_is_traveling),
                        name
                    )
                    val body = getString(R.string.your_friend_is_traveling)

                    // Posted through the other-channel task regardless of foreground state, with
                    // the traveling friend's picture.
                    showUserSettingsNotification(title, body, id, requester.picture_url)
                }

                "user_low_battery_level" -> {
                    val gson = Gson()
                    val requester = gson.fromJson(
                        message.data["requester"],
                        UserPushData::class.java
                    )

                    val id = requester?.id
                    val name = requester?.name
                    // Same reporting pattern as the long-trip branch, with its own exception
                    // marker.
                    if (id == null || name.isNullOrEmpty()) {
                        logToCrashlytics("message.data = ${gson.toJson(message.data)}")
                        recordExceptionToCrashlytics(Throwable("MESSAGE_TYPE_USER_LOW_BATTERY_LEVEL_ERROR"))
                        return@let
                    }

                    if (message.priority == RemoteMessage.PRIORITY_HIGH) {
                        logToCrashlytics("unexpected_high_priority")
                        recordExceptionToCrashlytics(Throwable("UNEXPECTED_MESSAGE_PRIORITY"))
                    }

                    val title = String.format(
                        getString(R.string.someone_your_friends_battery_level_is_low),
                        name
                    )
                    val body = getString(R.string.your_friends_battery_level_is_low)

                    showUserSettingsNotification(title, body, id, requester.picture_url)
                }

                "user_following_place" -> {
                    issueTracker.logCustomEvent("HANDLE_PUSH", "start handle push with type: $it")
                    val gson = Gson()
                    val requester = message.data["requester"]
                    val place = message.data["place"]
                    val eventStr = message.data["event"]

                    val profile = gson.fromJson(requester, UserPushData::class.java)

                    // requester is checked both as a raw string and as parsed. A blank payload, an
                    // empty place or event, or a profile without a name or id all log one
                    // missing-data event and stop.
                    if (requester.isNullOrEmpty() || place.isNullOrEmpty() || eventStr.isNullOrEmpty() || profile == null ||
                        profile.name.isNullOrEmpty() || profile.id == null
                    ) {
                        issueTracker.logCustomEvent("FAILED_TO_HANDLE_PUSH", "reason: missing data")
                        return@let
                    }

                    // UserFollowingPlacePushData turns event and place into title text and a body
                    // resource. An empty title means this combination has no text, so nothing is
                    // shown.
                    val specialPlaceData = UserFollowingPlacePushData(eventStr, place, profile.name)

                    // show system notification
                    val title = specialPlaceData.getTitleText(this)
                    issueTracker.logCustomEvent("HANDLE_PUSH", "get title: $title")

                    if (title.isNotEmpty()) {
                        val formatedBody = getString(specialPlaceData.bodyResource)

                        showUserSettingsNotification(title, formatedBody, profile.id!!, profile.picture_url)
                    }
                }

                "family_subscription_expired" -> {
                    // The family and the popup descriptor are both required. The popup contributes
                    // only its id, which travels in the tap intent.
                    val family = Gson().fromJson(message.data["family"], FamilyInfoWithoutMembership::class.java)
                    val popup = Gson().fromJson(message.data["popup"], PopupInfo::class.java)

                    if (family == null || popup == null) {
                        return@let
                    }

                    // showFamilyPlanExpiredNotification returns at once while the app is visible,
                    // and this branch sends no broadcast, so a visible app gets no signal from
                    // this push.
                    showFamilyPlanExpiredNotification(family, popup.id)
                }

                "new_family_member" -> {
                    val family = Gson().fromJson(message.data["family"], FamilyInfoWithoutMembership::class.java)
                    val newMember =
                        Gson().fromJson(message.data["new_member"], FamilyMemberWithoutDetails::class.java)

                    // Like the expired-plan branch, this has no broadcast, and the notifier does
                    // nothing while the app is visible.
                    if (family == null || newMember == null) {
                        return@let
                    }

                    showFamilyPlanGotAcceptedNotification(family, newMember)
                }

                "removed_from_family" -> {
                    val family = Gson().fromJson(message.data["family"], FamilyInfoWithoutMembership::class.java)
                    val popup = Gson().fromJson(message.data["popup"], PopupInfo::class.java)

                    if (family == null || popup == null) {
                        return@let
                    }

                    showFamilyPlanGotRemovedNotification(family, popup.id)
                }

                "receive_family_invitation" -> {
                    val family = Gson().fromJson(message.data["family"], FamilyInfoWithoutMembership::class.java)
                    val popup = Gson().fromJson(message.data["popup"], PopupInfo::class.java)

                    if (family == null || popup == null) {
                        return@let
                    }

                    // In the foreground, the dialog is driven by this broadcast carrying family
                    // and popupId. The notification call below still runs, but it returns early in
                    // that state.
                    if (isAppInForeground) {
                        // send a broadcast to notify opening dialog
                        val intent = Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                            putExtra("broadcastEvent", BroadcastEvent.FAMILY_PLAN_GOT_INVITED)
                            putExtra("family", family)
                            putExtra("popupId", popup.id)
                        }
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    }

                    showFamilyPlanGotInvitedNotification(family, popup.id)
                }

                "feature_trial_begin" -> {
                    // 免費體驗開始
                    val trialInfo =
                        Gson().fromJson(Gson().toJson(message.data), FeatureTrialPushData::class.java)
                            ?: return@let

                    // trialInfo comes from serializing the whole data map back to JSON and parsing
                    // it as FeatureTrialPushData, so that class's fields correspond to top-level
                    // payload keys. A null parse ends the branch.
                    val featureName = trialInfo.feature
                    if (featureName.isNullOrEmpty()) {
                        return@let
                    }

                    // The title is chosen from the popup's feature, not the top-level feature,
                    // which only has to be non-empty. Two features are recognized, and any other
                    // leaves the title empty so nothing is shown.
                    val popupFeature = trialInfo.popup.data.feature

                    val title = when {
                        popupFeature == PopupsFeature.ARRIVE_LEAVE_NOTIFICATIONS.desc ->
                            getString(R.string.arrival_departure_notification_free_trial_activation)

                        popupFeature == PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc ->
                            getString(R.string.map_update_free_trial_activation)

                        else -> ""
                    }

                    if (title.isNotEmpty()) {
                        showFreeTrialBeginNotifications(title)
                    }
                }

                "feature_trial_end" -> {
                    // 體驗期間到期
                    val featureName = message.data["feature"]

                    // Three features are recognized here. The friend-latest-update case clears the
                    // stored free-trial flag while the title is being chosen, before anything
                    // checks that a notification will be posted.
                    val title = when {
                        featureName == PopupsFeature.ARRIVE_LEAVE_NOTIFICATIONS.desc -> getString(R.string.arrival_departure_notification_free_trial)
                        featureName == PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc -> {
                            SharedPrefUtils.setFriendLatestUpdateFreeTrial(false)
                            getString(R.string.map_update_free_trial)
                        }

                        featureName == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc -> getString(R.string.vip_popup_resurrect_user_title)
                        else -> ""
                    }

                    // Title and body have to both be non-empty. The two notification features
                    // reuse the trial-begin body text, and the resurrect-user trial has its own.
                    val body = when {
                        featureName == PopupsFeature.ARRIVE_LEAVE_NOTIFICATIONS.desc ||
                                featureName == PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc -> {
                            getString(R.string.body_free_trial_begin)
                        }

                        featureName == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc -> getString(R.string.vip_popup_resurrect_user_body)
                        else -> ""
                    }

                    if (!featureName.isNullOrEmpty() && title.isNotEmpty() && body.isNotEmpty()) {
                        showFreeTrialEndNotifications(title, body, featureName)
                    }
                }

                else -> {
                    // Unknown message type
                }
            }
        }

        // Upload log to Kibana
        if (SharedPrefUtils.shouldUploadIssueTrackerStack(applicationContext)) {
            // Reached after every branch that ends normally or with return@let, and when the type
            // is missing. The Freshchat path and the bare returns above skip it.
            issueTracker.uploadLogsToKibana()
        }
    }

    /**
     * ProcessLifecycleOwner sends onStart when the first activity starts. It sends onStop after
     * the last activity stops, with a short delay, so brief configuration changes do not flip the
     * flag.
     */
    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        isAppInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        isAppInForeground = false
    }

    /**
     * The observer is tied to this service instance, added in onCreate and removed in onDestroy. A
     * new instance starts with the flag false until the replayed onStart arrives.
     */
    override fun onCreate() {
        super<FirebaseMessagingService>.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super<FirebaseMessagingService>.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Both getters look up their singleton on every access instead of caching it in a field.
     */
    internal val statusUpdateManager: StatusUpdateManagerV2
        get() = StatusUpdateManagerV2.getInstance(applicationContext)

    internal val issueTracker: IssueTracker
        get() = IssueTracker.getInstance(applicationContext)

    @SuppressLint("MissingPermission")
    private fun showFriendRequestNotification(
        title: String,
        body: String,
        isBecomeFriendNotification: Boolean,
        fromUID: Int,
        profilePictureUrl: String?,
    ) {
        // if in the foreground, then cancel system notification
        if (isAppInForeground && !isBecomeFriendNotification) {
            return
        }
        externalScope.launch(Dispatchers.IO) {
            FriendRequestNotificationCoroutine(fromUID, this@PushNotificationService, profilePictureUrl, title, body).execute()
        }
    }

    @SuppressLint("MissingPermission")
    private fun showUserSettingsNotification(title: String, body: String, profileId: Int, profilePictureUrl: String?) {
        // No foreground check: long-trip, low-battery and following-place notifications are posted
        // in both states.
        externalScope.launch(Dispatchers.IO) {
            OtherChannelNotifyTask(profileId, this@PushNotificationService, profilePictureUrl, title, body)
        }
    }

    @SuppressLint("MissingPermission")
    private fun showMessageNotification(
        title: String,
        body: String,
        roomId: String,
        notificationId: Int,
        profilePictureUrl: String?,
        extras: Bundle? = null,
    ) {
        // Background only. The check runs when the work is queued, not when the coroutine runs. A
        // null extras bundle is replaced by an empty one.
        if (isAppInForeground) {
            return
        }

        externalScope.launch(context = Dispatchers.IO) {
            showNewMessageNotification(profilePictureUrl, title, roomId, body, extras ?: Bundle(), notificationId)
        }
    }

    @SuppressLint("MissingPermission")
    private fun showMovingReportNotification(
        title: String,
        bodies: List<String>,
        profilePictureUrl: String?,
        profileId: Int,
    ) {
        // No foreground check. bodies holds the lines the caller built, and at least one is
        // present.
        externalScope.launch(context = Dispatchers.IO) {
            MessageNotificationJob(this@PushNotificationService, profileId, profilePictureUrl, title, bodies).run()
        }
    }

    @SuppressLint("MissingPermission")
    private fun showNewPopsNotification() {
        val channelId = NEW_POPS_CHANNEL_ID
        // On Android 8.0 and later the channel must exist before notify. Calling
        // createNotificationChannel again for an existing id does not reset the user's importance
        // setting, so it can run before every post.
        createNotificationChannel(channelId)

        val pendingIntent =
            PendingIntentHelper.getLaunchAppPendingIntent(this, "com.drasaren.tomodoko.action.NEW_POPS")
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_chester)
            .setContentTitle(getString(R.string.someone_sent_you_pets))
            .setContentText(getString(R.string.someone_sent_you_pets_with_link_reminder))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(getString(R.string.someone_sent_you_pets_with_link_reminder))
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(this)) {
            // Ungrouped, on the pops channel at default priority. The tap is a one-shot launch
            // with the NEW_POPS action.
            notify(
                NotificationSharedPrefs.getBffNotificationId(this@PushNotificationService),
                notificationBuilder.build()
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun showNewUnknownPlaceNotification() {
        createNotificationChannel(OTHER_CHANNEL_ID)

        val appName = getAppName()
        val body = getString(R.string.newly_detected_the_location_with_push)
        val pendingIntent = PendingIntentHelper.getNewUnknownPlacePendingIntent(this)

        // The current UID's string form is the group key for the grouped posts built on it here:
        // unknown place, trial begin, trial end and gift received. Its hashCode is the summary id,
        // so each such post replaces the previous summary.
        val groupKey = SharedPrefUtils.getUID()

        val notificationBuilder = NotificationCompat.Builder(this, OTHER_CHANNEL_ID).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(appName)
            setContentText(body)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // action
            setContentIntent(pendingIntent)
            setAutoCancel(true)

            // group
            setGroup(groupKey.toString())
        }

        // The summary repeats the child's title, body and tap target. setGroupSummary(true) makes
        // it the group's header, and the system may show it in place of the collapsed children.
        val summaryBuilder = NotificationCompat.Builder(this, OTHER_CHANNEL_ID).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(appName)
            setContentText(body)
            setContentIntent(pendingIntent)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // group
            setGroup(groupKey.toString())
            setGroupSummary(true)

            // action
            setAutoCancel(true)
        }

        // The child's id comes from NotificationSharedPrefs, while the summary id stays fixed for
        // the group. The child is posted first, then the summary.
        with(NotificationManagerCompat.from(this)) {
            notify(
                NotificationSharedPrefs.getBffNotificationId(this@PushNotificationService),
                notificationBuilder.build()
            )
            notify(groupKey.hashCode(), summaryBuilder.build())
        }
    }

    @SuppressLint("MissingPermission")
    private fun showFreeTrialBeginNotifications(title: String) {
        // Same child-plus-summary layout as the unknown-place notification, with the caller's
        // title, a fixed body and a plain launch intent.
        createNotificationChannel(OTHER_CHANNEL_ID)

        val body = getString(R.string.body_free_trial_begin)
        val pendingIntent = PendingIntentHelper.getLaunchAppPendingIntent(this)

        val groupKey = SharedPrefUtils.getUID()

        val notificationBuilder = NotificationCompat.Builder(this, OTHER_CHANNEL_ID).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // action
            setContentIntent(pendingIntent)
            setAutoCancel(true)

            // group
            setGroup(groupKey.toString())
        }

        val summaryBuilder = NotificationCompat.Builder(this, OTHER_CHANNEL_ID).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            setContentIntent(pendingIntent)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // group
            setGroup(groupKey.toString())
            setGroupSummary(true)

            // action
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(this)) {
            notify(
                NotificationSharedPrefs.getBffNotificationId(this@PushNotificationService),
                notificationBuilder.build()
            )
            notify(groupKey.hashCode(), summaryBuilder.build())
        }
    }

    @SuppressLint("MissingPermission")
    private fun showFreeTrialEndNotifications(title: String, body: String, featureName: String) {
        // Like the trial-begin notification, but the body comes from the caller. The tap intent
        // carries the feature name under KEY_FEATURE with the FREE_TRIAL_END action.
        createNotificationChannel(OTHER_CHANNEL_ID)

        val pendingIntent = PendingIntentHelper.getFreeTrialEndPendingIntent(this, featureName)

        val groupKey = SharedPrefUtils.getUID()

        val notificationBuilder = NotificationCompat.Builder(this, OTHER_CHANNEL_ID).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // action
            setContentIntent(pendingIntent)
            setAutoCancel(true)

            // group
            setGroup(groupKey.toString())
        }

        val summaryBuilder = NotificationCompat.Builder(this, OTHER_CHANNEL_ID).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            setContentIntent(pendingIntent)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // group
            setGroup(groupKey.toString())
            setGroupSummary(true)

            // action
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(this)) {
            notify(
                NotificationSharedPrefs.getBffNotificationId(this@PushNotificationService),
                notificationBuilder.build()
            )
            notify(groupKey.hashCode(), summaryBuilder.build())
        }
    }

    @SuppressLint("MissingPermission")
    private fun showGiftAcceptedNotification(title: String, body: String, agentId: Int, profilePictureUrl: String?) {
        // Posted on IO with no foreground check.
        externalScope.launch(Dispatchers.IO) {
            showPushNotificationCoroutine(agentId, profilePictureUrl, title, body)
        }
    }

    @SuppressLint("MissingPermission")
    private fun showGiftReceivedNotification(bodyForHFU: String?) {
        val channelId = OTHER_CHANNEL_ID
        createNotificationChannel(channelId)

        val title = getString(R.string.example_push_channel_other_request_gift_title)
        val body = getString(R.string.example_push_channel_other_request_gift_message)
        val pendingIntent =
            PendingIntentHelper.getLaunchAppPendingIntent(this, "com.drasaren.tomodoko.action.GIFT_RECEIVED")

        val groupKey = SharedPrefUtils.getUID()

        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // action
            setContentIntent(pendingIntent)
            setAutoCancel(true)

            // group
            setGroup(groupKey.toString())
        }

        val summaryBuilder = NotificationCompat.Builder(this, channelId).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            setContentIntent(pendingIntent)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // group
            setGroup(groupKey.toString())
            setGroupSummary(true)

            // action
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(this)) {
            // A non-empty push_id gives an id through getNotificationId, the same function message
            // notifications use. A missing or empty push_id falls back to NotificationSharedPrefs.
            val notificationId = if (bodyForHFU != null && bodyForHFU.isNotEmpty()) {
                bodyForHFU.getNotificationId()
            } else {
                NotificationSharedPrefs.getBffNotificationId(this@PushNotificationService)
            }

            notify(notificationId, notificationBuilder.build())
            notify(groupKey.hashCode(), summaryBuilder.build())
        }
    }

    @SuppressLint("MissingPermission")
    private fun showInviteComebackNotification(name: String) {
        val channelId = OTHER_CHANNEL_ID
        createNotificationChannel(channelId)

        val title = getString(R.string.example_push_channel_other_invite_again_title, name)
        val body = getString(R.string.example_push_channel_other_invite_again_message, name)
        // Ungrouped, at default priority. The requester's name fills both title and body, and a
        // tap simply opens the app.
        val pendingIntent = PendingIntentHelper.getLaunchAppPendingIntent(this)

        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
            priority = NotificationCompat.PRIORITY_DEFAULT

            // action
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(this)) {
            notify(
                NotificationSharedPrefs.getBffNotificationId(this@PushNotificationService),
                notificationBuilder.build()
            )
        }
    }

    @SuppressLint("MissingPermission")
    private fun showPersonalStatusNotification(from: String, content: String, fromUID: Int?) {
        val channelId = OTHER_CHANNEL_ID
        createNotificationChannel(channelId)

        val title = getString(R.string.someone_status_message, from)
        val body = getString(R.string.someone_says, content)
        val pendingIntent = PendingIntentHelper.getFocusAgentPendingIntent(this, fromUID)

        // Status notifications are grouped per sender. The group key is the sender's uid, and the
        // summary id is its hashCode, which for an Int is the uid itself. A null uid gives the
        // group "null" and summary id 0.
        val groupKey = fromUID

        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
            priority = NotificationCompat.PRIORITY_DEFAULT

            // action
            setContentIntent(pendingIntent)
            setAutoCancel(true)

            // group
            setGroup(groupKey.toString())
        }

        val summaryBuilder = NotificationCompat.Builder(this, channelId).apply {
            // style
            setSmallIcon(R.drawable.ic_chester)

            // content
            setContentTitle(title)
            setContentText(body)
            setContentIntent(pendingIntent)
            // Unlike its default-priority child, this summary uses high priority and public
            // visibility. On Android 8.0 and later, the channel's importance decides how it is
            // shown.
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))

            // group
            setGroup(groupKey.toString())
            setGroupSummary(true)

            // action
            setAutoCancel(true)
        }

        with(NotificationManagerCompat.from(this)) {
            notify(
                NotificationSharedPrefs.getBffNotificationId(this@PushNotificationService),
                notificationBuilder.build()
            )
            notify(groupKey.hashCode(), summaryBuilder.build())
        }
    }

    @SuppressLint("MissingPermission")
    private fun showFriendInstantNotification(body: String, agentId: Int, profilePictureUrl: String?) {
        // Instant friend events are posted on IO regardless of foreground state.
        externalScope.launch(Dispatchers.IO) {
            MessageNotificationCoroutine(this@PushNotificationService, profilePictureUrl, agentId, body).execute()
        }
    }

    @SuppressLint("MissingPermission")
    private fun showStartMovingNotification(body: String, agentId: Int, profilePictureUrl: String?) {
        externalScope.launch(Dispatchers.IO) {
            ShowMessageNotification(this@PushNotificationService, profilePictureUrl, agentId, body).show()
        }
    }

    @SuppressLint("MissingPermission")
    private fun showPreArrivalPlaceNotification(body: String, agentId: Int?, profilePictureUrl: String?) {
        // agentId may be null for pre-arrival pushes, which is why this path uses the nullable-id
        // notifier.
        externalScope.launch(Dispatchers.IO) {
            ShowMessageNotificationWithNullableId(this@PushNotificationService, profilePictureUrl, agentId, body).show()
        }
    }

    // commmon use
    internal fun createNotificationChannel(channelId: String) {
        // Only the display name depends on the id, and an unrecognized id gets the "other" name.
        val name: String = when (channelId) {
            NEW_MESSAGE_CHANNEL_ID -> {
                getString(R.string.channel_name_new_message)
            }

            FRIEND_REQUEST_CHANNEL_ID -> {
                getString(R.string.channel_name_friend)
            }

            NEW_POPS_CHANNEL_ID -> {
                getString(R.string.channel_name_pops)
            }

            else -> {
                getString(R.string.channel_name_other)
            }
        }

        // Every channel is created with high importance and public lock-screen visibility. Once a
        // channel exists, later calls cannot raise or lower its importance.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, name, importance).apply {
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        // Register the channel with the system
        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Cancels one notification by id. If its group held just one other notification, which the
     * group summary is expected to be, it cancels that one too.
     */
    private fun cancelNotification(notificationId: Int) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val activeNotifications = notificationManager.activeNotifications
        // If the id is not currently showing, for example because the user already dismissed it,
        // nothing happens.
        val targetNotification = activeNotifications.find { it.id == notificationId } ?: return
        // The group size is counted before cancelling. Example: child 7 with summary 1234 gives
        // size 2, so cancelling 7 also cancels 1234. Two children plus a summary give size 3, so
        // the summary stays.
        val groupSize = notificationManager.activeNotifications.count {
            it.groupKey == targetNotification.groupKey
        }
        var groupNotifications: MutableList<StatusBarNotification>? =
            mutableListOf()

        if (!TextUtils.isEmpty(targetNotification.groupKey)) {
            for (item in notificationManager.activeNotifications) {
                if (item.groupKey == targetNotification.groupKey) {
                    groupNotifications?.add(
                        item
                    )
                }
            }
        } else {
            groupNotifications = null
        }

        val groupKey = targetNotification.groupKey

        // cancel(id) with no tag matches only notifications that were posted without a tag, as all
        // of this class's are.
        notificationManager.cancel(notificationId)

        // When only the summary would remain in the group, cancel it as well
        if (!TextUtils.isEmpty(groupKey) &&
            groupNotifications != null &&
            groupSize == 2
        ) {
            groupNotifications.firstOrNull { it.id != targetNotification.id }?.let {
                notificationManager.cancel(it.id)
            }
        }
    }

    // notification extra methods
    internal fun getAppName(): String {
        // Line breaks in the app-name resource are removed before the text is used as a
        // notification title.
        return getString(R.string.app_name).replace("\n", "")
    }

    internal fun getDefaultProfilePicture(): Bitmap {
        val drawable = ContextCompat.getDrawable(this, R.drawable.img_default_profile_picture)
        // !! turns a missing drawable into an exception instead of returning a placeholder.
        return drawable!!.toBitmap()
    }

    internal fun getMessageStyle(
        groupKey: String,
        title: String,
        message: String,
        profilePicture: Bitmap?,
    ): NotificationCompat.MessagingStyle {
        // As a side effect, this also publishes a dynamic shortcut under groupKey. The one message
        // carries the current time, and the same Person is both the conversation user and the
        // sender.
        val person = getPerson(title, profilePicture)
        setShortcut(groupKey, title, profilePicture, person)
        val style = NotificationCompat.MessagingStyle(person)
        style.addMessage(
            NotificationCompat.MessagingStyle.Message(message, System.currentTimeMillis(), person)
        )
        return style
    }

    internal fun getPerson(title: String, profilePicture: Bitmap?): Person {
        return Person.Builder().apply {
            setName(title)
            // With no bitmap, the Person has only a name and no icon.
            profilePicture?.let {
                setIcon(IconCompat.createWithBitmap(it))
            }
        }.build()
    }

    internal fun setShortcut(id: String, title: String, profilePicture: Bitmap?, person: Person) {
        // The shortcut opens MainActivity with the FOCUS_ON_AGENT action but no agent uid extra,
        // unlike the PendingIntentHelper focus intents.
        val intent = Intent(this, MainActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = "com.drasaren.tomodoko.action.FOCUS_ON_AGENT"
        }

        val shortcutBuilder = ShortcutInfoCompat.Builder(this, id)
            .setLongLived(true)
            .setIntent(intent)
            .setShortLabel(title)
            .setPerson(person)

        profilePicture?.let {
            val icon = IconCompat.createWithBitmap(it)
            shortcutBuilder.setIcon(icon)
        }

        // pushDynamicShortcut updates an existing shortcut with the same id instead of adding a
        // duplicate.
        ShortcutManagerCompat.pushDynamicShortcut(
            this,
            shortcutBuilder.build()
        )
    }

    @SuppressLint("MissingPermission")
    private fun showFamilyPlanExpiredNotification(family: FamilyInfoWithoutMembership, popupId: Long) {
        // All four family notifiers return at once while the app is visible. Of the branches that
        // call them, only the invitation one also sends a broadcast.
        if (isAppInForeground) {
            return
        }

        externalScope.launch(context = Dispatchers.IO) {
            FamilyPlanExpiredNotifier(this@PushNotificationService, family, popupId).showNotification()
        }
    }

    @SuppressLint("MissingPermission")
    private fun showFamilyPlanGotAcceptedNotification(family: FamilyInfoWithoutMembership, newMember: FamilyMemberWithoutDetails) {
        if (isAppInForeground) {
            return
        }

        externalScope.launch(context = Dispatchers.IO) {
            FamilyMemberNotifier(this@PushNotificationService, family, newMember).showNotification()
        }
    }

    @SuppressLint("MissingPermission")
    private fun showFamilyPlanGotRemovedNotification(family: FamilyInfoWithoutMembership, popupId: Long) {
        if (isAppInForeground) {
            return
        }

        externalScope.launch(context = Dispatchers.IO) {
            FamilyRemovalNotificationCoroutine(popupId, this@PushNotificationService, family).execute()
        }
    }

    @SuppressLint("MissingPermission")
    private fun showFamilyPlanGotInvitedNotification(family: FamilyInfoWithoutMembership, popupId: Long) {
        if (isAppInForeground) {
            return
        }

        externalScope.launch(context = Dispatchers.IO) {
            FamilyInvitationNotificationCoroutine(popupId, this@PushNotificationService, family).execute()
        }
    }

    ///////////////
    // internal use
    ///////////////
    @SuppressLint("MissingPermission")
    internal fun showStickerNotification(
        title: String,
        roomId: String,
        from: Int,
        profilePictureUrl: String?,
        extras: Bundle? = null,
    ) {
        // Returns while the app is visible. Otherwise it runs NewMessageChannelTask in a fresh IO
        // scope, not in externalScope, and turns null extras into an empty bundle.
        if (isAppInForeground) {
            return
        }
        // show notification
        CoroutineScope(context = Dispatchers.IO).launch {
            NewMessageChannelTask(this@PushNotificationService, roomId, extras ?: Bundle(), from, profilePictureUrl, title)
        }
    }
}
