/*
 * Hosts the app's navigation graph and turns launch intents, deep links, notification actions and
 * remote ACPS decisions into screen changes, paywalls, ads and in-process broadcasts. On a fresh
 * creation, setLaunchEvent records a single LaunchEvent. Other code reads it through launchEvent
 * and marks it handled with onLaunchEventTriggered. While the activity is already running,
 * onNewIntent instead turns the same kinds of input into a LocalBroadcastManager intent. onCreate
 * applies the stored theme before anything is inflated, then wires the lifecycle singletons, SDKs
 * and ViewModel streams. The ACPS listener registered in initCommonLib sends each event name to a
 * Superwall registration, a local paywall or bottom sheet, an ad, or navigation, and reports
 * impressions back through countByTrigger and sendLog.
 */
package com.drasaren.tomodoko

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.drasaren.tomodoko.acps.ACPSAProduct
import com.drasaren.tomodoko.acps.ACPSActionData
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.ad.AppLovinLifecycle
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.auth.TokenRefreshError
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.billing.SubscribeResult
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.databinding.ActivityMainBinding
import com.drasaren.tomodoko.enums.BroadcastEvent
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.superwall.SuperwallUtils
import com.drasaren.tomodoko.ui.BottomSheetTask
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.ui.LoadingDialog
import com.drasaren.tomodoko.ui.LoadingType
import com.drasaren.tomodoko.ui.adblocker.AdBlockerBottomSheet
import com.drasaren.tomodoko.ui.chat.sticker.FeaturePromotionType
import com.drasaren.tomodoko.ui.contacts.country.CountryData
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerManager
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialV2Fragment
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature
import com.drasaren.tomodoko.ui.subscription.feature.FeatureBasedSubscriptionFragment
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.FreeHeartManager
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.findNavController
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.showPaywall
import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import com.drasaren.tomodoko.utility.showUpgradePlanBottomSheet
import com.drasaren.tomodoko.utility.toContentString
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.worker.NotificationWorkerUtils
import com.synelix.commonlib.CommonLib
import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.PaywallCloseReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Action name for the local broadcasts that onNewIntent builds. Those intents spell the same
 * string out literally instead of using this constant.
 */
const val INTENT_ACTION_INTERNAL_BROADCAST: String =
    "com.drasaren.tomodoko.action.INTERNAL_BROADCAST"

/**
 * The IN_APP_EVENT_* values are the "eventType" strings that the CommonLib callback passes to
 * iaaInAppEvent. The callback writes them as literals, one per recognised in-app path.
 */
const val IN_APP_EVENT_EXPLORE: String = "explore"

const val IN_APP_EVENT_INVITATION: String = "invitations"

const val IN_APP_EVENT_SHARING: String = "sharing"

const val IN_APP_EVENT_SUBSCRIPTION: String = "subscription"

const val IN_APP_EVENT_VIEW_HISTORY: String = "viewHistory"

/**
 * Extra key that holds the BroadcastEvent in every intent built by onNewIntent, where it is
 * written as the literal "broadcastEvent".
 */
const val KEY_BROADCAST_EVENT: String = "broadcastEvent"

/**
 * Bundle key for the in-app event name handed to iaaInAppEvent. For example, the path "/sharing"
 * yields a bundle with eventType = "sharing".
 */
const val KEY_IN_APP_EVENT_TYPE: String = "eventType"

/**
 * Instance state here, such as the launch event, the loading dialog and the session job, is
 * rebuilt whenever the activity is recreated, for example by changeTheme. Because setLaunchEvent
 * runs only when savedInstanceState is null, a recreated instance starts with a NONE launch event.
 */
class MainActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "MainActivity"
        /**
         * Only URIs whose host equals this value are parsed as app deep links, in both onNewIntent
         * and setLaunchEvent. Any other URI falls through to the extras and action checks.
         */
        private const val SCHEMA_HOST = "deeplink.example"
        /**
         * For links to this host, the CommonLib callback opens the LINE app when it is installed
         * and otherwise lets the WebView handle the link.
         */
        private const val LINE_ME_HOST = "line.me"
        /**
         * CommonLib URLs with this host are not loaded. Their path is turned into an iaaInAppEvent
         * call.
         */
        private const val IN_APP_EVENT_HOST = "inapp.example"
        /**
         * The CommonLib callback compares Uri.path against PATH_SHARING, PATH_INVITATION,
         * PATH_EXPLORE, PATH_SUBSCRIBE and PATH_VIEW_HISTORY. getDeeplinkEvent compares against
         * literal strings of the same form.
         */
        private const val PATH_NOTIFICATIONS = "/notifications"
        private const val PATH_EXPLORE = "/explore"
        private const val PATH_SUBSCRIBE = "/subscription"
        private const val PATH_VIEW_HISTORY = "/history"
        private const val PATH_PROFILE = "/profile"
        private const val PATH_PLACES = "/places"
        private const val PATH_INVITATION = "/invitation"
        private const val PATH_SHARING = "/sharing"
        private const val PATH_YOUR_WORLD = "/yourWorld"
        private const val REVENUE_CAT_API_KEY = "YOUR_REVENUECAT_API_KEY"
        /**
         * Passed as the API key to Superwall.configure in onCreate.
         */
        private const val SUPERWALL_API_KEY = "YOUR_SUPERWALL_API_KEY"
        /**
         * FRESHCHAT_APP_ID and FRESHCHAT_APP_KEY build the FreshchatConfig in onCreate.
         * FRESHCHAT_DOMAIN is then set on that config before Freshchat is initialised.
         */
        private const val FRESHCHAT_APP_ID = "YOUR_FRESHCHAT_APP_ID"
        private const val FRESHCHAT_APP_KEY = "YOUR_FRESHCHAT_APP_KEY"
        private const val FRESHCHAT_DOMAIN = "msdk.freshchat.com"

        /**
         * Formats a code as a suffix for an error message. For example, 916 becomes "(916)" and
         * null becomes "", so the message is left as it is.
         */
        fun asErrorCode(code: Int?): String {
            return if (code != null) "($code)" else ""
        }

        /**
         * Matches the whole path exactly, so a trailing slash or an extra segment yields null and
         * the link is ignored. The "/user" path also needs a "handle" query parameter:
         * "/user?handle=abc" gives InviteByHandle("abc"), while "/user" alone gives null.
         */
        private fun Uri.getDeeplinkEvent(): DeeplinkEvent? {
            return when (path) {
                "/subscription" -> {
                    DeeplinkEvent.SubscriptionPage
                }

                "/invitation" -> {
                    DeeplinkEvent.AddFriend
                }

                "/user" -> getQueryParameter("handle")?.let { DeeplinkEvent.InviteByHandle(it) }
                "/profile" -> {
                    DeeplinkEvent.ViewSelfProfile
                }

                "/explore" -> {
                    DeeplinkEvent.DatingMap
                }

                "/places" -> {
                    DeeplinkEvent.AddPlaces
                }

                "/history" -> {
                    DeeplinkEvent.ViewHistory
                }
                "/notifications" -> {
                    DeeplinkEvent.NotificationSettings
                }

                "/yourWorld" -> {
                    DeeplinkEvent.YourWorld
                }
                else -> null
            }
        }

        /**
         * Compares the scheme string exactly as Uri parsed it. A relative URI has a null scheme
         * and returns false.
         */
        private fun Uri.isHttpUrl(): Boolean {
            return scheme == "https" || scheme == "http"
        }

        /**
         * Tests the recents-relaunch flag bit with a mask. setLaunchEvent returns early when it is
         * set, so the deep link or notification action of the first launch is not acted on again.
         */
        private fun Intent.isLaunchFromHistory(): Boolean {
            return (flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        }

        /**
         * Turns a failed SubscribeResult into the number shown after "something went wrong". For
         * example, ClientNotReady gives 917 and the message ends in "(917)". UnexpectedError
         * carries its own code, and any type not listed falls to 200.
         */
        private fun SubscribeResult.toErrorCode(): Int {
            return when (this) {
                is SubscribeResult.PausedPurchaseExist -> 901
                is SubscribeResult.PendingPurchaseExist -> 912
                is SubscribeResult.ProductAlreadyInDevice -> 913
                is SubscribeResult.ProductAlreadyOnServer -> 914
                is SubscribeResult.OfferNotFound -> 915
                is SubscribeResult.ProductNotFound -> 916
                is SubscribeResult.ClientNotReady -> 917
                is SubscribeResult.UnexpectedError -> code
                else -> 200
            }
        }
    }

    /**
     * Cache behind countryData. It stays null until the first read that gets a non-null result.
     */
    private var countryCodeList: CountryData? = null

    /**
     * viewModel, adViewModel and billingViewModel are created lazily on first access with the
     * application-wide AndroidViewModelFactory. They are kept in this activity's ViewModel store,
     * so they outlive recreate().
     */
    val viewModel: MainActivityViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    val adViewModel: AdViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    val billingViewModel: BillingViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    /**
     * Assigned in onCreate. getSubsProductStatus, hasFreeTrial, isProductAvailable,
     * checkOnboardingSubscribe and setACPSProducts throw UninitializedPropertyAccessException if
     * called before that.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    /**
     * Assigned in onCreate and added as a lifecycle observer there. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appLovinLifecycle: AppLovinLifecycle
    /**
     * The single dialog that showLoadingWindow manages. It is null whenever no loading dialog is
     * up.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Fetches the singleton through the application context on every access, so no reference to it
     * is held by this activity.
     */
    val acpsManager: ACPSManager
        get() = ACPSManager.getInstance(applicationContext)

    /**
     * Receives the in-app event bundles from the CommonLib callback. If it is null, a recognised
     * in-app path is still reported as handled (true), but nothing happens.
     */
    var iaaInAppEvent: ((Bundle) -> Unit)? = null

    /**
     * Loads countries lazily on the first read. If Utils.getCountries returns null, the next read
     * tries again.
     */
    val countryData: CountryData?
        get() {
            if (countryCodeList == null) countryCodeList = Utils.getCountries(applicationContext)
            return countryCodeList
        }

    /**
     * Starts as NONE and is written only by setLaunchEvent. Within that method, later checks
     * overwrite earlier ones unless a branch returns.
     */
    private var _launchEvent = LaunchEvent(LaunchEventType.NONE)

    val launchEvent: LaunchEvent
        get() = _launchEvent

    /**
     * Created on first access and then shared for the activity's lifetime.
     */
    val stackableBottomSheetTask: BottomSheetTask by lazy { BottomSheetTask() }

    /**
     * Registered during onCreate, because the Activity Result API requires registration before the
     * activity reaches STARTED. onMaintain launches through it so that the restart result is
     * handled.
     */
    private var mainActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * One case per deep-link path recognised by getDeeplinkEvent. Only InviteByHandle carries
     * data.
     */
    sealed class DeeplinkEvent {
        data object SubscriptionPage : DeeplinkEvent()
        data class InviteByHandle(val handle: String) : DeeplinkEvent()
        data object ViewSelfProfile : DeeplinkEvent()
        data object DatingMap : DeeplinkEvent()
        data object AddFriend : DeeplinkEvent()
        data object AddPlaces : DeeplinkEvent()
        data object ViewHistory : DeeplinkEvent()
        data object YourWorld : DeeplinkEvent()
        data object NotificationSettings : DeeplinkEvent()
    }

    /**
     * DAILY_PROFILE_VIEWS is reached both from the "/history" deep link and from the
     * ACTION_DAILY_PROFILE action. NONE means there is nothing to handle.
     */
    enum class LaunchEventType {
        HANDLE_INVITATION,
        NEW_MESSAGE,
        FOCUS_ON_AGENT,
        NEW_POPS,
        DAILY_PROFILE_VIEWS,
        GIFT_RECEIVED,
        GIFT_ACCEPTED,
        NEW_UNKNOWN_PLACE,
        VIEW_SELF_PROFILE,
        TO_DATING_MAP,
        ADD_FRIEND,
        ADD_PLACES,
        SHOW_SUBSCRIPTION_PAGE,
        NOTIFICATION_SETTINGS,
        FAMILY_PLAN_DETAIL,
        YOUR_WORLD,
        NONE,
    }

    /**
     * data holds what the target screen needs, such as "handle", "roomId"/"roomTitle",
     * "keyFocusAgentUid" or "familyId". isConsumed is mutable so the same object can be flagged
     * once it has been acted on.
     */
    class LaunchEvent(
        val type: LaunchEventType,
        val data: Bundle? = null,
        var isConsumed: Boolean = false,
    )

    /**
     * Only flags the current event. Its type and data stay readable, so readers must check
     * isConsumed to avoid acting twice.
     */
    fun onLaunchEventTriggered() {
        _launchEvent.isConsumed = true
    }

    /**
     * Runs in a fixed order before moving to the start screen: cancel scheduled workers, clear the
     * photo picker, hide the keyboard and remove alert dialogs. forceSignOut relies on this.
     */
    fun clearEventsAndNavigateToStartUsingFragment() {
        NotificationWorkerUtils.cancelAllWorkers(this)
        PhotoPickerManager.getInstance(applicationContext).clearManager()
        currentFocus?.hideSoftKeyboard()
        DialogUtils.removeAllAlertDialog()
        findNavController().navigate(
            MainGraphDirections.actionGlobalToStartUsingFragment(),
        )
    }

    /**
     * Handles intents delivered while this instance already exists and turns each one into at most
     * one internal broadcast. Unmatched intents send nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "ON_NEW_INTENT")
        intent?.let {
            // A "bffsuperwall" URI goes to Superwall, and processing then continues. It becomes a
            // broadcast only if its host or its extras and action also match a branch below.
            val bffSuperWallDeepLinkUri = it.data?.takeIf { uri -> uri.scheme == "bffsuperwall" }
            bffSuperWallDeepLinkUri?.let { uri ->
                Log.d(TAG, "handle deeplink of superwall")
                Superwall.instance.handleDeepLink(uri)
            }
            // The shared host filter means a URI from another host yields a null deeplinkEvent, so
            // only extras or the action can match.
            val appDeepLinkUri =
                it.data?.takeIf { uri -> uri.host == SCHEMA_HOST }
            val messageRoomId = it.getStringExtra("roomId")
            val messageRoomTitle = it.getStringExtra("roomTitle")
            val stickerRoomId = it.getStringExtra("stickerRoomId")
            val intentAction = it.action
            val featureName = it.getStringExtra("feature")
            val deeplinkEvent = appDeepLinkUri?.getDeeplinkEvent()
            // Kotlin takes the first true branch, so deep links outrank message extras, which
            // outrank actions. For example, an intent with a "/profile" link and roomId/roomTitle
            // broadcasts only VIEW_SELF_PROFILE.
            val broadcastIntent = when {
                deeplinkEvent is DeeplinkEvent.InviteByHandle -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.INVITE_BY_HANDLE)
                        putExtra("handle", deeplinkEvent.handle)
                    }
                }

                deeplinkEvent is DeeplinkEvent.ViewSelfProfile -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.VIEW_SELF_PROFILE)
                    }
                }

                deeplinkEvent is DeeplinkEvent.AddFriend -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.ADD_FRIEND)
                    }
                }

                deeplinkEvent is DeeplinkEvent.AddPlaces -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.ADD_PLACES)
                    }
                }

                deeplinkEvent is DeeplinkEvent.NotificationSettings -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.NOTIFICATION_SETTINGS)
                    }
                }

                deeplinkEvent is DeeplinkEvent.SubscriptionPage -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.SHOW_SUBSCRIPTION_PAGE)
                    }
                }

                // The "/history" deep link reuses DAILY_PROFILE_VIEWS, the same event as the
                // ACTION_DAILY_PROFILE branch below.
                deeplinkEvent is DeeplinkEvent.ViewHistory -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.DAILY_PROFILE_VIEWS)
                    }
                }

                deeplinkEvent is DeeplinkEvent.DatingMap -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.DATING_MAP)
                    }
                }

                deeplinkEvent is DeeplinkEvent.YourWorld -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.YOUR_WORLD)
                    }
                }

                // Needs both roomId and roomTitle. stickerRoomId is added only when present, so
                // receivers see it as absent rather than null.
                messageRoomId != null && messageRoomTitle != null -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.NEW_STATIC_MESSAGE)
                        putExtra("roomId", messageRoomId)
                        putExtra("roomTitle", messageRoomTitle)
                        stickerRoomId?.let { stickerRoomId ->
                            putExtra("stickerRoomId", stickerRoomId)
                        }
                    }
                }

                // A missing "keyFocusAgentUid" is forwarded as -1. setLaunchEvent reads the same
                // key with Bundle.getInt, whose default is 0.
                intentAction == "com.drasaren.tomodoko.action.FOCUS_ON_AGENT" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.FOCUS_ON_AGENT)
                        putExtra(
                            "keyFocusAgentUid",
                            it.getIntExtra("keyFocusAgentUid", -1),
                        )
                    }
                }

                // Clears the pops-received flag before broadcasting, as setLaunchEvent does for
                // the same action.
                intentAction == "com.drasaren.tomodoko.action.NEW_POPS" -> {
                    SharedPrefUtils.setPopsReceivedFlag(false)
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.NEW_POPS)
                    }
                }

                intentAction == "com.drasaren.tomodoko.action.ACTION_DAILY_PROFILE" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.DAILY_PROFILE_VIEWS)
                    }
                }

                intentAction == "com.drasaren.tomodoko.action.GIFT_RECEIVED" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.GIFT_RECEIVED)
                    }
                }

                intentAction == "com.drasaren.tomodoko.action.GIFT_ACCEPTED" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.GIFT_ACCEPTED)
                        putExtra(
                            "keyFocusAgentUid",
                            it.getIntExtra("keyFocusAgentUid", -1),
                        )
                    }
                }

                // featureName may be null. putExtra then stores a null String under "feature"
                // rather than leaving the key out.
                intentAction == "com.drasaren.tomodoko.action.FREE_TRIAL_END" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.FREE_TRIAL_END)
                        putExtra("feature", featureName)
                    }
                }

                intentAction == "com.drasaren.tomodoko.action.NEW_UNKNOWN_PLACE" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.NEW_UNKNOWN_PLACE)
                    }
                }

                // The three family-plan notification branches copy the "family" parcelable and
                // "popupId" (-1 when absent) into the broadcast.
                intentAction == "com.drasaren.tomodoko.action.FAMILY_PLAN_EXPIRED" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.FAMILY_PLAN_EXPIRED)
                        putExtra(
                            "family",
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableExtra(
                                    "family",
                                    FamilyInfoWithoutMembership::class.java,
                                )
                            } else {
                                // Before API 33 the untyped getter is used. as? turns a parcelable
                                // of another type into null instead of throwing.
                                it.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                            },
                        )
                        putExtra(
                            "popupId",
                            it.getLongExtra("popupId", -1L),
                        )
                    }
                }

                intentAction == "com.drasaren.tomodoko.action.FAMILY_PLAN_GOT_REMOVED" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.FAMILY_PLAN_GOT_REMOVED)
                        putExtra(
                            "family",
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableExtra(
                                    "family",
                                    FamilyInfoWithoutMembership::class.java,
                                )
                            } else {
                                it.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                            },
                        )
                        putExtra(
                            "popupId",
                            it.getLongExtra("popupId", -1L),
                        )
                    }
                }

                intentAction == "com.drasaren.tomodoko.action.FAMILY_PLAN_GOT_INVITED" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.FAMILY_PLAN_GOT_INVITED)
                        putExtra(
                            "family",
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableExtra(
                                    "family",
                                    FamilyInfoWithoutMembership::class.java,
                                )
                            } else {
                                it.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                            },
                        )
                        putExtra(
                            "popupId",
                            it.getLongExtra("popupId", -1L),
                        )
                    }
                }

                // Unlike the other family-plan branches, this one forwards no popupId.
                intentAction == "com.drasaren.tomodoko.action.FAMILY_PLAN_DETAIL" -> {
                    Intent("com.drasaren.tomodoko.action.INTERNAL_BROADCAST").apply {
                        putExtra("broadcastEvent", BroadcastEvent.FAMILY_PLAN_DETAIL)
                        putExtra(
                            "family",
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableExtra(
                                    "family",
                                    FamilyInfoWithoutMembership::class.java,
                                )
                            } else {
                                it.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                            },
                        )
                    }
                }

                else -> null
            }
            // LocalBroadcastManager delivers only to receivers registered in this process at send
            // time. A broadcast sent while none is registered is not kept for later.
            broadcastIntent?.let { targetIntent ->
                LocalBroadcastManager.getInstance(this).sendBroadcast(targetIntent)
            }
        }
    }

    /**
     * Lets content draw behind the system bars. Layouts must apply the insets themselves.
     */
    private fun displayContentEdge2Edge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Stored ids 1 to 4 select the named themes, and any other value selects ThemeCool.
     */
    private fun setThemeById() {
        when (SharedPrefUtils.getAppThemeId()) {
            1 -> setTheme(R.style.ThemeLight)
            2 -> setTheme(R.style.ThemeDark)
            3 -> setTheme(R.style.ThemeRed)
            4 -> setTheme(R.style.ThemePink)
            else -> setTheme(R.style.ThemeCool)
        }
    }

    /**
     * Returns early for the current id to avoid a pointless recreate(). Otherwise it saves the id
     * first, because the recreated onCreate calls setThemeById, which reads the stored value.
     */
    fun changeTheme(themeId: Int) {
        if (themeId == SharedPrefUtils.getAppThemeId()) return
        SharedPrefUtils.setAppThemeId(themeId)
        recreate()
    }

    /**
     * Setup order matters: theme, super, window, result launcher, lifecycle singletons, observers,
     * content view, SDKs, then the launch event and back handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate and the binding inflate so that every view resolves the
        // chosen theme's attributes.
        setThemeById()
        super.onCreate(savedInstanceState)
        displayContentEdge2Edge()
        mainActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                // Relaunch the activity with cleared ACPS data
                if (activityResult.resultCode == CommonWebViewActivity.RESULT_CODE_RESTART_APP) {
                    acpsManager.clearData()
                    // The old task is removed before the new MainActivity starts, so the new
                    // instance is created without saved state and runs setLaunchEvent again.
                    finishAndRemoveTask()
                    startActivity(Intent(this@MainActivity, MainActivity::class.java))
                }
            }
        BffFirebaseRemoteConfig.getInstance(this)
        billingClientLifecycle = BillingClientLifecycle.getInstance(applicationContext)
        appLovinLifecycle = AppLovinLifecycle.getInstance(applicationContext)
        // Registering the singletons as observers here ties them to this activity's lifecycle.
        // Observers added in onCreate also receive ON_CREATE.
        lifecycle.addObserver(billingClientLifecycle)
        lifecycle.addObserver(appLovinLifecycle)
        lifecycle.addObserver(MBIDManager.getInstance(applicationContext))
        lifecycle.addObserver(FreeHeartManager.getInstance(applicationContext))
        val binding = ActivityMainBinding.inflate(layoutInflater)
        // Drives the inline clProgress view. This is separate from the LoadingDialog that
        // showLoadingWindow controls.
        viewModel.isShowLoading.observe(this) {
            binding.clProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
        // A null popup is skipped. The VIP resurrect trial feature opens FreeTrialV2Fragment and
        // any other popup opens FreeTrialBottomSheet, and neither opens while a copy is already in
        // supportFragmentManager.
        lifecycleScope.launch {
            viewModel.popup.collect { popup ->
                when {
                    popup == null -> Unit
                    popup.data.feature == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc -> showFreeTrialV2Fragment(popup)
                    else -> showFreeTrialBottomSheet(popup)
                }
            }
        }
        // Both this stream and loadingSources below call showLoadingWindow. Whichever emits last
        // decides whether the dialog is showing.
        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading ->
                showLoadingWindow(showLoading)
            }
        }
        setContentView(binding.root)
        // The topic subscription result is only logged.
        Firebase.messaging.subscribeToTopic("android").addOnCompleteListener { task ->
            Log.d("PushNotification", "is subscribe success: " + task.isSuccessful)
        }
        val freshchatConfig = FreshchatConfig(FRESHCHAT_APP_ID, FRESHCHAT_APP_KEY)
        freshchatConfig.domain = FRESHCHAT_DOMAIN
        Freshchat.getInstance(applicationContext).init(freshchatConfig)
        // Fetches the FCM token asynchronously. On success it goes to the ViewModel and to a
        // MainActivityEventHandler; no failure listener is attached.
        Firebase.messaging.token.addOnSuccessListener { token ->
            viewModel.updateFirebaseToken(token)
            MainActivityEventHandler(this, 3).invoke(token)
        }
        initCommonLib()
        // Uses the same BillingClientLifecycle singleton as the purchase controller, so Superwall
        // purchases go through the billing object observed above.
        Superwall.configure(
            applicationContext = applicationContext,
            apiKey = SUPERWALL_API_KEY,
            purchaseController = BillingClientLifecycle.getInstance(
                applicationContext,
            ),
        ) {
            Log.d(TAG, "Superwall configured")
        }
        lifecycleScope.launch {
            // A null value is ignored. Without membership, the ACPS friend-update callback gets
            // false and the timeline reward callback runs, each only if set.
            viewModel.hasMembership.collect { hasMembership ->
                if (hasMembership == null) return@collect
                if (hasMembership.not()) {
                    lifecycleScope.launch {
                        acpsManager.onFriendLastUpdateNotificationSubscribed?.invoke(false)
                        acpsManager.onTimelineRewardVideo?.invoke()
                    }
                } else {
                    // Having membership resets both timeline close counters to 0, so the 7-close
                    // threshold counts from zero again.
                    SharedPrefUtils.setTimelineCloseSubscriptionPageCount(0)
                    SharedPrefUtils.setTimelineCloseUpgradePlanPageCount(0)
                }
            }
        }
        // Each stream is observed with this activity as the lifecycle owner, so handlers stop
        // receiving once it is destroyed.
        viewModel.initWithAuthStateEvent.observe(this, MainActivityEventHandler(this, 4)::invoke)
        viewModel.rootEvent.observe(this, LogoutEventHandler(this)::invoke)
        viewModel.tokenRefreshError.observe(this, MainActivityEventHandler(this, 5)::invoke)
        viewModel.errorEvent.observe(this, AppStartErrorHandler(this)::invoke)
        // A null result is skipped. On success, if the start-app-loading flag is set, the flag is
        // cleared and the app moves to the start screen before the success dialog shows. Any other
        // result shows the error dialog with toErrorCode's suffix.
        billingViewModel.subscribeResultEvent.observe(this) {
            it?.let { subscribeResult ->
                if (subscribeResult is SubscribeResult.Success) {
                    if (SharedPrefUtils.isStartAppLoadingSubscribe()) {
                        SharedPrefUtils.setStartAppLoadingSubscribe(false)
                        toStartUsingFragment()
                    }
                    showAlertDialog(getString(R.string.subscription_success))
                } else {
                    showAlertDialogWithCSButton(
                        getString(R.string.something_went_wrong) + asErrorCode(subscribeResult.toErrorCode()),
                    )
                }
            }
        }
        billingViewModel.registerPurchaseSuccessEvent.observe(this, MainActivityEventHandler(this, 0)::invoke)
        billingViewModel.registerFamilyPlanSuccessEvent.observe(this, MainActivityEventHandler(this, 1)::invoke)
        // The dialog stays up while the set of loading sources is non-empty. showLoading(value,
        // source) feeds this set through updateLoadingSource.
        lifecycleScope.launch {
            viewModel.loadingSources.collect {
                showLoadingWindow(it.isNotEmpty())
            }
        }
        lifecycleScope.launch { LoadingStateObserver(this@MainActivity).observe() }
        BillingLoadingObserver(this).observe()
        lifecycleScope.launch { HasMembershipObserver(this@MainActivity).execute() }
        viewModel.appOpen()
        SharedPrefUtils.onAppLaunch()
        // Only a fresh creation reads the launch intent. A configuration change or a theme
        // recreate therefore does not bring back an event that was already handled.
        if (savedInstanceState == null) {
            setLaunchEvent()
        }
        // On the home screen, back goes to HomeFragment. On the listed top-level screens it moves
        // the task to the background. Elsewhere it pops the stack, and if nothing can be popped it
        // also backgrounds the task. This handler never finishes the activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The non-null cast throws if the container holds something other than a
                    // NavHostFragment.
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
                    val navController = fragment.navController
                    when (navController.currentDestination?.id) {
                        R.id.homeFragment -> {
                            // The nullable cast leaves pagerFragment null when no HomeFragment
                            // child exists, and back is then ignored.
                            val pagerFragment =
                                fragment.childFragmentManager.fragments.find { childFragment -> childFragment is HomeFragment } as HomeFragment?
                            pagerFragment?.onBackPressed()
                        }

                        R.id.settingsFragment,
                        R.id.notificationFragment,
                        R.id.chatFragment,
                        R.id.postFragment,
                        R.id.exploreFragment,
                        -> moveTaskToBack(true)

                        else -> {
                            if (!navController.popBackStack()) {
                                moveTaskToBack(true)
                            }
                        }
                    }
                }
            },
        )

        // Counts this launch now if the ACPS script is ready, or as soon as it becomes ready.
        setLaunchAppCount()
    }

    /**
     * The getter builds a new callback object on each read. initCommonLib reads it once while
     * initialising.
     */
    private val commonLibIAACallback: CommonLib.CommonLibIAACallback
        get() = object : CommonLib.CommonLibIAACallback() {
            // Returning true means this activity handled the URL. A null view marks a request that
            // did not come from WebView navigation.
            override fun shouldOverrideUrlLoading(
                presentingActivity: Activity,
                view: WebView?,
                customUrl: String?,
            ): Boolean {
                // A null URL goes straight to the default handling.
                val url = customUrl ?: return super.shouldOverrideUrlLoading(
                    presentingActivity,
                    view,
                    null,
                )
                val forCapture = view == null
                try {
                    val uri: Uri = Uri.parse(url)
                    return when (uri.host) {
                        // Opens the link in LINE only when that app is installed, and returns
                        // false otherwise so the link loads normally. The component and selector
                        // are cleared and BROWSABLE is added, so the URI cannot name an explicit
                        // target and only browsable activities can receive it.
                        LINE_ME_HOST -> {
                            if (AppSharingUtils.isSocialMediaInstalled(
                                    this@MainActivity,
                                    "jp.naver.line.android",
                                )
                            ) {
                                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                startActivity(intent)
                                true
                            } else {
                                false
                            }
                        }

                        // A null path or an unknown path returns false. A known path calls
                        // iaaInAppEvent with its eventType, and then returns true.
                        IN_APP_EVENT_HOST -> {
                            when (uri.path ?: return false) {
                                PATH_SHARING ->
                                    iaaInAppEvent?.invoke(bundleOf("eventType" to "sharing"))

                                PATH_INVITATION ->
                                    iaaInAppEvent?.invoke(bundleOf("eventType" to "invitations"))

                                PATH_EXPLORE ->
                                    iaaInAppEvent?.invoke(bundleOf("eventType" to "explore"))

                                PATH_SUBSCRIBE ->
                                    iaaInAppEvent?.invoke(bundleOf("eventType" to "subscription"))

                                PATH_VIEW_HISTORY ->
                                    iaaInAppEvent?.invoke(bundleOf("eventType" to "viewHistory"))

                                else -> return false
                            }
                            true
                        }

                        else -> {
                            // For other hosts, an http(s) URL with no WebView is opened in an
                            // external viewer. Everything else uses the library's default
                            // handling.
                            if (forCapture && uri.isHttpUrl()) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = uri
                                startActivity(intent)
                                true
                            } else {
                                super.shouldOverrideUrlLoading(
                                    presentingActivity,
                                    view,
                                    url,
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, such as a malformed intent URI or no activity able to handle
                    // it, falls back to the default handling.
                    Log.d(TAG, "exception")
                    return super.shouldOverrideUrlLoading(presentingActivity, view, url)
                }
            }
        }

    /**
     * Starts the CommonLib page. Messages from the page go to acpsManager.handleReceiveData, and
     * ACPS replies come back through the listener registered below.
     */
    private fun initCommonLib() {
        CommonLib.InitBuilder()
            .withCommonLibVersion(2)
            .withUrl("https://iaa-config.example/js/android/page.html")
            .withMessageCallback(object : CommonLib.MessageCallback {
                override fun onMessageReceive(data: JSONObject) {
                    acpsManager.handleReceiveData(data)
                }
            })
            .withCommonLibIAACallback(commonLibIAACallback)
            .init(this)
        acpsManager.setEventListener(object : ACPSManager.ACPSEventListener {
            // Called when ACPS decides not to present anything. The named events continue the app
            // flow or start a Superwall fallback, and unlisted events are ignored.
            override fun onDidNotTrigger(data: ACPSActionData) {
                when (data.event) {
                    "bff_onboarding_completed" -> {
                        onBoardingEnd()
                    }

                    "bff_shake_to_find_friend" -> {
                        toShakeToAddFriendPage(data)
                    }

                    "after_sales_pitch" -> {
                        toStartUsingFragment()
                    }

                    "VIP_resurrect_end",
                    "VIP_arrivepush_end",
                    "VIP_friendlatestupdate_end",
                    -> {
                        superWallWithNotSubscribedBackOffEvent(data)
                    }

                    "bff_click_close_banner",
                    "bff_sticker_promotion_click_vip",
                    -> {
                        superWallBackOffEvent(data)
                    }
                }
            }

            // Opens the maintenance URL in CommonWebViewActivity through the result launcher, so a
            // restart result clears the ACPS data. Nothing opens if the launcher is null.
            override fun onMaintain(url: String) {
                val bundle = Bundle().apply {
                    putBoolean("isMaintain", true)
                    putString("url", url)
                }
                val intent = Intent(this@MainActivity, CommonWebViewActivity::class.java)
                intent.putExtras(bundle)
                mainActivityResultLauncher?.launch(intent)
            }

            override fun onPresentLocalPayWall(data: ACPSActionData) {
                this@MainActivity.onPresentLocalPayWall(data)
            }

            override fun onPresentSuperWall(data: ACPSActionData) {
                // The cached family id to restore is cleared before any Superwall registration.
                // data.type then picks the registration style, and the default branch logs the
                // event and counts an "SW" impression when the paywall shows.
                CachedData.clearFamilyIdToRestore(this@MainActivity)
                when (data.type) {
                    "eventWithLogs" -> {
                        registerEventWithLogs(data)
                    }

                    "eventWithBackOffBehavior" -> {
                        registerEventWithBackOffBehavior(data)
                    }

                    "eventWithNotSubscribed" -> {
                        registerEventWithNotSubscribedNavigation(data)
                    }

                    else -> {
                        logEvent(data.event)
                        SuperwallUtils.registerEvent(data.event) {
                            onPaywallPresented(data, "SW")
                        }
                    }
                }
            }

            // A null or empty product list is ignored, which leaves the products already set on
            // billing unchanged.
            override fun onSetProduct(product: ACPSAProduct) {
                product.products?.takeIf { it.isNotEmpty() }?.let {
                    setACPSProducts(it)
                }
            }

            // Applies the same browsable-only intent treatment as the LINE branch. Parse or launch
            // failures are only logged.
            override fun onReceivedScheme(scheme: String) {
                try {
                    val intent = Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.d(TAG, "exception")
                }
            }

            // Only http and https URLs are opened. Other schemes are dropped without notice.
            override fun onReceivedUrl(url: String) {
                val uri: Uri = Uri.parse(url)
                if (uri.isHttpUrl()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    startActivity(intent)
                }
            }

            // For "get_the_sword", the AdBlocker sheet shows and the count is sent only when a
            // rewarded video is ready; otherwise nothing happens. Any other event shows an
            // interstitial and counts an "IAA" impression from its callback.
            override fun onShowInterstitialRewardedAd(data: ACPSActionData) {
                if (data.event == "get_the_sword") {
                    if (adViewModel.isAdBlockRewardedVideoReady()) {
                        AdBlockerBottomSheet().popup(supportFragmentManager)
                        acpsManager.countByTrigger(
                            "commonCountEvent",
                            data.getExtraObject(),
                        )
                    }
                } else {
                    adViewModel.showInterstitial {
                        onPaywallPresented(data, "IAA")
                    }
                }
            }
        })
    }

    /**
     * launchAppCount and sessionCount put their event name into the object returned by getExtra
     * and count it under "commonCountEvent".
     */
    fun launchAppCount() {
        val extra = acpsManager.getExtra()
        extra.put("event", "launchApp")
        acpsManager.countByTrigger("commonCountEvent", extra)
    }

    fun sessionCount() {
        val extra = acpsManager.getExtra()
        extra.put("event", "session")
        acpsManager.countByTrigger("commonCountEvent", extra)
    }

    /**
     * Treats the user as subscribed when the last Superwall paywall closed with SystemLogic or
     * stored membership exists. It saves that in the start-app-loading flag, which the
     * subscribe-result observer later clears, and navigates only once the activity is resumed.
     */
    fun onBoardingEnd() {
        val isSubscribed =
            Superwall.instance.latestPaywallInfo?.closeReason == PaywallCloseReason.SystemLogic ||
                SharedPrefUtils.hasMembership()
        SharedPrefUtils.setStartAppLoadingSubscribe(isSubscribed)
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(MainGraphDirections.actionGlobalToStartUsingFragment())
        }
    }

    /**
     * Same steps as onBoardingEnd. It is reached from "after_sales_pitch" and from a successful
     * subscribe while the start-app-loading flag is set.
     */
    fun toStartUsingFragment() {
        val isSubscribed =
            Superwall.instance.latestPaywallInfo?.closeReason == PaywallCloseReason.SystemLogic ||
                SharedPrefUtils.hasMembership()
        SharedPrefUtils.setStartAppLoadingSubscribe(isSubscribed)
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(MainGraphDirections.actionGlobalToStartUsingFragment())
        }
    }

    /**
     * The log and the navigation both wait until the activity is resumed, so a trigger while it is
     * paused runs on return.
     */
    fun toShakeToAddFriendPage(data: ACPSActionData) {
        lifecycleScope.launchWhenResumed {
            logEvent(data.event)
            findNavController().navigate(MainGraphDirections.actionGlobalToShakeToAddFriendFragment())
        }
    }

    /**
     * Reports twice: a count with the event's own extra object, then an impression log that adds
     * the event name and provider ("SW", "App" or "IAA").
     */
    fun onPaywallPresented(data: ACPSActionData, provider: String) {
        acpsManager.countByTrigger("commonCountEvent", data.getExtraObject())
        val extra = acpsManager.getExtra()
        extra.put("paywallEvent", "paywallImpression")
        extra.put("event", data.event)
        extra.put("provider", provider)
        acpsManager.sendLog(extra)
    }

    /**
     * Logs a subscription success only when the latest Superwall paywall closed with SystemLogic.
     * Any other close sends nothing.
     */
    fun onSuperWallSubscribed(data: ACPSActionData) {
        if (Superwall.instance.latestPaywallInfo?.closeReason == PaywallCloseReason.SystemLogic) {
            val extra = acpsManager.getExtra()
            extra.put("paywallEvent", "subscriptionSuccess")
            extra.put("event", data.event)
            extra.put("provider", "SW")
            acpsManager.sendLog(extra)
        }
    }

    fun onPresentLocalPayWall(data: ACPSActionData) {
        // An absent "navigateFrom" becomes "" and is passed on to the subscription sheets.
        val navigateFrom = data.extra?.get("navigateFrom")?.asString ?: ""
        when (data.event) {
            "after_sales_pitch" -> {
                // Without a product or a shown paywall the user goes on to the start-using screen.
                lifecycleScope.launch { checkSubscriptionPaywallCoroutine(data) }
            }

            "enter_home_map" -> {
                // Uses the event's target product, falling back to the Plus product id. A null or
                // empty id shows nothing, and the "App" impression counts only if the paywall
                // reports it is showing.
                val targetProduct = data.product?.targetProduct ?: billingViewModel.getPlusProductId()
                if (targetProduct.isNullOrEmpty()) return
                presentFreeTrialPaywall(data, targetProduct) { isShowing ->
                    if (isShowing) onPaywallPresented(data, "App")
                }
            }

            else -> {
                val paywallType = data.extra?.get("paywallType")?.asString ?: ""
                val targetProductId = data.extra?.get("targetProductId")?.asString
                val appCustomEvent = data.extra?.get("appCustomEvent")?.asString
                // For featurePaywall, "targetFeature" indexes SupportedFeature.entries and
                // defaults to 1 when absent. An index outside the entries throws
                // IndexOutOfBoundsException.
                if (paywallType == "featurePaywall") {
                    val featureIndex = data.extra?.get("targetFeature")?.asInt ?: 1
                    val feature = FeatureBasedSubscriptionFragment.SupportedFeature.entries[featureIndex]
                    val fragment = FeatureBasedSubscriptionFragment()
                    fragment.setOnDismissListener {
                        appCustomEvent?.let { logEvent(it) }
                        setTimelineEvent(data)
                        setFriendLastUpdateNotificationEvent(data)
                    }
                    fragment.popup(
                        supportFragmentManager,
                        Bundle().apply {
                            putSerializable("targetFeature", feature)
                        },
                    )
                } else {
                    // Users with no membership get the subscription sheet and Plus members get the
                    // upgrade sheet. Any other or missing membership shows nothing. Both dismiss
                    // paths log appCustomEvent and update the timeline and notification state.
                    when (SharedPrefUtils.getPersonalMembership()?.id) {
                        MembershipType.NONE.type -> {
                            showSubscriptionBottomSheet(
                                navigateFrom = navigateFrom,
                                targetPlanProductId = targetProductId,
                                onShowing = { onPaywallPresented(data, "App") },
                                onDismiss = {
                                    appCustomEvent?.let { logEvent(it) }
                                    setTimelineEvent(data)
                                    setFriendLastUpdateNotificationEvent(data)
                                },
                            )
                        }

                        MembershipType.PLUS.type -> {
                            showUpgradePlanBottomSheet(
                                navigateFrom,
                                { onPaywallPresented(data, "App") },
                                {
                                    appCustomEvent?.let { logEvent(it) }
                                    setTimelineEvent(data)
                                    setFriendLastUpdateNotificationEvent(data)
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    fun presentFreeTrialPaywall(
        data: ACPSActionData,
        productId: String,
        onShowing: ((Boolean) -> Unit)? = null,
    ) {
        // The template comes from the ACPS map keyed by data.type, falling back to
        // "SubPaywallFragmentT1". billingPeriod defaults to "".
        val template = acpsManager.paywallTemplateMap[data.type] ?: "SubPaywallFragmentT1"
        val billingPeriod = data.extra?.get("billingPeriod")?.asString ?: ""
        val closeButtonCountdown = data.extra?.get("closeButtonCountdown")?.asLong ?: 5000L
        showPaywall(
            template,
            Bundle().apply {
                putBoolean("onboarding", true)
                putString("event", data.event)
                putString("productId", productId)
                putString("defaultBillingPeriod", billingPeriod)
                // The close-button countdown is passed only for this type. For example, with no
                // "closeButtonCountdown" extra it is 5000 ms.
                if (data.type == "AppSWQRv2cd") {
                    putLong("closeButtonCountdown", closeButtonCountdown)
                }
            },
        ) { isShowing ->
            onShowing?.invoke(isShowing)
        }
    }

    /**
     * registerEventWithBackOffBehavior and registerEventWithNotSubscribedNavigation count an "SW"
     * impression on presentation and log success through onSuperWallSubscribed.
     */
    private fun registerEventWithBackOffBehavior(data: ACPSActionData) {
        SuperwallUtils.registerEventWithBackOffBehavior(
            data.event,
            { onPaywallPresented(data, "SW") },
            { onSuperWallSubscribed(data) },
        )
    }

    private fun registerEventWithLogs(data: ACPSActionData) {
        val navigateFrom = data.extra?.get("navigateFrom")?.asString ?: ""
        // Logs navigateFrom instead of the event name for the shake-to-find-friend event, and logs
        // the event name for every other event.
        logEvent(if (data.event != "bff_shake_to_find_friend") data.event else navigateFrom)
        SuperwallUtils.registerEventWithLogs(
            data.event,
            { onPaywallPresented(data, "SW") },
            {
                // After a subscription, the timeline and friend-update notification state are also
                // updated for this event.
                onSuperWallSubscribed(data)
                setTimelineEvent(data)
                setFriendLastUpdateNotificationEvent(data)
            },
        )
    }

    private fun registerEventWithNotSubscribedNavigation(data: ACPSActionData) {
        SuperwallUtils.registerEventWithNotSubscribedNavigation(
            data.event,
            { onPaywallPresented(data, "SW") },
            { onSuperWallSubscribed(data) },
        )
    }

    /**
     * Called from onDidNotTrigger for banner-close and sticker-promotion events. The Superwall
     * registration waits until the activity is resumed.
     */
    fun superWallBackOffEvent(data: ACPSActionData) {
        val navigateFrom = data.extra?.get("navigateFrom")?.asString ?: ""
        if (data.event == "bff_sticker_promotion_click_vip") {
            if (navigateFrom == "FeaturePromotionPageFragment") {
                // "FeaturePromotionOrdinal" indexes FeaturePromotionType.entries and defaults to
                // 0. A sticker event from any other screen logs nothing, but the paywall is still
                // registered.
                val ordinal = data.extra?.get("FeaturePromotionOrdinal")?.asInt ?: 0
                val type = FeaturePromotionType.entries[ordinal]
                logEvent(data.event, mapOf("content" to type.toContentString()))
            } else if (navigateFrom == "StickerPageFragment") {
                logEvent(data.event, mapOf("content" to "sticker"))
            }
        } else {
            logEvent(data.event)
        }
        lifecycleScope.launchWhenResumed {
            SuperwallUtils.registerEventWithBackOffBehavior(
                data.event,
                { onPaywallPresented(data, "SW") },
                { onSuperWallSubscribed(data) },
            )
        }
    }

    fun superWallWithNotSubscribedBackOffEvent(data: ACPSActionData) {
        val navigateFrom = data.extra?.get("navigateFrom")?.asString ?: ""
        when (data.event) {
            "VIP_arrivepush_end",
            "VIP_resurrect_end",
            "VIP_friendlatestupdate_end",
            -> {
                // Members skip the paywall entirely. Non-members log navigateFrom, not the event
                // name, once resumed.
                if (SharedPrefUtils.hasMembership()) return
                lifecycleScope.launchWhenResumed {
                    logEvent(navigateFrom)
                    SuperwallUtils.registerEventWithNotSubscribedNavigation(
                        data.event,
                        { onPaywallPresented(data, "SW") },
                        { onSuperWallSubscribed(data) },
                    )
                }
            }

            else -> {
                // Other events register without a membership check or a log.
                lifecycleScope.launchWhenResumed {
                    SuperwallUtils.registerEventWithNotSubscribedNavigation(
                        data.event,
                        { onPaywallPresented(data, "SW") },
                        { onSuperWallSubscribed(data) },
                    )
                }
            }
        }
    }

    /**
     * Matches on either the event or its appCustomEvent. The subscribed state passed on is true
     * only when the last Superwall paywall closed with SystemLogic.
     */
    fun setFriendLastUpdateNotificationEvent(data: ACPSActionData) {
        val appCustomEvent = data.extra?.get("appCustomEvent")?.asString
        if (data.event == "more_personal_notification" || appCustomEvent == "more_personal_notification") {
            val isSubscribed =
                Superwall.instance.latestPaywallInfo?.closeReason == PaywallCloseReason.SystemLogic
            acpsManager.onFriendLastUpdateNotificationSubscribed?.invoke(isSubscribed)
        }
    }

    /**
     * Runs for timeline and social-feed unlock events, matched on either the event or
     * appCustomEvent. The subscribed state is taken from the last Superwall close reason.
     */
    fun setTimelineEvent(data: ACPSActionData) {
        val appCustomEvent = data.extra?.get("appCustomEvent")?.asString
        if (data.event == "timeline_unlock" || appCustomEvent == "timeline_unlock" ||
            data.event == "home_map_social_feed_unlock" || appCustomEvent == "home_map_social_feed_unlock"
        ) {
            val isSubscribed =
                Superwall.instance.latestPaywallInfo?.closeReason == PaywallCloseReason.SystemLogic
            // With no membership, the subscription-page counter is used; with Plus, the
            // upgrade-plan counter is used. Other memberships change nothing.
            when (SharedPrefUtils.getPersonalMembership()?.id) {
                MembershipType.NONE.type -> timelinePlusMemberSubscribedEvent(isSubscribed)
                MembershipType.PLUS.type -> timelinePremiumMemberSubscribedEvent(isSubscribed)
            }
        }
    }

    /**
     * Subscribing resets both counters and clears the reward callback. Each unsubscribed close
     * below 7 adds one and clears the callback. At 7 the callback runs, but only if something has
     * set it again since it was cleared.
     */
    fun timelinePlusMemberSubscribedEvent(isSubscribed: Boolean) {
        var timelineCloseSubscriptionPageCount = SharedPrefUtils.getTimelineCloseSubscriptionPageCount()
        if (isSubscribed) {
            SharedPrefUtils.setTimelineCloseSubscriptionPageCount(0)
            SharedPrefUtils.setTimelineCloseUpgradePlanPageCount(0)
            acpsManager.onTimelineRewardVideo = null
        } else if (timelineCloseSubscriptionPageCount < 7) {
            // For example, a stored count of 6 becomes 7 here. The next unsubscribed close finds 7
            // and reaches the invoke branch.
            timelineCloseSubscriptionPageCount++
            SharedPrefUtils.setTimelineCloseSubscriptionPageCount(timelineCloseSubscriptionPageCount)
            acpsManager.onTimelineRewardVideo = null
        } else {
            acpsManager.onTimelineRewardVideo?.invoke()
        }
    }

    /**
     * Same rule as the Plus variant, but driven by the upgrade-plan close counter.
     */
    fun timelinePremiumMemberSubscribedEvent(isSubscribed: Boolean) {
        var timelineCloseUpgradePlanPageCount = SharedPrefUtils.getTimelineCloseUpgradePlanPageCount()
        if (isSubscribed) {
            SharedPrefUtils.setTimelineCloseSubscriptionPageCount(0)
            SharedPrefUtils.setTimelineCloseUpgradePlanPageCount(0)
            acpsManager.onTimelineRewardVideo = null
        } else if (timelineCloseUpgradePlanPageCount < 7) {
            timelineCloseUpgradePlanPageCount++
            SharedPrefUtils.setTimelineCloseUpgradePlanPageCount(timelineCloseUpgradePlanPageCount)
            acpsManager.onTimelineRewardVideo = null
        } else {
            acpsManager.onTimelineRewardVideo?.invoke()
        }
    }

    fun showLoadingWindow(showLoading: Boolean) {
        if (showLoading) {
            // A GENERAL dialog already showing is left as it is, so repeated true values do not
            // stack dialogs.
            if (loadingDialog != null && loadingDialog?.loadingType == LoadingType.GENERAL.ordinal) {
                return
            }
            // A dialog of another loading type is replaced by a GENERAL one.
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog =
                LoadingDialog().apply {
                    arguments =
                        Bundle().apply {
                            putInt("loadingType", LoadingType.GENERAL.ordinal)
                        }
                }
            loadingDialog?.show(supportFragmentManager, "")
        } else {
            // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
            // state has been saved.
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
        }
    }

    /**
     * Reads the launching intent once per fresh creation and sets _launchEvent from it. The order
     * of checks is deep link, then message extras, then action.
     */
    private fun setLaunchEvent() {
        val data = intent.data?.takeIf { it.host == SCHEMA_HOST }
        // The deep-link host is filtered before this check, but nothing is used if the launch came
        // from recents.
        if (intent.isLaunchFromHistory()) return
        val deeplinkEvent = data?.getDeeplinkEvent()
        when {
            // InviteByHandle and ViewSelfProfile return at once. The other deep-link cases fall
            // through, so message extras or an action can replace them; for example, "/explore"
            // with roomId and roomTitle becomes NEW_MESSAGE.
            deeplinkEvent is DeeplinkEvent.InviteByHandle -> {
                _launchEvent =
                    LaunchEvent(
                        LaunchEventType.HANDLE_INVITATION,
                        Bundle().apply {
                            putString("handle", deeplinkEvent.handle)
                        },
                    )
                return
            }

            deeplinkEvent is DeeplinkEvent.ViewSelfProfile -> {
                _launchEvent = LaunchEvent(LaunchEventType.VIEW_SELF_PROFILE)
                return
            }

            deeplinkEvent is DeeplinkEvent.DatingMap -> {
                _launchEvent = LaunchEvent(LaunchEventType.TO_DATING_MAP)
            }

            deeplinkEvent is DeeplinkEvent.AddFriend -> {
                _launchEvent = LaunchEvent(LaunchEventType.ADD_FRIEND)
            }

            deeplinkEvent is DeeplinkEvent.AddPlaces -> {
                _launchEvent = LaunchEvent(LaunchEventType.ADD_PLACES)
            }

            deeplinkEvent is DeeplinkEvent.SubscriptionPage -> {
                _launchEvent = LaunchEvent(LaunchEventType.SHOW_SUBSCRIPTION_PAGE)
            }

            deeplinkEvent is DeeplinkEvent.ViewHistory -> {
                _launchEvent = LaunchEvent(LaunchEventType.DAILY_PROFILE_VIEWS)
            }

            deeplinkEvent is DeeplinkEvent.NotificationSettings -> {
                _launchEvent = LaunchEvent(LaunchEventType.NOTIFICATION_SETTINGS)
            }

            deeplinkEvent is DeeplinkEvent.YourWorld -> {
                _launchEvent = LaunchEvent(LaunchEventType.YOUR_WORLD)
            }
        }
        // Needs both "roomTitle" and "roomId". It then returns, so an action on the same intent
        // cannot override the message event.
        intent.extras?.takeIf { it.containsKey("roomTitle") }?.let {
            intent.extras?.takeIf { it.containsKey("roomId") }?.let {
                _launchEvent =
                    LaunchEvent(
                        LaunchEventType.NEW_MESSAGE,
                        Bundle().apply {
                            putString("roomId", intent.extras?.getString("roomId"))
                            putString("roomTitle", intent.extras?.getString("roomTitle"))
                        },
                    )
                return
            }
        }
        val intentAction = intent.action
        // An unlisted action, or a listed one without the extras it needs, leaves whatever event
        // was set above.
        if (!intentAction.isNullOrEmpty()) {
            when (intentAction) {
                "com.drasaren.tomodoko.action.FAMILY_PLAN_DETAIL" -> {
                    intent.extras?.let {
                        // A FAMILY_PLAN_DETAIL intent without a typed "family" parcelable sets no
                        // event.
                        BundleCompat.getParcelable(
                            it,
                            "family",
                            FamilyInfoWithoutMembership::class.java,
                        )?.let { family ->
                            _launchEvent =
                                LaunchEvent(
                                    LaunchEventType.FAMILY_PLAN_DETAIL,
                                    Bundle().apply {
                                        putLong(
                                            "familyId",
                                            family.id,
                                        )
                                    },
                                )
                        }
                    }
                }
                "com.drasaren.tomodoko.action.FOCUS_ON_AGENT" -> {
                    intent.extras?.let {
                        // Bundle.getInt returns 0 when the key is missing, whereas onNewIntent
                        // forwards -1 for the same case.
                        val uid = it.getInt("keyFocusAgentUid")
                        _launchEvent =
                            LaunchEvent(
                                LaunchEventType.FOCUS_ON_AGENT,
                                Bundle().apply {
                                    putInt("keyFocusAgentUid", uid)
                                },
                            )
                    }
                }

                "com.drasaren.tomodoko.action.NEW_POPS" -> {
                    // Clears the pops-received flag on launch as well, matching onNewIntent.
                    SharedPrefUtils.setPopsReceivedFlag(false)
                    _launchEvent = LaunchEvent(LaunchEventType.NEW_POPS)
                }

                "com.drasaren.tomodoko.action.ACTION_DAILY_PROFILE" -> {
                    _launchEvent = LaunchEvent(LaunchEventType.DAILY_PROFILE_VIEWS)
                }

                "com.drasaren.tomodoko.action.GIFT_RECEIVED" -> {
                    _launchEvent = LaunchEvent(LaunchEventType.GIFT_RECEIVED)
                }

                "com.drasaren.tomodoko.action.GIFT_ACCEPTED" -> {
                    intent.extras?.let {
                        val uid = it.getInt("keyFocusAgentUid")
                        _launchEvent =
                            LaunchEvent(
                                LaunchEventType.GIFT_ACCEPTED,
                                Bundle().apply {
                                    putInt("keyFocusAgentUid", uid)
                                },
                            )
                    }
                }

                "com.drasaren.tomodoko.action.NEW_UNKNOWN_PLACE" -> {
                    _launchEvent = LaunchEvent(LaunchEventType.NEW_UNKNOWN_PLACE)
                }
            }
        }
    }

    private fun setLaunchAppCount() {
        if (acpsManager.jsIsReady.value == true) {
            launchAppCount()
        } else {
            lifecycleScope.launch {
                // Keeps collecting for the whole lifecycleScope and counts on every emission of
                // true, not just the first.
                acpsManager.jsIsReady.collect {
                    if (it == true) {
                        launchAppCount()
                    }
                }
            }
        }
    }

    /**
     * Held so that repeated onResume calls before the script is ready start only one waiting
     * coroutine.
     */
    private var sessionCountJob: Job? = null

    /**
     * Counts at once if the script is ready. Otherwise a single job waits for the first true,
     * counts once and ends. Each later resume counts again.
     */
    private fun setSessionCount() {
        if (acpsManager.jsIsReady.value == true) {
            sessionCount()
        } else {
            if (sessionCountJob?.isActive == true) return
            sessionCountJob = lifecycleScope.launch {
                acpsManager.jsIsReady.first { it == true }
                sessionCount()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val notificationManager = NotificationManagerCompat.from(this)
        // These channel ids are deleted on every resume, before the stale-data cleanup, the
        // session count and the app-open log.
        notificationManager.deleteNotificationChannel("NOTIFICATION_CHANNEL_NEWS_V2")
        notificationManager.deleteNotificationChannel("NOTIFICATION_CHANNEL_NEWS")
        notificationManager.deleteNotificationChannel("user_on_long_trip_channel_01")
        notificationManager.deleteNotificationChannel("user_on_long_trip_channel_02")
        notificationManager.deleteNotificationChannel("user_low_battery_level_channel_01")
        notificationManager.deleteNotificationChannel("user_low_battery_level_channel_02")
        notificationManager.deleteNotificationChannel("user_following_place_channel_01")
        SharedPrefUtils.removeDeprecatedData()
        setSessionCount()
        logEvent("bff_app_open")
        Utils.checkHasLocationPermissionDays(this)
    }

    /**
     * Hides the keyboard and removes alert dialogs before navigating, so nothing from the previous
     * screen stays on top of home.
     */
    fun toHomePage(action: MainGraphDirections.ActionGlobalToHomeFragment) {
        currentFocus?.hideSoftKeyboard()
        DialogUtils.removeAllAlertDialog()
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
        navHostFragment.navController.navigate(action)
    }

    /**
     * The source string names the caller within ViewModel's loading sources. The dialog stays
     * visible while any source remains.
     */
    fun showLoading(value: Boolean, source: String) {
        viewModel.updateLoadingSource(value, source)
    }

    /**
     * This and the next four methods forward to billingClientLifecycle and need onCreate to have
     * assigned it.
     */
    fun getSubsProductStatus(targetProductId: String? = null): SubsProductStatus {
        return billingClientLifecycle.getSubsStatus(targetProductId)
    }

    fun hasFreeTrial(productId: String): Boolean {
        return billingClientLifecycle.hasFreeTrial(productId)
    }

    fun isProductAvailable(productId: String): Boolean {
        return billingClientLifecycle.isProductAvailable(productId)
    }

    suspend fun checkOnboardingSubscribe(): Boolean? {
        return billingClientLifecycle.checkOnboardingSubscribe()
    }

    fun setACPSProducts(products: List<String>) {
        billingClientLifecycle.setACPSProducts(products)
    }

    /**
     * The button callback is passed as onDismissed, so it is tied to the dialog being dismissed.
     */
    fun showAlertDialog(
        message: String,
        btnPositiveText: String? = null,
        onButtonPressed: (() -> Unit)? = null,
    ) {
        DialogUtils.showDialog(
            context = this,
            message = message,
            btnText = btnPositiveText,
            onDismissed = onButtonPressed,
        )
    }

    /**
     * Same contract as showAlertDialog, using DialogUtils' variant with a CS button. The
     * subscribe-failure observer uses it.
     */
    fun showAlertDialogWithCSButton(
        message: String,
        btnPositiveText: String? = null,
        onButtonPressed: (() -> Unit)? = null,
    ) {
        DialogUtils.showDialogWithCSButton(
            context = this,
            message = message,
            btnText = btnPositiveText,
            onDismissed = onButtonPressed,
        )
    }

    /**
     * Looks only at supportFragmentManager's direct fragments. If a FreeTrialBottomSheet is
     * already there, the new popup is dropped rather than queued.
     */
    fun showFreeTrialBottomSheet(popup: Popup) {
        supportFragmentManager.fragments.firstOrNull { childFragment ->
            childFragment is FreeTrialBottomSheet
        }?.let {
            return
        }
        FreeTrialBottomSheet().popup(
            supportFragmentManager,
            Bundle().apply {
                putParcelable("popup", popup)
            },
        )
    }

    /**
     * Uses the same single-instance check as showFreeTrialBottomSheet, but for
     * FreeTrialV2Fragment.
     */
    fun showFreeTrialV2Fragment(popup: Popup) {
        supportFragmentManager.fragments.firstOrNull { childFragment ->
            childFragment is FreeTrialV2Fragment
        }?.let { return }
        FreeTrialV2Fragment().popup(
            supportFragmentManager,
            Bundle().apply {
                putParcelable("popup", popup)
            },
        )
    }

    fun deleteAccount() {
        viewModel.deleteAccount()
    }

    fun signOut() {
        viewModel.signOut()
    }

    /**
     * Clears user data before navigating to the start screen, then explains why the user was
     * signed out.
     */
    fun forceSignOut(reason: TokenRefreshError) {
        viewModel.clearUserRelatedData()
        clearEventsAndNavigateToStartUsingFragment()
        val message =
            when (reason) {
                // TOKEN_REVOKED gets the revoked message, and every other reason gets the expired
                // message.
                TokenRefreshError.TOKEN_REVOKED -> getString(R.string.your_login_is_revoked)
                else -> getString(R.string.your_login_is_expired)
            }
        showAlertDialog(message)
    }
}
