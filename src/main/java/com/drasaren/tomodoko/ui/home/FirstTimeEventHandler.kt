/*
 * Turns each first-time event into one popup, bottom sheet or paywall request, shown through the
 * home fragment's child fragment manager. Free-trial events branch on popup type and feature.
 * Family-removal popups are decoded from their JSON data. The catch-all Others event walks a fixed
 * priority list and shows at most one prompt. Several branches read or write shared-preference
 * flags, so which prompt appears depends on what earlier events recorded.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.google.gson.Gson
import com.drasaren.tomodoko.data.PopupDataFamily
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.chat.sticker.festival.FestivalStickersPromptBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.gift.reminder.GiftReminderBottomSheet
import com.drasaren.tomodoko.ui.permissions.DeviceSettingReminderBottomSheet
import com.drasaren.tomodoko.ui.pops.prompt.FirstInvitationPromptBottomSheet
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.ui.profile.edit.UpdateNormalPhotoFragment
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationPromptBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialType
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature
import com.drasaren.tomodoko.ui.setting.specialplace.festival.FestivalSpacialLandmarkBottomSheet
import com.drasaren.tomodoko.ui.subscription.SubscriptionCompletedFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotRemovedFromPlanFragment
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.popup

/**
 * Implements the function type so an instance can be passed directly wherever a (FirstTimeEvent)
 * -> Unit handler is expected.
 */
class FirstTimeEventHandler(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding
) : (FirstTimeEvent) -> Unit {
    override fun invoke(event: FirstTimeEvent) {
        when (event)  {
            is FirstTimeEvent.StartAppLoadingSubscribe -> {
                SubscriptionCompletedFragment().popup(fragment.childFragmentManager)
            }
            is FirstTimeEvent.FreeTrialPopup -> {
                // Popup types other than the trial-get and trial-end values fall through this when
                // and show nothing.
                when (event.popup.type) {
                    FreeTrialType.FREE_TRIAL_GET.desc -> {
                        // Only a get popup whose feature matches the resurrect-user trial uses the
                        // V2 fragment; every other feature, including a null one, uses the bottom
                        // sheet.
                        if (event.popup.data.feature == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc) {
                            fragment.showFreeTrialV2Fragment(event.popup)
                        } else {
                            fragment.showFreeTrialBottomSheet(event.popup)
                        }
                    }
                    FreeTrialType.FREE_TRIAL_END.desc -> {
                        // A trial-end popup with no feature, or whose feature maps to no event
                        // name, is dropped without showing anything.
                        event.popup.data.feature?.let { feature ->
                            with(FreeTrialBottomSheet) { feature.getSuperwallEventNameFromFreeTrialFeature() }?.let { superwallEventName ->
                                fragment.acpsManager.getExtra().apply {
                                    // The extras carry the event name, an origin tag and the whole
                                    // popup serialized to JSON, so the popup reaches the trigger
                                    // as a string inside the map.
                                    put(
                                        "event",
                                        superwallEventName
                                    )
                                    put(
                                        "navigateFrom",
                                        "firstTimeEvent"
                                    )
                                    put("popup", Gson().toJson(event.popup))
                                }.also {
                                    // The same extras object, with all three keys already put, is
                                    // passed to the presentPaywall trigger.
                                    fragment.acpsManager.checkPerformActionIfNeedByTrigger(
                                        "presentPaywall",
                                        extra = it
                                    )
                                }
                            }
                        }
                    }
                }
            }
            is FirstTimeEvent.UpdateNormalPhoto -> {
                UpdateNormalPhotoFragment().popup(fragment.childFragmentManager)
            }
            is FirstTimeEvent.GiftToAccept -> {
                GiftReminderBottomSheet().popup(fragment.childFragmentManager)
            }
            is FirstTimeEvent.GiftGotAccepted -> {
                // Unlike the plain gift reminder above, this sheet receives the receiver in a
                // bundle under receiveFrom.
                GiftReminderBottomSheet().popup(
                    fragment.childFragmentManager,
                    Bundle().apply {
                        putParcelable(
                            "receiveFrom",
                            event.receiver
                        )
                    }
                )
            }
            is FirstTimeEvent.DeviceSettingReminder -> {
                // Notification reminders get their own prompt sheet; every other reminder type
                // goes to the generic sheet with the type serialized under
                // deviceSettingReminderType.
                when (event.type) {
                    DeviceSettingReminderType.IS_NOTIFICATION_ENABLED -> InstantNotificationPromptBottomSheet().popup(fragment.childFragmentManager)
                    else -> DeviceSettingReminderBottomSheet().popup(
                        fragment.childFragmentManager,
                        Bundle().apply {
                            putSerializable(
                                "deviceSettingReminderType",
                                event.type
                            )
                        })
                }
            }
            is FirstTimeEvent.PopupToAcknowledge -> {
                // Only removed_from_family popups are handled; any other acknowledge type is
                // ignored.
                if (event.popupToAcknowledge.type == "removed_from_family") {
                    val popupDataFamily = Gson().fromJson(
                        event.popupToAcknowledge.data,
                        PopupDataFamily::class.java
                    )

                    // If the JSON decodes to null or carries no family, no popup is shown.
                    popupDataFamily?.family?.let { familyOverview ->
                        GotRemovedFromPlanFragment()
                            .popup(
                                fragment.childFragmentManager,
                                Bundle().apply {
                                    putLong("popupId", event.popupToAcknowledge.id)
                                    putParcelable(
                                        "familyManager",
                                        familyOverview.familyManager
                                    )
                                }
                            )
                    }
                }
            }
            is FirstTimeEvent.Others -> {
                val context = binding.root.context
                val stickerPromptToShow = ChatStickerUtils.getStickerPromptToShow(context)

                val isPremium = SharedPrefUtils.hasMembership()
                // A null friend list counts as empty here, so the sticker prompt needs a known,
                // non-empty list.
                val isFriendListNotEmpty = fragment.viewModel.friendList?.isNotEmpty() == true

                // Priority from here: festival sticker prompt, festival landmark page, new pops,
                // then the pops or invitation prompt, publicize prompt and share prompt. Each
                // earlier match returns or skips the rest, so one event shows at most one of them.
                if (stickerPromptToShow != null && !isPremium && isFriendListNotEmpty) {
                    // The prompt is reported as shown before the sheet is displayed, using the
                    // same package id that goes into the bundle.
                    ChatStickerUtils.onStickerPromptShown(context, stickerPromptToShow)

                    FestivalStickersPromptBottomSheet().popup(
                        fragment.childFragmentManager,
                        Bundle().apply {
                            putInt(
                                "festivalStickerPackageId",
                                stickerPromptToShow
                            )
                        }
                    )

                    return
                }

                if (SharedPrefUtils.getShouldShowFestivalSpecialLandmarkPage()) {
                    FestivalSpacialLandmarkBottomSheet().popup(fragment.childFragmentManager)

                    return
                }

                if (SharedPrefUtils.hasReceivedNewPops()) {
                    fragment.showPopsReceivedBottomSheet()

                    return
                }

                if (!SharedPrefUtils.hasShownPopsPrompt() && fragment.viewModel.canRefer) {
                    // An empty list gives the first-invitation prompt. A null list makes count()
                    // yield null, which is not 0, so it falls to the pops prompt like a non-empty
                    // list.
                    if (fragment.viewModel.friendList?.count() == 0) {
                        FirstInvitationPromptBottomSheet().popup(fragment.childFragmentManager)
                    } else {
                        PopsPromptBottomSheet().popup(fragment.childFragmentManager)
                    }

                    // Set after either variant, so the check above fails on later Others events:
                    // neither prompt repeats, and later events reach the publicize and share
                    // checks.
                    SharedPrefUtils.setHasShownPopsPrompt(true)
                } else if (Utils.shouldShowPublicizePrompt()) {
                    // with(fragment) brings the fragment's binding extension into scope; it is
                    // called on this handler's binding.
                    with(fragment) { binding.showPublicizePrompt() }
                } else if (Utils.shouldShowSharePrompt()) {
                    with(fragment) { binding.showSharePrompt() }
                }
            }
        }
    }
}
