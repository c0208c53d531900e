/*
 * Runs one of many unrelated click actions chosen by caseIndex, and each index fixes the type that
 * target must have. The invoke method casts target to the type its case needs and calls into it. A
 * target of any other type makes the cast throw. Any index outside 0 to 28 falls to the last
 * branch, which treats target as a PhysicalActivityPermissionFragment. Many cases share one shape:
 * a profile-editing fragment either advances the opt-in flow or saves and closes, depending on its
 * isOptInEditing flag. Other cases dismiss sheets, hide tutorial views, re-cluster map markers,
 * emit into view-model flows or launch intents.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.birthday

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.drasaren.tomodoko.data.remoteconfig.FirstFriendTemplateData
import com.drasaren.tomodoko.databinding.DatingFriendProfileGiftTutorialBinding
import com.drasaren.tomodoko.databinding.DatingFriendProfileLikabilityTutorialBinding
import com.drasaren.tomodoko.databinding.DatingProfileSettingTutorialBinding
import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import com.drasaren.tomodoko.databinding.FragmentProfileEditingBirthdayBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype.BloodTypeSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.submitBirthdayValidity
import com.drasaren.tomodoko.ui.dating.profile.editing.company.CompanyEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.company.JobTitleEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.education.EducationLevelSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.education.SchoolEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.interest.InterestSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTISelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.optin.DatingOptInCompleteFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.optin.DatingOptInFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget.RelationshipTargetSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.SexSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftResultFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.history.AcceptGiftResultFragment
import com.drasaren.tomodoko.ui.footprint.share.FootprintSharingFragment
import com.drasaren.tomodoko.ui.ghostmode.GhostModeBottomSheet
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.ClusterBottomSheet
import com.drasaren.tomodoko.ui.invitation.InvitationViewModel
import com.drasaren.tomodoko.ui.invitation.contacts.AddContactsViewModel
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.ui.onboarding.OnBoardingViewModel
import com.drasaren.tomodoko.ui.onboarding.postNextPageEvent
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendByContactFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendInstructionFragment
import com.drasaren.tomodoko.ui.permissions.PhysicalActivityPermissionFragment
import com.drasaren.tomodoko.ui.profile.card.ProfileCardPagerFragmentV2
import com.drasaren.tomodoko.utility.executeClickEvent
import com.drasaren.tomodoko.utility.hasContactsPermission
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup

import kotlinx.coroutines.launch

/**
 * target is nullable, but every branch casts it to a non-null type, so a null target fails
 * whichever case is selected.
 */
class BirthdayClickActionLambda(
    private val target: Any?,
    private val caseIndex: Int,
) : () -> Unit {
    /**
     * Each call dispatches on caseIndex again and keeps no state of its own, so one instance can
     * serve repeated clicks.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> (target as BirthdayEditingFragment).viewModel.submitBirthdayValidity()

            // editText is nullable on the input layout, so when no edit text is attached the
            // forwarded click is skipped without error.
            1 -> (target as FragmentProfileEditingBirthdayBinding).birthdayYearInputLayout.editText?.executeClickEvent()
            // During opt-in editing the flow only moves to the next phase. Otherwise the choice is
            // saved and the screen dismissed. Cases 3 to 8, 12 and 13 repeat this shape for their
            // own fragments.
            2 -> (target as BloodTypeSelectingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            3 -> (target as CompanyEditingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            4 -> (target as JobTitleEditingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            5 -> (target as EducationLevelSelectingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            6 -> (target as SchoolEditingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            7 -> (target as InterestSelectingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            8 -> (target as MBTISelectingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            // Hides the soft keyboard through the binding's root view, so it works whichever child
            // currently holds focus.
            9 -> (target as FragmentDatingProfileModifyBinding).root.hideSoftKeyboard()
            // Passes true to completeOptIn.
            10 -> (target as DatingOptInCompleteFragment).viewModel.completeOptIn(true)
            11 -> (target as DatingOptInFragment).viewModel.toNextPhase() // next step
            12 -> (target as RelationshipTargetSelectingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            13 -> (target as SexSelectingFragment).apply {
                if (isOptInEditing) viewModel.toNextPhase()
                else viewModel.saveAndDismiss()
            }

            14 -> (target as SendGiftResultFragment).dismiss()
            15 -> (target as AcceptGiftResultFragment).dismiss()
            // clearAnimation runs before the hand is hidden, so its running animation stops
            // instead of going on for an invisible view. Cases 17 and 18 follow the same order for
            // their own tutorial views.
            16 -> (target as DatingFriendProfileGiftTutorialBinding).apply {
                btnGift.isVisible = false
                descriptionTextView.isVisible = false
                handImageView.clearAnimation()
                handImageView.isVisible = false
            }

            17 -> (target as DatingFriendProfileLikabilityTutorialBinding).apply {
                descriptionsLayout.isVisible = false
                likabilityImageView.isVisible = false
                handImageView.clearAnimation()
                handImageView.isVisible = false
            }

            18 -> (target as DatingProfileSettingTutorialBinding).apply {
                descriptionTextView.isVisible = false
                btnSetting.isVisible = false
                handImageView.clearAnimation()
                handImageView.isVisible = false
            }

            19 -> (target as FootprintSharingFragment).dismiss()
            20 -> (target as GhostModeBottomSheet).hideBottomSheet()
            // The star projection lets the cast succeed for any item type, because only the raw
            // class can be checked at runtime.
            21 -> (target as AgentClusterManagerV2<*>).cluster()
            22 -> (target as ClusterBottomSheet).hide()
            // emit is a suspending call, so it runs in a coroutine on the view model's scope. The
            // click returns before the value is delivered. Case 24 does the same for
            // AddContactsViewModel.
            23 -> (target as InvitationViewModel).let { vm -> vm.viewModelScope.launch { vm._hasInvitation.emit(true) } }
            24 -> (target as AddContactsViewModel).let { vm -> vm.viewModelScope.launch { vm._hasInvitation.emit(true) } }
            // Markers are refreshed first and then re-clustered. When clusterManager is null, only
            // the refresh happens.
            25 -> (target as MapOverlayLayout).apply {
                refreshAllMarkers()
                clusterManager?.cluster()
            }

            // postNextPageEvent is launched on the onboarding view model's scope, so the page
            // change happens after the click handler has returned.
            26 -> (target as OnBoardingViewModel).let { vm -> vm.viewModelScope.launch { postNextPageEvent(vm) } }
            27 -> (target as AddFirstFriendInstructionFragment).apply {
                // The remote config string is read and parsed on every click, not once. Its
                // android field decides which first-friend screen opens.
                val receivedFriendTemplate = Gson().fromJson(
                    remoteConfig.getString("first_friend_template"),
                    FirstFriendTemplateData::class.java
                ).android
                // Only the values 1, 2 and 3 lead to an action. Any other value does nothing.
                when (receivedFriendTemplate) {
                    1 -> AddFirstFriendFragment().popup(
                        childFragmentManager
                    )

                    // When the fragment has no context, case 2 does nothing at all.
                    2 -> context?.let {
                        when {
                            // Worked example: on the first tap without contacts permission,
                            // neither of these branches matches, so the permission request
                            // launches and hasAskContactPermission becomes true. A later tap,
                            // still without permission, matches here and shows the plain
                            // add-friend screen instead of asking again.
                            hasAskContactPermission && !it.hasContactsPermission() -> AddFirstFriendFragment().popup(
                                childFragmentManager
                            )

                            // Once the permission is granted, every tap opens the contact-based
                            // screen, whatever the flag holds.
                            it.hasContactsPermission() -> AddFirstFriendByContactFragment().popup(
                                childFragmentManager
                            )

                            else -> {
                                contactPermissionRequest.launch(
                                    arrayOf(
                                        Manifest.permission.READ_CONTACTS
                                    )
                                )
                                // The flag is set right after launching the request, so each
                                // fragment instance asks for the permission at most once through
                                // this path.
                                hasAskContactPermission = true
                            }
                        }
                    }

                    // The bundle marks the profile card pager as opened from onboarding.
                    3 -> ProfileCardPagerFragmentV2().popup(
                        childFragmentManager,
                        bundleOf("onboarding" to true)
                    )

                    else -> {
                    }
                }
            }

            // The generic argument is not checked at runtime, so any ActivityResultLauncher passes
            // the cast. The package-scheme Uri names this app's own package, so the
            // battery-optimization request applies to this app.
            28 -> (target as ActivityResultLauncher<Intent>).launch(
                Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.fromParts("package", "com.drasaren.tomodoko", null)
                )
            )

            else -> (target as PhysicalActivityPermissionFragment).askForPhysicalActivityPermission()
        }
    }
}
