/*
 * Runs one of many small UI callbacks, chosen by a numeric action ID, so one function-object class
 * can stand in for many click and completion lambdas. Each instance captures the ID, a receiver
 * and an argument typed as Any?, and invoke casts both to the types that the chosen branch
 * expects. The creator must therefore pair each ID with matching objects. Most branches pass a
 * value to a view model, move a fragment to its next page or open a dialog, and a few launch
 * coroutines in the receiver's lifecycle scope. Only ID 6 returns a value, the inflated marker
 * binding.
 */
package app.ui.callback

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.DialogEditHandleBinding
import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendBinding
import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendInstructionBinding
import com.drasaren.tomodoko.databinding.FragmentCompleteOnBoardingBinding
import com.drasaren.tomodoko.databinding.FragmentCropImageBinding
import com.drasaren.tomodoko.databinding.FragmentFriendProfilePictureViewerBinding
import com.drasaren.tomodoko.databinding.FragmentPhotoLocationsBinding
import com.drasaren.tomodoko.databinding.FragmentPopsBinding
import com.drasaren.tomodoko.databinding.MarkerAgentCustomBinding
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.ClusterBottomSheet
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestFragment
import com.drasaren.tomodoko.ui.invitation.shake.ShakeResultFragment
import com.drasaren.tomodoko.ui.marker.AgentMarkerView
import com.drasaren.tomodoko.ui.marker.AnimationTask
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendByContactFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendInstructionFragment
import com.drasaren.tomodoko.ui.onboarding.complete.CompleteOnBoardingFragment
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationsFragment
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.PopsFragmentAction
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.PopsInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.ShareInvitationTextAction
import com.drasaren.tomodoko.ui.pops.invitation.ShareTextAction
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.ui.profile.FriendProfilePictureViewerFragment
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.ProfileImageRevealer
import com.drasaren.tomodoko.ui.profile.edit.CropImageFragment
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.status.EditStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusFlowFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getCompressPicFile
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of several small actions, selected by [actionId], on the given receiver and argument.
 * Action 6 returns the inflated marker binding; every other action returns Unit.
 *
 * @param actionId The ID of the action to perform.
 * @param receiver The receiver of the action.
 * @param argument The argument of the action.
 */
class ClickActionLambda(
    private val actionId: Int,
    private val receiver: Any?,
    private val argument: Any?
) : () -> Any {
    /**
     * Every branch except 6 ends at the final return Unit, so a caller that needs the binding must
     * use ID 6.
     */
    override fun invoke(): Any {
        // Each ID fixes the runtime types of receiver and argument. A mismatched pair fails at the
        // cast inside that branch, not when the object is built.
        when (actionId) {
            // Does nothing when the sheet has no cluster. Otherwise the argument, a position
            // callback, receives the cluster's position.
            0 -> {
                (receiver as ClusterBottomSheet).cluster?.let { (argument as (LatLng) -> Unit).invoke(it.position) }
            }

            1 -> {
                (receiver as InvitationBottomSheet).run {
                    // Unblock gets the whole profile from the lookup response, whereas IDs 5, 24
                    // and the fallback pass only an id.
                    viewModel.unblockUser(((argument as GetProfileByHandleOrEmailResponse).profile))
                }
            }

            2 -> {
                (receiver as AddFriendByContactsFragment).run {
                    viewModel.unblockUser(((argument as GetProfileByHandleOrEmailResponse).profile))
                }
            }

            3 -> {
                (receiver as FriendRequestFragment).run {
                    viewModel.blockUser(((argument as AgentProfile).id))
                }
            }

            // The roles are reversed here: the receiver is the sending result and the fragment
            // arrives as the argument.
            4 -> {
                when ((receiver as InvitationSendingResult).type) {
                    // Only a successful send closes the page; any other result type leaves the
                    // fragment as it is.
                    InvitationSendingResultType.SUCCESS -> {
                        (argument as ShakeResultFragment).run {
                            // Posts an empty bundle under this key, so the key alone carries the
                            // signal, and then goes back.
                            setFragmentResult(
                                "key_result_page_dismiss",
                                bundleOf()
                            )
                            onBackPressed()
                        }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            5 -> {
                (receiver as ShakeResultFragment).run {
                    viewModel.unblockUser((argument as AgentProfile).id)
                }
            }

            6 -> {
                // With attachToParent set to true, the marker layout is added directly into the
                // marker view. This is the only branch whose result is not Unit.
                return MarkerAgentCustomBinding.inflate(
                    LayoutInflater.from(receiver as Context),
                    (argument as AgentMarkerView),
                    true
                )
            }

            7 -> {
                (receiver as AnimationTask).run {
                    // The argument may be null, and the nullable Long is passed to perform
                    // unchanged.
                    this.perform(argument as Long?)
                }
            }

            8 -> {
                ((receiver as AgentMarkerView)).run {
                    // Drops the head of the animation queue. On an empty queue removeFirstOrNull
                    // returns null instead of throwing.
                    animationTasks.removeFirstOrNull()
                    // A focused marker that is not smooth-moving jumps at once to its current map
                    // coordinate and last bearing.
                    if (hasFocus && !isSmoothMoving) {
                        setFastMoving(coordinateOnMap, lastBearing)
                    }
                    // For example, with two queued tasks, the first call leaves one task and
                    // starts the next smooth animation for the agent. The second call empties the
                    // queue, clears the moving flag and effect views, and redraws the info view.
                    if (animationTasks.isEmpty()) {
                        isSmoothMoving = false
                        binding.movingEffectHolder.removeAllViews()
                        binding.markerInfoView.setContent((argument as Agent), false)
                    } else {
                        setSmoothTravelingAnimation((argument as Agent))
                    }
                }
            }

            9 -> {
                (receiver as AddFirstFriendByContactFragment).run {
                    viewModel.unblockUser(((argument as GetProfileByHandleOrEmailResponse).profile))
                }
            }

            10 -> {
                // Clears the typed text, then has the fragment hide the keyboard, passing it the
                // binding through this@with.
                with(receiver as FragmentAddFirstFriendBinding) {
                    inputEditText.text?.clear()
                    (argument as AddFirstFriendFragment).run {
                        hideKeyboard(this@with)
                    }
                }
            }

            11 -> {
                (receiver as AddFirstFriendFragment).run {
                    // The raw string argument is sent to the view model as the addressee to look
                    // up.
                    viewModel.getProfileByAddressee((argument as String))
                }
            }

            12 -> {
                (receiver as AddFirstFriendFragment).run {
                    viewModel.unblockUser(((argument as GetProfileByHandleOrEmailResponse).profile))
                }
            }

            13 -> {
                (receiver as FragmentAddFirstFriendInstructionBinding).run {
                    // Logs the skip event through the binding's root context before the fragment
                    // moves on.
                    this.root.context.logEvent("bff_onboarding_add_friend_skip")
                    (argument as AddFirstFriendInstructionFragment).run {
                        toNextPage()
                    }
                }
            }

            14 -> {
                // Shows the loading panel first, then asks the fragment for its next page.
                with((receiver as FragmentCompleteOnBoardingBinding).loadingPanel) {
                    visibility = View.VISIBLE
                }
                (argument as CompleteOnBoardingFragment).run {
                    toNextPage()
                }
            }

            15 -> {
                with((receiver as FragmentPhotoLocationsBinding).root.context) {
                    // The permission check chooses the path: if granted, the fragment goes to
                    // import; otherwise it asks for permissions.
                    if (Utils.isPhotoLocationPermissionGranted(this)) {
                        (argument as PhotoLocationsFragment).run {
                            toImportFragment()
                        }
                    } else {
                        (argument as PhotoLocationsFragment).run {
                            askForPermissions()
                        }
                    }
                }
            }

            16 -> {
                (receiver as FragmentPopsBinding).root.context.run {
                    logEvent("bff_pops_click_rv")
                    (argument as PopsFragment).adViewModel.showPopsRewardedVideo(
                        PopsFragmentAction(
                            argument,
                            0
                        )
                    )
                }
            }

            17 -> {
                (receiver as ComebackInvitationFragment).run {
                    // Sharing runs on the IO dispatcher inside the fragment's lifecycle scope, and
                    // the launched coroutine's own scope is passed to the action's invoke.
                    lifecycleScope.launch(
                        Dispatchers.IO,
                        block = { ShareTextAction(
                            this@run,
                            (argument as String)
                        ).invoke(this) }
                    )
                }
            }

            18 -> {
                (receiver as PopsInvitationFragment).also {
                    // Same pattern as ID 17 for the pops invitation fragment, except that the
                    // action is called with no argument.
                    it.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = { ShareInvitationTextAction(
                            it,
                            (argument as String)
                        )() }
                    )
                }
            }

            // Nothing happens when the profile or its handle is null. Otherwise the handle is
            // confirmed as the comeback invitee.
            19 -> {
                (receiver as AgentProfile?)?.handle?.also {
                    (argument as PopsPromptBottomSheet).viewModel.confirmComebackInvitee(
                        it
                    )
                }
            }

            // Launched without a dispatcher, so it runs on the lifecycle scope's default main
            // dispatcher, unlike the IO launches of IDs 17 and 18.
            21 -> {
                (receiver as FriendProfilePictureViewerFragment).lifecycleScope.launch(
                    block = { ProfileImageRevealer(argument as FragmentFriendProfilePictureViewerBinding).run() }
                )
            }

            22 -> {
                (receiver as PersonalStatus?).run {
                    // With no status, the status flow opens; with an existing status, the editor
                    // opens instead. Both pop up on the sheet's parent fragment manager.
                    if (this == null) {
                        (argument as ProfileBottomSheet).run {
                            StatusFlowFragment().popup(parentFragmentManager)
                        }
                    } else {
                        (argument as ProfileBottomSheet).run {
                            EditStatusFragment().popup(parentFragmentManager)
                        }
                    }
                }
            }

            23 -> {
                when ((receiver as InvitationSendingResult).type) {
                    InvitationSendingResultType.SUCCESS -> {
                        // with(DialogUtils) brings the rating dialog extension into scope. As in
                        // ID 4, only a successful send reaches it.
                        with(DialogUtils) { (argument as ProfileBottomSheet).showInviteRatingDialog() }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            // Unlike ID 1, this unblock takes only the profile's id.
            24 -> {
                (receiver as ProfileBottomSheet).viewModel.unblockUser((argument as AgentProfile).id)
            }

            25 -> {
                (receiver as DialogEditHandleBinding).run {
                    // Hides the keyboard from the handle input before the dialog is dismissed.
                    handleInputLayout.hideSoftKeyboard()
                    (argument as AlertDialog).dismiss()
                }
            }

            26 -> {
                (receiver as CropImageFragment).run {
                    // Passes the crop binding to the fragment's error-close handler.
                    errorCloseEvent(argument as FragmentCropImageBinding)
                }
            }

            28 -> {
                when ((receiver as InvitationSendingResult).type) {
                    InvitationSendingResultType.SUCCESS -> {
                        // Same success-only rule as ID 23, applied to the friend-list sheet.
                        with(DialogUtils) { (argument as FriendListInProfileBottomSheet).showInviteRatingDialog() }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            else -> {
                (receiver as FriendListInProfileBottomSheet).viewModel.unblockUser((argument as AgentProfile).id)
            }
        }
        // Every branch except 6 reaches this line. The fallback else, taken for any ID without its
        // own case, expects the friend-list sheet and an AgentProfile and unblocks that profile by
        // id.
        return Unit
    }
}
