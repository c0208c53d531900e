/*
 * Dispatches an integer index to one of a fixed set of UI and data actions across chat, dating,
 * gift, footprint and home-map screens, using two stored objects as the inputs. The index decides
 * which types receiver and capturedArg are cast to, so the caller must pair each index with
 * matching objects or a ClassCastException is thrown at invocation. Index 0 is the only branch
 * that produces a value, a message query from a ChatRepository. Every other index goes through
 * invokeAction and yields Unit.
 */
package com.drasaren.tomodoko.data.repo

import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.data.dating.GiftTarget
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.BottomSheetDatingUserInteractBinding
import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding
import com.drasaren.tomodoko.databinding.FragmentDatingProfileReOptInBinding
import com.drasaren.tomodoko.databinding.FragmentEditNameBinding
import com.drasaren.tomodoko.databinding.FragmentFeaturePromotionPageBinding
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.databinding.FragmentMessageInteractBinding
import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.chat.AgentBottomSheet
import com.drasaren.tomodoko.ui.chat.MessageInteractFragment
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.chat.room.media.MediaCaptureFragment
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderGeneralMessageBySelf
import com.drasaren.tomodoko.ui.chat.setting.GroupMemberEditFragment
import com.drasaren.tomodoko.ui.chat.setting.GroupNameEditFragment
import com.drasaren.tomodoko.ui.chat.sticker.FeaturePromotionPageFragment
import com.drasaren.tomodoko.ui.component.RoundButtonWithBadge
import com.drasaren.tomodoko.ui.dating.opt.DatingProfileOptInFragment
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.action.DatingUserInteractBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingProfileModifyFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.gift.history.AcceptGiftResultFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.reminder.GiftReminderBottomSheet
import com.drasaren.tomodoko.ui.footprint.FootprintFragment
import com.drasaren.tomodoko.ui.footprint.share.FootprintSharingFragment
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet
import com.drasaren.tomodoko.ui.home.bottomsheet.SpecialLandmarkBottomSheet
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.copyToClipboard
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Runs one of several UI actions, chosen by actionIndex, on a receiver and a captured argument. */
class ActionLambda : Function0<Any?> {
    /**
     * Values 1 to 28 have their own branches in invokeAction, and 0 is handled in invoke; any
     * other value, negative ones included, reaches the SpecialLandmarkBottomSheet default branch.
     */
    val actionIndex: Int
    /**
     * Its runtime type is fixed by actionIndex and is only checked when the matching branch casts
     * it.
     */
    val receiver: Any
    /**
     * Nullable in type, but most branches cast it with a plain as, so null there throws. Branches
     * 1, 12, 24 and the default cast it only after their own check passes, so in those a null is
     * never touched when the check fails.
     */
    val capturedArg: Any?

    constructor(actionIndex: Int, receiver: Any, capturedArg: Any?) {
        this.actionIndex = actionIndex
        this.receiver = receiver
        this.capturedArg = capturedArg
    }

    /**
     * Returns Any? to satisfy Function0. For index 0 it is the DAO result, and for every other
     * index it is Unit, since invokeAction returns Unit.
     */
    override fun invoke(): Any? {
        if (actionIndex == 0) {
            val repo = receiver as ChatRepository
            val uuid = capturedArg as String
            // The uuid argument is passed straight to messagesByTime and its result is returned
            // unchanged.
            return repo.messageDatabase.messagesDao().messagesByTime(uuid)
        }
        return invokeAction()
    }

    /**
     * Index 0 has no case here, so calling this directly with 0 falls into the default branch
     * rather than the repository query.
     */
    fun invokeAction() {
        when (actionIndex) {
            1 -> {
                val sheet = receiver as AgentBottomSheet
                val agentItem = sheet.mAgent
                // With no agent on the sheet nothing happens and capturedArg is never cast.
                if (agentItem != null) {
                    @Suppress("UNCHECKED_CAST")
                    val onAgentPosition = capturedArg as Function1<Any?, Any?>
                    onAgentPosition(agentItem.position)
                }
            }
            2 -> {
                val sheet = receiver as AgentBottomSheet
                val agentItem = sheet.mAgent
                if (agentItem != null) {
                    // The safe call skips a missing callback, and the popup below is dismissed
                    // whether or not an agent exists.
                    sheet.showNotificationSettingBottomSheet?.invoke(agentItem.profile)
                }
                @Suppress("UNCHECKED_CAST")
                val popup = capturedArg as PopupWindow
                popup.dismiss()
            }
            3 -> {
                val fragment = receiver as MessageInteractFragment
                val binding = capturedArg as FragmentMessageInteractBinding
                // If arguments or the messageText key are missing, nothing is copied, yet the
                // success toast still shows and the fragment still dismisses.
                fragment.arguments?.getString("messageText")?.let { text ->
                    text.copyToClipboard(binding.root.context)
                }
                Toast.makeText(
                    binding.root.context,
                    fragment.getString(R.string.copy_successful),
                    Toast.LENGTH_SHORT
                ).show()
                fragment.dismiss()
            }
            4 -> {
                val fragment = receiver as ChatRoomFragment
                @Suppress("UNCHECKED_CAST")
                val stickers = capturedArg as List<StickerMessageReceived>
                // Only the first sticker is deleted; an empty list throws
                // IndexOutOfBoundsException.
                fragment.viewModel.deleteStickers(stickers[0])
            }
            5 -> {
                val fragment = receiver as MediaCaptureFragment
                val uri = capturedArg as Uri
                // The result is set before dismissing, carrying the uri in string form under
                // mediaUri.
                fragment.setFragmentResult(
                    "onImageCaptured",
                    bundleOf("mediaUri" to uri.toString())
                )
                fragment.dismiss()
            }
            6 -> {
                val holder = receiver as ViewHolderGeneralMessageBySelf
                val message = capturedArg as MessageReceived
                holder.onResendClicked.invoke(message)
            }
            7 -> {
                val fragment = receiver as GroupMemberEditFragment
                val binding = capturedArg as FragmentCreateRoomBinding
                // Back handling is delegated with the binding so the fragment can read its views.
                fragment.onBackPressed(binding)
            }
            8 -> {
                val fragment = receiver as GroupNameEditFragment
                val binding = capturedArg as FragmentEditNameBinding
                fragment.onBackPressed(binding)
            }
            9 -> {
                val fragment = receiver as FeaturePromotionPageFragment
                val binding = capturedArg as FragmentFeaturePromotionPageBinding
                // toSubscribePage is an extension on the binding declared inside the fragment, so
                // with brings the fragment into scope.
                with(fragment) { binding.toSubscribePage() }
            }
            10 -> {
                val binding = receiver as FragmentDatingProfileReOptInBinding
                // The startDatingMap result is sent only when the toggle is on, while dismiss runs
                // in both cases.
                if (binding.toggle.isChecked) (capturedArg as DatingProfileOptInFragment).setFragmentResult(
                    "childBottomSheetDismiss",
                    bundleOf("startDatingMap" to true),
                )
                (capturedArg as DatingProfileOptInFragment).dismiss()
            }
            11 -> {
                val sheet = receiver as DatingUserInteractBottomSheet
                val profile = capturedArg as ShortProfile
                // Blocks at once by id, unlike branch 12, which asks first through a dialog.
                sheet.viewModel.blockUser(profile.id)
            }
            12 -> {
                val sheet = receiver as DatingUserInteractBottomSheet
                // Without a target profile this returns before casting capturedArg or showing any
                // dialog.
                val targetProfile = sheet.targetProfile ?: return
                val binding = capturedArg as BottomSheetDatingUserInteractBinding
                val context = binding.root.context
                // A null name becomes an empty string inside the formatted confirmation text but
                // is passed through as null in the next argument.
                DialogUtils.showBlockDialog(
                    context,
                    String.format(sheet.getString(R.string.block_user_confirm), targetProfile.name.orEmpty()),
                    targetProfile.name,
                    { sheet.viewModel.blockUser(targetProfile.id) },
                    true,
                )
            }
            13 -> {
                val phase = receiver as DatingProfileEditingPhase
                val fragment = capturedArg as DatingProfileEditingFragment
                // On the first phase the editor closes, otherwise it steps back one phase. first()
                // throws NoSuchElementException if phases is empty.
                if (phase == fragment.phases.first()) {
                    fragment.dismiss()
                } else {
                    fragment.viewModel.toPreviousPhase()
                }
            }
            14 -> {
                val fragment = receiver as DatingProfileModifyFragment
                // The back handler is cleared before dismissal. CoroutineScope.cancel then stops
                // the captured scope, and it throws IllegalStateException if that scope has no
                // Job.
                fragment.onBackPressed = null
                fragment.dismiss()
                (capturedArg as CoroutineScope).cancel()
            }
            15 -> {
                val sheet = receiver as SendGiftBottomSheet
                val binding = capturedArg as SendGiftBottomSheetBinding
                sheet.bindSendGiftPage(binding)
                // Persisting false means the description page is not offered again, and the two
                // visibility lines switch straight to the gift layout.
                SharedPrefUtils.setShouldShowSendGiftDescriptionPage(false)
                binding.firstTimeLayout.root.visibility = View.GONE
                binding.sendGiftLayout.visibility = View.VISIBLE
            }
            16 -> {
                val sheet = receiver as SendGiftBottomSheet
                // A profileId of -1 is treated as no target: an error dialog is shown and
                // capturedArg is never cast.
                if (sheet.profileId == -1) {
                    with(DialogUtils) { sheet.showDialog(sheet.getString(R.string.something_went_wrong)) }
                } else {
                    val gift = capturedArg as Gift
                    sheet.viewModel.sendGift(sheet.profileId, sheet.profileName, gift)
                }
            }
            17 -> {
                val fragment = receiver as AcceptGiftResultFragment
                val result = capturedArg as GiftActionResult
                // The result's profile id, name and intimacy total are forwarded unchanged to open
                // the send-gift sheet.
                fragment.showSendGiftBottomSheet(result.profileId, result.profileName, result.totalIntimacyValue)
            }
            18 -> {
                val target = capturedArg as GiftTarget
                val fragment = receiver as GiftReminderBottomSheet
                // The profile sheet is shown on the parent fragment manager, and this sheet is
                // dismissed afterwards.
                DatingProfileBottomSheet().popup(
                    fragment.parentFragmentManager,
                    bundleOf("shortProfile" to target.toShortProfile())
                )
                fragment.dismiss()
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val onMapReady = receiver as Function1<Function0<Unit>, Unit>
                @Suppress("UNCHECKED_CAST")
                val animateToFirstPlace = capturedArg as Function0<Unit>
                // The receiver is a function that takes a callback, and the captured callback is
                // handed to it.
                onMapReady(animateToFirstPlace)
            }
            20 -> {
                val btnShare = receiver as RoundButtonWithBadge
                val fragment = capturedArg as FootprintFragment
                // Records the sharing click, resets the badge to zero, then opens the sharing
                // fragment in the child fragment manager.
                SharedPrefUtils.onClickFootprintSharing()
                btnShare.setBadgeNumber(0)
                FootprintSharingFragment().popup(fragment.childFragmentManager)
            }
            21 -> {
                val fragment = receiver as FootprintFragment
                val binding = capturedArg as FragmentFootprintBinding
                // The tip view is hidden before the self-marking flow starts.
                fragment.bindTipViewVisible(binding, false)
                fragment.onAddMarkBySelfClick()
            }
            22 -> {
                val fragment = receiver as FootprintSharingFragment
                val binding = capturedArg as FragmentFootprintSharingBinding
                // The bitmap is built from the sharing binding and passed to the Facebook share
                // extension from AppSharingUtils.
                with(AppSharingUtils) { fragment.shareImageWithFacebook(fragment.getBitmapToShare(binding)) }
            }
            23 -> {
                val fragment = receiver as HomeFragment
                val map = capturedArg as GoogleMap
                // Both lines run one after the other, so in this code navigation to the footprint
                // screen does not wait on the paywall outcome.
                fragment.presentPaywall("bff_map_click_myworld")
                with(fragment) { map.toFootprintFragment() }
            }
            24 -> {
                val result = receiver as InvitationSendingResult
                // Only a SUCCESS result shows the rating dialog, and capturedArg is cast only
                // then.
                if (result.type == InvitationSendingResultType.SUCCESS) {
                    with(DialogUtils) { (capturedArg as HomeFragment).showInviteRatingDialog() }
                }
            }
            25 -> {
                val fragment = receiver as HomeFragment
                // Unblocks the profile carried in the lookup response.
                fragment.viewModel.unblockUser((capturedArg as GetProfileByHandleOrEmailResponse).profile)
            }
            26 -> {
                (receiver as OnBackPressedCallback).remove()
                (capturedArg as HomeFragment).viewModel.blockAllUIs.invoke(false)
            }
            27 -> {
                val binding = receiver as FragmentHomeBinding
                val action = capturedArg as String
                // The event name appends the action, so action "later" logs
                // app_sharing_prompt_click_negative_later.
                binding.root.context.logToAnalytics("app_sharing_prompt_click_negative_$action")
            }
            28 -> {
                val sheet = receiver as CheckedLandmarkBottomSheet
                val data = capturedArg as UserLocationsResult
                // More rows load only while the sheet is fully expanded and not on its last page.
                // The index rises before the request, so pageIndex 1 becomes 2 and the offset is
                // 50. It also rises when gis_place_id is null, even though no request is made
                // then.
                if (sheet.getBehavior().state == BottomSheetBehavior.STATE_EXPANDED && !sheet.isEndPage) {
                    sheet.pageIndex++
                    data.gis_place_id?.let { id ->
                        // 25 rows are requested per page
                        sheet.onSetRankList?.invoke(id, sheet.pageIndex * 25)
                    }
                }
            }
            else -> {
                // Every index not matched above lands here, so an unexpected index shows up as a
                // cast failure to this sheet type.
                val sheet = receiver as SpecialLandmarkBottomSheet
                // The comparison with true treats a missing landmark or a null flag as false, so
                // the callback runs only for night places.
                if (sheet.specialLandmark?.isNightPlace == true) {
                    @Suppress("UNCHECKED_CAST")
                    (capturedArg as () -> Unit).invoke()
                }
            }
        }
    }
}
