/*
 * Runs one of many unrelated UI actions, chosen by actionId, as a no-argument function, so one
 * class can serve wherever a () -> Unit callback is expected. The untyped slots target, payload
 * and extra hold whatever that action needs. Each branch casts them to its own types, so a wrong
 * argument throws ClassCastException. Most branches call a screen's view model and then close a
 * dialog or popup. A few launch coroutines in a fragment's lifecycleScope, and ids without a
 * branch fall to a GL draw sequence.
 */
package com.drasaren.tomodoko.ui.block

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MediaMessageBlock
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding
import com.drasaren.tomodoko.databinding.DialogEditHandleBinding
import com.drasaren.tomodoko.databinding.DialogWhyOfflineBinding
import com.drasaren.tomodoko.databinding.FragmentComebackInvitationBinding
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.databinding.FragmentImageViewerBinding
import com.drasaren.tomodoko.databinding.FragmentPopsInvitationBinding
import com.drasaren.tomodoko.databinding.FragmentSelectFriendToTagBinding
import com.drasaren.tomodoko.ui.chat.RoomListBottomSheet
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderSingleMediaByOther
import com.drasaren.tomodoko.ui.chat.room.viewholder.ViewHolderSingleMediaBySelf
import com.drasaren.tomodoko.ui.component.BounceImageButton
import com.drasaren.tomodoko.ui.footprint.FootprintFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.SendFriendRequestResult
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.marker.AgentClusterManager
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.ui.onboarding.addfriend.InvitationCompletedFragment
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.PopsInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.ShareFacebookAction
import com.drasaren.tomodoko.ui.pops.invitation.ShareFacebookCardAction
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.adapter.FriendListInProfileAdapter
import com.drasaren.tomodoko.ui.profile.card.ProfileCardPagerFragmentV2
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment
import com.drasaren.tomodoko.ui.stay.uncehck.SelectFriendToTagFragment
import com.drasaren.tomodoko.ui.stay.uncehck.data.SelectFriendResult
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.invitation.InvitePlanMemberBottomSheet
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup
import com.otaliastudios.opengl.draw.GlDrawable
import com.otaliastudios.opengl.program.GlProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Action id and arguments are fixed at construction and never changed, so each invoke runs the
 * same branch with the same objects.
 */
class BlockUiActionLambda(
    private val actionId: Int, 
    private val target: Any?, 
    private val payload: Any?, 
    private val extra: Any?
) : Function0<Unit> {
    override fun invoke() {
        // Any id without its own branch, including negatives and 9 to 11, goes to the else GL draw
        // path.
        when (actionId) {
            0 -> {
                // The row's loading animation starts before the unblock request is made, and
                // payload must be an AgentProfile.
                val userId = (payload as AgentProfile).id
                (target as BlockedUserListAdapter).startLoadingAnimation(userId)
                (extra as BlockListBottomSheet).viewModel.unblockUser(userId)
            }
            // The room is deleted through the view model first, then the confirmation dialog
            // passed as extra is closed.
            1 -> {
                (target as RoomListBottomSheet).viewModel.deleteRoomForMe(payload as RoomPreviewItem)
                (extra as AlertDialog).dismiss()
            }
            // A null target Bitmap skips the whole block, so nothing is saved and the button stays
            // visible.
            2 -> {
                (target as Bitmap?)?.let { bitmap ->
                    val binding = payload as FragmentImageViewerBinding
                    // The binding only supplies a Context for saving, and the button from extra is
                    // hidden after the save call.
                    Utils.saveBitmapToStorage(binding.root.context, bitmap)
                    (extra as BounceImageButton).isVisible = false
                }
            }
            // uploaderUUID is forced with !!, so a block without an uploader throws
            // NullPointerException before the view holder is reached.
            3 -> (target as ViewHolderSingleMediaByOther).onMediaClicked(payload as MediaAttachment, (extra as MediaMessageBlock).uploaderUUID!!)
            // Same call as action 3, on the BySelf view holder.
            4 -> (target as ViewHolderSingleMediaBySelf).onMediaClicked(payload as MediaAttachment, (extra as MediaMessageBlock).uploaderUUID!!)
            5 -> {
                // All three managers recluster in order: target first, then payload, then extra.
                // Target is cast to the V2 type, while payload and extra are cast to
                // AgentClusterManager.
                val manager = target as AgentClusterManagerV2<*>
                manager.cluster()
                (payload as AgentClusterManager<*>).cluster()
                (extra as AgentClusterManager<*>).cluster()
            }
            6 -> {
                val fragment = target as FootprintFragment
                // While the fragment's map is null, the action does nothing and payload and extra
                // are never cast.
                fragment.mGoogleMap?.let { map ->
                    val binding = payload as FragmentFootprintBinding
                    val list = extra as List<*>
                    // Only the first element of extra is used. An empty list makes first() throw
                    // NoSuchElementException.
                    fragment.onUncheckMarkClick(binding, map, list.first() as UserLocationsResult, fragment.viewModel.renderMarkers)
                }
            }
            7 -> {
                val binding = target as DialogWhyOfflineBinding
                val context = binding.root.context
                val payloadStr = payload as String
                // Subject and body are both formatted with the same payload string, and the share
                // starts before the dialog is dismissed.
                val subject = context.getString(R.string.send_share_why_offline_subject, payloadStr)
                val shareText = binding.root.context.getString(R.string.send_share_why_offline_text, payloadStr)
                Utils.shareText(context, subject, shareText)
                (extra as AlertDialog).dismiss()
            }
            8 -> {
                // Any result other than Success does nothing, leaving the search screen open.
                if (target is SendFriendRequestResult.Success) {
                    val nextFragment = InvitationCompletedFragment()
                    val userSearchResultFragment = payload as UserSearchResultFragment
                    val fragmentManager = userSearchResultFragment.parentFragmentManager
                    val args = extra as Bundle
                    // The completion screen opens on the search fragment's parent manager with the
                    // Bundle from extra, before the search fragment is dismissed.
                    nextFragment.popup(fragmentManager, args)
                    userSearchResultFragment.dismiss()
                }
            }
            // The share runs on Dispatchers.IO in the fragment's lifecycleScope, so it is
            // cancelled when that lifecycle is destroyed. The action object is built and then
            // called through its invoke operator.
            12 -> {
                (target as ComebackInvitationFragment).lifecycleScope.launch(Dispatchers.IO) {
                    ShareFacebookAction(
                        target,
                        payload as FragmentComebackInvitationBinding,
                        extra as ShortProfile
                    )()
                }
            }
            // Same pattern as action 12, using the card share action.
            13 -> {
                (target as PopsInvitationFragment).lifecycleScope.launch(Dispatchers.IO) {
                    ShareFacebookCardAction(
                        target,
                        payload as FragmentPopsInvitationBinding,
                        extra as ShortProfile
                    )()
                }
            }
            14 -> {
                (target as ProfileBottomSheet).showDeleteFriendPopupWindow(
                    payload as com.drasaren.tomodoko.databinding.BottomSheetProfileBinding,
                    extra as ShortProfile
                )
            }
            15 -> {
                val binding = target as DialogEditHandleBinding
                // isValid turns true only for a trimmed handle of at least four characters. For
                // example, "  ab  " trims to length 2, so the tag shows and the dialog stays open.
                var isValid = false
                val handle = binding.handleInputLayout.editText?.text.toString().trim()
                if (handle.length < 4) {
                    binding.invalidFormatTag.visibility = View.VISIBLE
                } else {
                    // INVISIBLE hides the tag but keeps its space, so the layout does not shift.
                    binding.invalidFormatTag.visibility = View.INVISIBLE
                    isValid = true
                }
                
                if (isValid) {
                    // The keyboard is hidden first, then the handle goes to the view model and the
                    // dialog closes.
                    binding.handleInputLayout.hideSoftKeyboard()
                    (payload as ProfileCardPagerFragmentV2).viewModel.updateHandle(handle)
                    (extra as AlertDialog).dismiss()
                }
            }
            16 -> {
                // Mirrors action 0: the row's loading animation starts, then the sheet's view
                // model blocks the user.
                val userId = (payload as AgentProfile).id
                (target as FriendListInProfileAdapter).showLoadingAnim(userId)
                (extra as FriendListInProfileBottomSheet).viewModel.blockUser(userId)
            }
            // The tutorial runs on the main dispatcher in the sheet's lifecycleScope.
            17 -> {
                (target as SpecialPlacesBottomSheet).lifecycleScope.launch(Dispatchers.Main) {
                    com.drasaren.tomodoko.ui.setting.specialplace.TutorialStarter(
                        payload as BottomSheetSpecialPlacesBinding,
                        extra as com.drasaren.tomodoko.ui.setting.specialplace.tutorial.ModifyPlacesTutorial,
                        target
                    ).run()
                }
            }
            // The argument order differs from action 17: the fragment comes first and the binding
            // last.
            18 -> {
                (target as SpecialPlaceResultFragment).lifecycleScope.launch(Dispatchers.Main) {
                    com.drasaren.tomodoko.ui.setting.specialplace.edit.RecyclerViewTutorialLauncher(
                        target,
                        payload as com.drasaren.tomodoko.ui.setting.specialplace.tutorial.SetPlaceNotificationTutorial,
                        extra as com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
                    )()
                }
            }
            // The selected profiles are wrapped in SelectFriendResult and serialized to JSON under
            // keySelectFinished. A listener for requestKeyEditMark on the parent fragment manager
            // receives it.
            19 -> {
                (target as SelectFriendToTagFragment).parentFragmentManager.setFragmentResult(
                    "requestKeyEditMark",
                    bundleOf("keySelectFinished" to Gson().toJson(SelectFriendResult(payload as List<com.drasaren.tomodoko.data.user.AgentProfile>)))
                )
                // The result is set before the fragment hides the keyboard and dismisses itself.
                target.hideKeyboardAndDismiss(extra as FragmentSelectFriendToTagBinding)
            }
            // The opt-out dialog is opened, then the popup passed as extra is closed.
            20 -> {
                (target as FamilyPlanBottomSheet).showOptOutDialog(payload as BottomSheetFamilyPlanBinding)
                (extra as PopupWindow).dismiss()
            }
            // Removes the member by id through the view model, then closes the confirmation
            // dialog.
            21 -> {
                val userId = (payload as ShortProfile).id
                (target as FamilyPlanBottomSheet).viewModel.removeFromFamily(userId)
                (extra as AlertDialog).dismiss()
            }
            // Same shape as action 21, but invites the user from the invite sheet.
            22 -> {
                val userId = (payload as ShortProfile).id
                (target as InvitePlanMemberBottomSheet).viewModel.inviteIntoFamily(userId)
                (extra as AlertDialog).dismiss()
            }
            else -> {
                // Pre-draw, draw and post-draw run in that order on the same drawable, and the
                // viewport array is passed only to onPreDraw.
                val program = target as GlProgram
                val drawable = payload as GlDrawable
                val viewport = extra as FloatArray
                program.onPreDraw(drawable, viewport)
                program.onDraw(drawable)
                program.onPostDraw(drawable)
            }
        }
    }
}
