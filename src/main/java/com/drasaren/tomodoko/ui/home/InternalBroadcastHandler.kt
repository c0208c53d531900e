/*
 * Turns one broadcast intent into an action on the home screen. handle() reads a BroadcastEvent
 * from the intent's "broadcastEvent" extra and branches on it. Some branches refresh HomeViewModel
 * data, some read more typed extras and open a popup fragment with a Bundle built from them, and
 * others navigate or trigger a click on a button of the home binding. The handler holds no state
 * beyond the intent and HomeFragment it is built with. Any exception inside is logged to
 * Crashlytics and not passed on to the caller.
 */
package com.drasaren.tomodoko.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyInvitation
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.enums.BroadcastEvent
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.NewFriendFragment
import com.drasaren.tomodoko.ui.setting.notification.SettingNotificationPageFragment
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.events.FamilyPlanExpiredFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotInvitedIntoPlanFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotRemovedFromPlanFragment
import com.drasaren.tomodoko.utility.executeClickEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import com.drasaren.tomodoko.utility.SharedPrefUtils

/**
 * Handles an internal broadcast intent on the home screen.
 */
internal class InternalBroadcastHandler(
    private val intent: Intent,
    private val fragment: HomeFragment
) {
    /**
     * The pre-API-33 branches below use the untyped getSerializableExtra and getParcelableExtra
     * overloads, which are deprecated from API 33; this suppresses those warnings.
     */
    @Suppress("DEPRECATION")
    fun handle() {
        // The catch covers every branch, so a missing view, a failed cast or a `!!` on a null
        // LiveData value ends handling quietly instead of crashing the home screen.
        try {
            // API 33+ uses the class-checked overload; older versions cast with `as?`, so a value
            // of another type becomes null rather than throwing.
            val broadcastEvent = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("broadcastEvent", BroadcastEvent::class.java)
            } else {
                intent.getSerializableExtra("broadcastEvent") as? BroadcastEvent
            }
            // A null event, from a missing or mistyped extra, and any event not listed here fall
            // through to the empty else branch and do nothing.
            when (broadcastEvent) {
                BroadcastEvent.INVITE_BY_HANDLE -> {
                    // Without a "handle" string extra nothing is searched.
                    intent.getStringExtra("handle")?.let { handle ->
                        fragment.searchProfileToPreviewWithHandle(handle)
                    }
                }
                BroadcastEvent.NEW_FRIEND_ACCEPTED -> {
                    // The friend list is refreshed even when no "shortProfile" extra is present;
                    // only the NewFriendFragment popup depends on it.
                    fragment.viewModel.updateFriendList()
                    val shortProfileExtra = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("shortProfile", UserPushData::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("shortProfile") as? UserPushData
                    }
                    shortProfileExtra?.let { shortProfile ->
                        val bs = NewFriendFragment()
                        // NewFriendFragment is shown on the child fragment manager, while
                        // FriendRequestFragment below uses the parent fragment manager.
                        val fm = fragment.childFragmentManager
                        bs.popup(fm, Bundle().apply { putParcelable("shortProfile", shortProfile) })
                    }
                }
                BroadcastEvent.NEW_FRIEND_REQUEST -> {
                    // The pending invitation list is refreshed on every request event, before and
                    // regardless of the profile extra.
                    fragment.viewModel.getInvitationPendingList()
                    val profileExtra = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("profile", AgentProfile::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("profile") as? AgentProfile
                    }
                    profileExtra?.let { profile ->
                        val showFriendRequest = SharedPrefUtils.getShowRequestFriendPage()
                        if (showFriendRequest) {
                            val bs = FriendRequestFragment()
                            val fm = fragment.parentFragmentManager
                            bs.popup(fm, Bundle().apply { putParcelable("profile", profile) })
                        }
                    }
                }
                BroadcastEvent.NEW_STATIC_MESSAGE -> {
                    val roomIdStr = intent.getStringExtra("roomId")
                    val roomTitle = intent.getStringExtra("roomTitle")
                    // Both extras must be present; if either is missing the chat is not opened.
                    if (roomIdStr != null && roomTitle != null)
                        fragment.toChatFragment(roomTitle, roomIdStr)
                }
                BroadcastEvent.FOCUS_ON_AGENT -> {
                    // -1 is the default for a missing extra, and the `uid > 0` check also rejects
                    // 0 and negatives. For example, an intent without "keyFocusAgentUid" gives -1
                    // and the event is ignored.
                    val uid = intent.getIntExtra("keyFocusAgentUid", -1)
                    if (uid > 0) {
                        // When isDatingMap is true, the map is first switched out of dating mode
                        // and the agent is focused in the switch callback; otherwise the agent is
                        // focused at once.
                        val isFocusPeople = fragment.viewModel.isDatingMap.value!!
                        if (isFocusPeople) {
                            val mMap = fragment.mGoogleMap
                            val mBinding = fragment.mbinding
                            // Only switch back once both the map and the view binding are ready
                            if (mBinding != null && mMap != null) {
                                // with(fragment) puts the fragment in scope so binding, switchMap
                                // and replaceHomePageAndFocusAgent resolve against it. If the map
                                // or binding is null, the uid is dropped and nothing is focused.
                                with(fragment) {
                                    binding.switchMap(false, mMap) {
                                        replaceHomePageAndFocusAgent(uid)
                                    }
                                }
                            }
                        } else {
                            fragment.replaceHomePageAndFocusAgent(uid)
                        }
                    }
                }
                BroadcastEvent.NEW_POPS -> {
                    fragment.showPopsReceivedBottomSheet()
                }
                BroadcastEvent.DAILY_PROFILE_VIEWS -> {
                    fragment.showViewHistoryBottomSheet()
                }
                BroadcastEvent.CHECK_NOT_ACCEPTED_GIFTS -> {
                    // The gift history update starts only while the dating map is active;
                    // otherwise the event is ignored.
                    val isFocusPeople = fragment.viewModel.isDatingMap.value!!
                    if (isFocusPeople) {
                        fragment.startRequestGiftHistoryUpdate()
                    }
                }
                BroadcastEvent.GIFT_ACCEPTED -> {
                    // Uses the same uid rule as FOCUS_ON_AGENT: a missing or non-positive uid is
                    // ignored.
                    val uid = intent.getIntExtra("keyFocusAgentUid", -1)
                    if (uid > 0) {
                        fragment.replaceHomePageAndFocusOnDatingAgent(uid)
                    }
                }
                BroadcastEvent.GIFT_RECEIVED -> {
                    fragment.replaceHomePageAndShowReceiveGiftHistory()
                }
                BroadcastEvent.FREE_TRIAL_END -> {
                    val featureName = intent.getStringExtra("feature")
                    val userSubscription = SharedPrefUtils.getPersonalMembership()
                    // `== false` passes only a known non-member. A null membership gives `null ==
                    // false`, which is false, so nothing happens. The feature name must also be
                    // non-empty.
                    if (userSubscription?.isMember() == false && !featureName.isNullOrEmpty()) {
                        val event =
                            with(FreeTrialBottomSheet) { featureName.getSuperwallEventNameFromFreeTrialFeature() }
                        if (event != null) {
                            // The map returned by getExtra() gets the event, a "push" origin and
                            // the feature name, and is then passed as the extra for the
                            // "presentPaywall" trigger.
                            fragment.acpsManager.getExtra().apply {
                                put("event", event)
                                put("navigateFrom", "push")
                                put("freeTrialFeature", featureName)
                            }.let {
                                fragment.acpsManager.checkPerformActionIfNeedByTrigger("presentPaywall", extra = it)
                            }
                        }
                    }
                }
                BroadcastEvent.NEW_UNKNOWN_PLACE -> {
                    val mMap = fragment.mGoogleMap
                    // Opening the footprint screen needs the map as receiver, so nothing happens
                    // until mGoogleMap is set. YOUR_WORLD's ordinal is passed as the view type.
                    if (mMap != null) {
                        with(fragment) { mMap.toFootprintFragment(ViewTypeEnum.YOUR_WORLD.ordinal) }
                    }
                }
                BroadcastEvent.VIEW_SELF_PROFILE -> {
                    (fragment.mbinding as? FragmentHomeBinding)?.btnSelfProfile?.executeClickEvent()
                }
                BroadcastEvent.DATING_MAP -> {
                    val isFocusPeople = fragment.viewModel.isDatingMap.value!!
                    // The dating map button is clicked only when the map is not already in dating
                    // mode and mGoogleMap is ready, so a repeat event does not trigger it a second
                    // time.
                    if (!isFocusPeople && fragment.mGoogleMap != null) {
                        (fragment.mbinding as? FragmentHomeBinding)?.btnDatingMap?.executeClickEvent()
                    }
                }
                BroadcastEvent.YOUR_WORLD -> {
                    fragment.toYourWorld()
                }
                BroadcastEvent.ADD_FRIEND -> {
                    (fragment.mbinding as? FragmentHomeBinding)?.btnInvitation?.executeClickEvent()
                }
                BroadcastEvent.ADD_PLACES -> {
                    (fragment.mbinding as? FragmentHomeBinding)?.btnSpecialPlace?.executeClickEvent()
                }
                BroadcastEvent.NOTIFICATION_SETTINGS -> {
                    val settingNotificationPage = SettingNotificationPageFragment()
                    val fm = fragment.childFragmentManager
                    settingNotificationPage.popup(fm)
                }
                BroadcastEvent.SHOW_SUBSCRIPTION_PAGE -> {
                    val fm = fragment.childFragmentManager
                    // "deeplink" is passed as the source of this subscription sheet, while the
                    // free trial paywall above is tagged "push".
                    fragment.showSubscriptionBottomSheet(fm, "deeplink")
                }
                BroadcastEvent.FAMILY_PLAN_EXPIRED -> {
                    // The four family plan branches read the same "family" extra. Each opens a
                    // different popup only when it is present, and each except FAMILY_PLAN_DETAIL
                    // forwards "popupId", which is -1 when absent.
                    val familyExtra = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("family", FamilyInfoWithoutMembership::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                    }
                    familyExtra?.let { family ->
                        val bs = FamilyPlanExpiredFragment()
                        val fm = fragment.childFragmentManager
                        bs.popup(fm, Bundle().apply {
                            putParcelable("familyManager", family.manager)
                            putLong("familyId", family.id)
                            putLong("popupId", intent.getLongExtra("popupId", -1))
                        })
                    }
                }
                BroadcastEvent.FAMILY_PLAN_GOT_REMOVED -> {
                    val familyExtra = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("family", FamilyInfoWithoutMembership::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                    }
                    familyExtra?.let { family ->
                        val bs = GotRemovedFromPlanFragment()
                        val fm = fragment.childFragmentManager
                        bs.popup(fm, Bundle().apply {
                            putParcelable("familyManager", family.manager)
                            putLong("popupId", intent.getLongExtra("popupId", -1))
                        })
                    }
                    // The family overview is refreshed after removal even when the "family" extra
                    // is missing and no popup was shown.
                    fragment.viewModel.getFamilyOverview()
                }
                BroadcastEvent.FAMILY_PLAN_GOT_INVITED -> {
                    val familyExtra = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("family", FamilyInfoWithoutMembership::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                    }
                    familyExtra?.let { family ->
                        val bs = GotInvitedIntoPlanFragment()
                        val fm = fragment.childFragmentManager
                        bs.popup(fm, Bundle().apply {
                            // The invitation sent to the popup is built from the family's id and
                            // manager.
                            putParcelable("familyInvitation", FamilyInvitation( family.id, family.manager))
                            putLong("popupId", intent.getLongExtra("popupId", -1))
                        })
                    }
                }
                BroadcastEvent.FAMILY_PLAN_DETAIL -> {
                    val familyExtra = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("family", FamilyInfoWithoutMembership::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("family") as? FamilyInfoWithoutMembership
                    }
                    familyExtra?.let { family ->
                        val bs = FamilyPlanBottomSheet()
                        val fm = fragment.childFragmentManager
                        // The plan sheet gets only the family id.
                        bs.popup(fm, Bundle().apply { putLong("familyId", family.id) })
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // A fixed tag is logged before the exception is recorded, so the report is tied to
            // this handler.
            logToCrashlytics("FAIL_TO_HANDLE_INTERNAL_BROADCAST")
            recordExceptionToCrashlytics(e)
        }
    }
}
