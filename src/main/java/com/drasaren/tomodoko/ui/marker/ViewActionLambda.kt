/*
 * Routes many UI callbacks through one callable class. The integer kind chosen at construction
 * picks a branch, target and extra are cast to the types that branch expects, and the argument is
 * cast to the emitted value. Kinds 2, 6 and 18 pass their argument on to the List overload, which
 * has its own branch for each of those kinds. Branch 19 builds a new instance with kind 18, so a
 * failed unlock continues through the List overload after friends are observed once. Every cast
 * uses as, so the caller must pair each kind with the exact target and extra types or the call
 * throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.marker

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.callback.ClickActionLambda
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.databinding.BottomSheetInvitePlanMemberBinding
import com.drasaren.tomodoko.databinding.BottomSheetMapCustomizationBinding
import com.drasaren.tomodoko.databinding.BottomSheetMembershipBinding
import com.drasaren.tomodoko.databinding.BottomSheetPopsPromptBinding
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.databinding.BottomSheetProfileCardBinding
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentBinding
import com.drasaren.tomodoko.databinding.FragmentAddFirstPlaceInstructionBinding
import com.drasaren.tomodoko.databinding.FragmentAddFristFriendByContactBinding
import com.drasaren.tomodoko.databinding.FragmentComebackInvitationBinding
import com.drasaren.tomodoko.databinding.FragmentCropImageBinding
import com.drasaren.tomodoko.databinding.FragmentGetMorePopsPageBinding
import com.drasaren.tomodoko.databinding.FragmentGotInvitedIntoPlanBinding
import com.drasaren.tomodoko.databinding.FragmentPopsInfoBinding
import com.drasaren.tomodoko.databinding.FragmentPopsInvitationBinding
import com.drasaren.tomodoko.databinding.FragmentPopsScorePageBinding
import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding
import com.drasaren.tomodoko.databinding.FragmentSubscriptionCompletedBinding
import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import com.drasaren.tomodoko.ui.agentstatus.DialogAction
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.ui.invitation.friendrequest.PlayAnimationRunnable
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendByContactFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.NewFriendAdapter
import com.drasaren.tomodoko.ui.onboarding.addfriend.NoOpUnitLambda
import com.drasaren.tomodoko.ui.onboarding.addplace.AddFirstPlaceInstructionFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.getmore.GetMorePopsPageFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.getmore.shareDispatchAction
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.PopsScorePageFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.PopsScoreSummary
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.InvitationShareLauncher
import com.drasaren.tomodoko.ui.pops.invitation.PopsInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.ShareLauncher
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.card.ProfileCardBottomSheet
import com.drasaren.tomodoko.ui.profile.edit.CropImageFragment
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileViewModel
import com.drasaren.tomodoko.ui.profile.friend.SelectedHandleUpdater
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineFragment
import com.drasaren.tomodoko.ui.profile.turtorial.TimelineTutorial
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment
import com.drasaren.tomodoko.ui.setting.mapcustomize.MapCustomizationBottomSheet
import com.drasaren.tomodoko.ui.setting.mapcustomize.MapCustomizationViewModel
import com.drasaren.tomodoko.ui.setting.mapcustomize.UnlockMovingEffectResult
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditDetailFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.ui.subscription.RibbonsEffectStarter
import com.drasaren.tomodoko.ui.subscription.SubscriptionCompletedFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotInvitedIntoPlanFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.invitation.InvitePlanMemberBottomSheet
import com.drasaren.tomodoko.ui.subscription.membership.MembershipBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Implementing (Any?) -> Unit lets an instance go anywhere a one-argument lambda is expected, as
 * in the observeOnce call in branch 19. target and extra are stored as Any and given a type only
 * inside the branch that uses them. A kind outside 0 to 28 falls to the membership else branch.
 */
class ViewActionLambda(val kind: Int, val target: Any, val extra: Any) : (Any?) -> Unit {
    /**
     * The argument is nullable, but branches that cast with a non-null type, such as 0, 1, 5 and
     * 9, throw when it is null. Branches that cast to a nullable type check for null themselves.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // The touch handler is optional: when onStatusTouchDown is null, the bounds are
                // dropped and nothing happens.
                val bounds = p as Rect
                (target as MapOverlayLayout).onStatusTouchDown?.let { onTouchDown ->
                    val markerView = extra as AgentMarkerView
                    // The handler gets the marker view's agent and cluster along with the touched
                    // bounds.
                    onTouchDown.invoke(markerView.agent, bounds, markerView.cluster)
                }
            }
            1 -> {
                val profile = p as GetProfileByHandleOrEmailResponse
                // A profile the user is blocking gets an unblock dialog instead of the result
                // page. The confirm callback is a ClickActionLambda of kind 9 that carries the
                // fragment and this profile.
                if (profile.isBlocking) {
                    val binding = this.target as FragmentAddFristFriendByContactBinding
                    DialogUtils.showUnblockDialog(binding.root.context, false, NoOpUnitLambda.noOpFirst, ClickActionLambda(9, extra as AddFirstFriendByContactFragment, profile)::invoke)
                } else {
                    // Any other profile opens UserSearchResultFragment as a popup in the
                    // fragment's child fragment manager.
                    val newFragment = UserSearchResultFragment()
                    val fragment = extra as AddFirstFriendByContactFragment
                    val childFragmentManager = fragment.childFragmentManager
                    val bundle = Bundle()
                    // The bundle keys "profile" and "isFromSharedLink" must match what
                    // UserSearchResultFragment reads.
                    bundle.putParcelable("profile", profile.profile)
                    bundle.putBoolean("isFromSharedLink", true)
                    newFragment.popup(childFragmentManager, bundle)
                }
            }
            // Casting to List<*>? makes the compiler pick the List overload. Without the cast,
            // this call would resolve to invoke(Any?) and recurse forever.
            2 -> this.invoke(p as List<*>?)
            3 -> {
                // Reports failure with a short toast, taking the context from the binding and the
                // string from the fragment.
                Toast.makeText((target as FragmentAddFirstPlaceInstructionBinding).root.context, (extra as AddFirstPlaceInstructionFragment).getString(R.string.fail_msg), Toast.LENGTH_SHORT).show()
            }
            4 -> {
                // The invitation code may be null and is passed on unchanged to
                // shareDispatchAction.
                val invitationCode = p as String?
                val fragment = target as GetMorePopsPageFragment
                // The share runs only when both the view-model profile and its short form are
                // non-null. Otherwise the callback does nothing and shows no message.
                val user = fragment.viewModel.profile
                if (user != null) {
                    val shortProfile = user.toShortProfile()
                    if (shortProfile != null) {
                        val binding = extra as FragmentGetMorePopsPageBinding
                        // The parent sheet is expanded before the share coroutine starts.
                        // Launching in the fragment's lifecycleScope ties that coroutine to the
                        // fragment's lifecycle.
                        fragment.expandParentBottomSheet()
                        fragment.lifecycleScope.launch { shareDispatchAction(fragment, shortProfile, invitationCode, binding) }
                    }
                }
            }
            5 -> {
                val data = p as PopsScoreSummary
                val binding = this.target as PopsScorePageFragment
                val newBinding = extra as FragmentPopsScorePageBinding
                // An interval of exactly "WEEKLY" picks the weekly strings; any other value picks
                // the monthly ones.
                if (binding.interval == "WEEKLY") {
                    // Both counts non-zero picks subtitle 1 with both numbers, a non-zero ad count
                    // alone picks subtitle 2, and everything else picks subtitle 3. For example,
                    // users 0 and ads 5 gives subtitle 2 with "5", users 3 and ads 0 gives
                    // subtitle 3 with "3", and both 0 gives subtitle 3 with "0".
                    newBinding.descriptionTextView.text = if (data.userCount != 0 && data.adsCount != 0) binding.getString(R.string.popUp_weeklyScoreBoard_subTitle_1, data.userCount.toString(), data.adsCount.toString()) else if (data.adsCount != 0) binding.getString(R.string.popUp_weeklyScoreBoard_subTitle_2, data.adsCount.toString()) else binding.getString(R.string.popUp_weeklyScoreBoard_subTitle_3, data.userCount.toString())
                } else {
                    newBinding.descriptionTextView.text = if (data.userCount != 0 && data.adsCount != 0) binding.getString(R.string.popUp_monthlyScoreBoard_subTitle_1, data.userCount.toString(), data.adsCount.toString()) else if (data.adsCount != 0) binding.getString(R.string.popUp_monthlyScoreBoard_subTitle_2, data.adsCount.toString()) else binding.getString(R.string.popUp_monthlyScoreBoard_subTitle_3, data.userCount.toString())
                }
            }
            6 -> this.invoke(p as List<*>?)
            7 -> {
                // A null profile, or one with no short form, leaves all four share buttons without
                // listeners.
                val profile = p as AgentProfile?
                if (profile != null) {
                    val shortProfile = profile.toShortProfile()
                    if (shortProfile != null) {
                        val binding = this.target as ComebackInvitationFragment
                        val binding2 = extra as FragmentComebackInvitationBinding
                        // The formatted description and the share link for the same handle are
                        // joined with no separator.
                        val message = "${binding.getString(R.string.comeback_invitation_description, shortProfile.handle.toString())}${Utils.getShareLink(shortProfile.handle ?: "")}"
                        // The plain-intent button gets ClickActionLambda kind 17 with the finished
                        // message. The Facebook button gets BlockUiActionLambda kind 12. Instagram
                        // and Twitter share one ShareLauncher type, told apart only by the last
                        // argument, 0 or 1.
                        binding2.btnShareByIntent.setOnSingleClickListener(ClickActionLambda(17, binding, message)::invoke)
                        binding2.btnShareByFacebook.setOnSingleClickListener(BlockUiActionLambda(12, binding, binding2, shortProfile))
                        binding2.btnShareByInstagram.setOnSingleClickListener(ShareLauncher(binding, binding2, shortProfile, message, 0))
                        binding2.btnShareByTwitter.setOnSingleClickListener(ShareLauncher(binding, binding2, shortProfile, message, 1))
                    }
                }
            }
            8 -> {
                val profile = p as AgentProfile?
                if (profile != null) {
                    val shortProfile = profile.toShortProfile()
                    if (shortProfile != null) {
                        // Same wiring as branch 7, but for the pops invitation screen. It uses
                        // kinds 18 and 13, and InvitationShareLauncher takes its 0 or 1 as the
                        // first argument.
                        val binding = this.target as PopsInvitationFragment
                        val binding2 = extra as FragmentPopsInvitationBinding
                        val message = "${binding.getString(R.string.comeback_invitation_description, shortProfile.handle.toString())}${Utils.getShareLink(shortProfile.handle ?: "")}"
                        binding2.btnShareByIntent.setOnSingleClickListener(ClickActionLambda(18, binding, message)::invoke)
                        binding2.btnShareByFacebook.setOnSingleClickListener(BlockUiActionLambda(13, binding, binding2, shortProfile))
                        binding2.btnShareByInstagram.setOnSingleClickListener(InvitationShareLauncher(0, binding, binding2, shortProfile, message)::invoke)
                        binding2.btnShareByTwitter.setOnSingleClickListener(InvitationShareLauncher(1, binding, binding2, shortProfile, message)::invoke)
                    }
                }
            }
            9 -> {
                // On success the prompt sheet is dismissed. On failure it stays open and shows a
                // toast.
                val isSuccessful = p as Boolean
                if (isSuccessful) {
                    (target as PopsPromptBottomSheet).dismiss()
                } else {
                    Toast.makeText((extra as BottomSheetPopsPromptBinding).root.context, (target as PopsPromptBottomSheet).getString(R.string.fail_msg), Toast.LENGTH_SHORT).show()
                }
            }
            10 -> {
                val profile = p as AgentProfile?
                if (profile != null) {
                    val binding = this.target as ProfileBottomSheet
                    val binding2 = extra as BottomSheetProfileBinding
                    // The short profile may be null here and is passed through as is, together
                    // with a true flag.
                    binding.setProfileInfo(binding2, profile.toShortProfile(), true)
                }
            }
            11 -> {
                // Taking Number accepts any boxed numeric type. smoothScrollToPosition only starts
                // the scroll, so onScrollFinished(true) fires before the scroll actually ends.
                val position = (p as Number).toInt()
                (target as BottomSheetProfileBinding).recyclerView.smoothScrollToPosition(position)
                (extra as TimelineTutorial).onScrollFinished.invoke(true)
            }
            12 -> {
                val profile = p as AgentProfile?
                if (profile != null) {
                    val binding = target as BottomSheetProfileCardBinding
                    val sheet = extra as ProfileCardBottomSheet
                    binding.profilePicture.setProfile(profile)
                    binding.handleTextView.text = profile.handle
                    binding.usernameTextView.text = profile.name.toString()
                    binding.socialPromptMessageTextView.text = sheet.getString(R.string.profile_card_social_prompt_message)
                    // The QR code is generated from the handle, and the !! throws
                    // NullPointerException when the profile has no handle. The text views above
                    // are filled before that point.
                    sheet.generateQRCode(binding, profile.handle!!)
                }
            }
            13 -> {
                // Only step 3 is handled. At that step, the crop screen closes with an error when
                // there is no crop data or its uri is null.
                val step = (p as Number).toInt()
                if (step == 3) {
                    val fragment = target as CropImageFragment
                    val cropImageData = fragment.cropImageData
                    if (cropImageData?.uri == null) {
                        fragment.errorCloseEvent(extra as FragmentCropImageBinding)
                    }
                }
            }
            14 -> {
                val query = p as String?
                if (!query.isNullOrEmpty()) {
                    val viewModel = this.target as FriendListInProfileViewModel
                    @Suppress("UNCHECKED_CAST")
                    viewModel.viewModelScope.launch { SelectedHandleUpdater(viewModel, query, extra as MutableStateFlow<Set<String>>).update() }
                }
            }
            // Kind 15 passes the whole post, while kind 16 below passes only the post's
            // user_profile.
            15 -> (target as TimelineCommentBottomSheet).showProfilePage((extra as BottomSheetTimelineCommentBinding), (p as TimelinePost))
            16 -> (target as SingleTimelineFragment).showProfilePage((extra as FragmentSingleTimelineBinding), (p as TimelinePost).user_profile)
            17 -> {
                // A null count leaves the screen unchanged. Zero shows the no-views image and
                // hides the viewer count; for example, 5 hides the image and shows the count.
                val value = p as Int?
                if (value != null) {
                    (target as ViewHistoryFragment).binding.viewCountTextView.text = value.toString()
                    // The count text is set through the fragment's binding property, but
                    // visibility is set on the binding passed as extra.
                    val binding = extra as FragmentViewHistoryBinding
                    binding.noAnyViewsImageView.isVisible = (value == 0)
                    binding.viewerCountTextView.isGone = (value == 0)
                }
            }
            // Kind 18 is only built by branch 19. It reaches the else branch of the List overload
            // with the unlock result as extra.
            18 -> this.invoke(p as List<*>?)
            19 -> {
                val unlockResult = p as UnlockMovingEffectResult
                // A successful unlock shows the success dialog and then records the unlocked
                // effect through PopsUtils.
                if (unlockResult.isSuccessfully) {
                    val fragment = target as MapCustomizationBottomSheet
                    val successMessage = fragment.getString(R.string.dialog_success_title)
                    with(DialogUtils) { fragment.showDialog(successMessage) }
                    PopsUtils.unlockMovingEffect((extra as BottomSheetMapCustomizationBinding).root.context, unlockResult.movingEffect)
                } else {
                    // The dialog about missing pops needs both the current and the required pops.
                    // The List overload's !! on those two values relies on this check.
                    if (unlockResult.currentPops != null && unlockResult.movingEffect.requiredPops != null) {
                        val bottomSheet = target as MapCustomizationBottomSheet
                        // observeOnce delivers the friends list a single time to a kind 18
                        // instance, which then shows the unlock-with-pops dialog.
                        bottomSheet.viewModel.friends.observeOnce(bottomSheet.viewLifecycleOwner, ViewActionLambda(18, bottomSheet, unlockResult))
                    } else {
                        // If either pops value is unknown, only a failure toast is shown.
                        Toast.makeText((extra as BottomSheetMapCustomizationBinding).root.context, (target as MapCustomizationBottomSheet).getString(R.string.fail_msg), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            20 -> {
                // The cast only checks that the value is a String; the value itself is never used.
                // postValue lets the failed result be published from any thread.
                p as String
                (target as MapCustomizationViewModel)._unlockMovingEffectEvent.postValue(UnlockMovingEffectResult(extra as MovingEffectItem, false))
            }
            21 -> {
                // When subscribing succeeds and the sheet has a profile, its friend notification
                // settings are fetched again with a true flag.
                if (p as Boolean) {
                    val profile = (target as InstantNotificationSettingBottomSheet).profile
                    if (profile != null) {
                        (target as InstantNotificationSettingBottomSheet).viewModel.getFriendNotificationSettings(profile.id, true)
                    }
                }
                (extra as ACPSManager).onFriendLastUpdateNotificationSubscribed = null
            }
            22 -> {
                // Loading is hidden and the confirm button re-enabled on every result. Only a
                // non-null location closes the keyboard and navigates back.
                val latLng = p as LatLng?
                val fragment = target as SpecialPlaceEditDetailFragment
                fragment.showLoading(false)
                val binding = extra as FragmentSpecialPlaceEditDetailBinding
                binding.btnConfirm.isEnabled = true
                if (latLng != null) {
                    fragment.hideKeyboardAndBack(binding)
                }
            }
            23 -> {
                val code = p as Int?
                if (code == null || code != 999) {
                    Toast.makeText((extra as FragmentSpecialPlaceResultBinding).root.context, (target as SpecialPlaceResultFragment).getString(R.string.fail_msg), Toast.LENGTH_SHORT).show()
                } else {
                    val fragment = target as SpecialPlaceResultFragment
                    (extra as FragmentSpecialPlaceResultBinding).root.hideSoftKeyboard()
                    fragment.showAboutMember()
                }
            }
            24 -> {
                val query = p as String?
                val fragment = target as StaySearchFragment
                // A null query is stored as empty, and the loading panel is hidden on every
                // change.
                fragment.queryText = query ?: ""
                val binding = extra as FragmentStaySearchBinding
                binding.loadingPanel.visibility = View.GONE
                if (!query.isNullOrEmpty()) {
                    // Cancelling and then starting the same timer restarts its countdown, so each
                    // new query pushes the search back. If there is no timer, nothing is
                    // scheduled.
                    fragment.searchCountDownTimer?.let {
                        it.cancel()
                        it.start()
                    }
                } else {
                    // Clearing the query stops any pending search, clears the selected place and
                    // empties the autocomplete results.
                    fragment.searchCountDownTimer?.cancel()
                    fragment.viewModel._selectedSearchPlace.value = null
                    fragment.viewModel.onClearPlaceAutocompleteResultList.invoke()
                }
            }
            25 -> {
                val step = (p as Number).toInt()
                // onStateChanged is cleared first, so the animation setup below runs only on the
                // first step-3 callback.
                if (step == 3) {
                    val fragment = target as SubscriptionCompletedFragment
                    fragment.onStateChanged = null
                    val binding = extra as FragmentSubscriptionCompletedBinding
                    binding.rippleEffect.apply {
                        // The listener is attached before playback is posted to the view's message
                        // queue, so it sees the animation from its start.
                        addAnimatorListener(SubscriptionCompletedFragment.MembershipAnimatorListener(this, binding, fragment))
                        post(PlayAnimationRunnable(this, 1))
                    }
                    // The ribbons effect runs in a coroutine tied to the fragment's lifecycle.
                    fragment.lifecycleScope.launch(block = { RibbonsEffectStarter(binding)() })
                }
            }
            26 -> {
                // Code 429 selects the temporary-server-error title; null or any other code
                // selects the generic failure message.
                val code = p as Int?
                Toast.makeText((extra as BottomSheetFamilyPlanBinding).root.context, if (code != null && code == 429) (target as FamilyPlanBottomSheet).getString(R.string.temporary_server_error_title) else (target as FamilyPlanBottomSheet).getString(R.string.fail_msg), Toast.LENGTH_SHORT).show()
            }
            27 -> {
                (target as GotInvitedIntoPlanFragment).onAccepted((extra as FragmentGotInvitedIntoPlanBinding), (p as Long))
            }
            28 -> {
                val searchedProfile = p as ShortProfile
                // with(target) brings the sheet's member extension showInviteDialog into scope so
                // it can be called on the binding.
                with(target as InvitePlanMemberBottomSheet) { (extra as BottomSheetInvitePlanMemberBinding).showInviteDialog(searchedProfile) }
            }
            else -> {
                // This else covers kind 29 and any other kind, using the same 429 rule as branch
                // 26 but with the membership sheet.
                val code = p as Int?
                Toast.makeText((extra as BottomSheetMembershipBinding).root.context, if (code != null && code == 429) (target as MembershipBottomSheet).getString(R.string.temporary_server_error_title) else (target as MembershipBottomSheet).getString(R.string.fail_msg), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Branches 2, 6 and 18 reach this overload through a List<*>? cast. Any kind other than 2 or 6
     * falls to the moving-effect branch.
     */
    fun invoke(it: List<*>?) {
        when (kind) {
            2 -> {
                // A null or empty list leaves the adapter unchanged. The cast to List<Nothing>
                // only satisfies the adapter's generic parameter.
                if (!it.isNullOrEmpty()) {
                    val obj = target as NewFriendAdapter
                    @Suppress("UNCHECKED_CAST")
                    obj.submitList(it as List<Nothing>)
                    (extra as AddFirstFriendFragment).viewModel.sentFriendRequestList
                }
            }
            6 -> {
                // Looks for the first item whose status has a comeback bonus; a null list finds
                // nothing. DialogAction kind 3 receives only whether such an item exists.
                val getSharedData = it?.find { item -> (item as AgentSharedData).status?.hasComebackBonus == true }
                (target as FragmentPopsInfoBinding).btnGetMorePops.setOnSingleClickListener(DialogAction(3, extra as PopsInfoFragment, getSharedData != null)::invoke)
            }
            else -> {
                // Uses the same comeback-bonus search. Every item must be an AgentSharedData, or
                // the cast throws.
                val getSharedData = it?.find { item -> (item as AgentSharedData).status?.hasComebackBonus == true }
                val sheet = target as MapCustomizationBottomSheet
                val result = extra as UnlockMovingEffectResult
                // The missing amount is required pops minus current pops; for example, 50 required
                // and 30 current passes 20. The message shows the full required amount.
                sheet.showUnlockWithPopsDialog(
                    sheet.getString(R.string.popUps_no_enough_coins_message, result.movingEffect.requiredPops.toString()),
                    result.movingEffect.requiredPops!!,
                    result.movingEffect.requiredPops!! - result.currentPops!!,
                    result.isSubEnabled,
                    getSharedData != null
                )
            }
        }
    }

}
