/*
 * Routes one untyped callback to many different screens, where the constructor's kind decides both
 * how p1 is cast and what type target must be. Each instance must therefore be built with a target
 * of exactly the type its kind expects, or the cast throws ClassCastException. invoke handles the
 * simple kinds inline and hands three groups to helpers: bottom-sheet state changes go to
 * handleSheetState, profile selections to handleInviteSelection, and loading flags to
 * setLoadingVisibility. Each helper switches on kind again, so a kind sent to a helper needs a
 * branch there or falls into that helper's else case, where one exists. invoke returns Unit for
 * every kind except 9, which returns a Boolean.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import android.graphics.Rect
import android.location.Location
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetPopsRewardedAdBinding
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.databinding.FragmentAddFirstPlaceInstructionBinding
import com.drasaren.tomodoko.databinding.FragmentPopsRankingPageBinding
import com.drasaren.tomodoko.databinding.FragmentUserNameBinding
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.photopicker.PersonalPhotoPickerFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.SexSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.updatenormalphoto.DatingModifyNormalPhotoFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftResultFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.history.AcceptGiftResultFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.history.SendGiftHistoryBottomSheet
import com.drasaren.tomodoko.ui.footprint.YourWorldBottomSheet
import com.drasaren.tomodoko.ui.home.SocialFeedViewModel
import com.drasaren.tomodoko.ui.home.bottomsheet.CheckedLandmarkBottomSheet
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet
import com.drasaren.tomodoko.ui.invitation.contacts.AddContactsViewModel
import com.drasaren.tomodoko.ui.invitation.friendrequest.NewFriendFragment
import com.drasaren.tomodoko.ui.invitation.shake.ShakeInvitationFragment
import com.drasaren.tomodoko.ui.marker.AgentClusterView
import com.drasaren.tomodoko.ui.marker.AgentMarkerView
import com.drasaren.tomodoko.ui.permissions.CollectionPermissionsFragment
import com.drasaren.tomodoko.ui.permissions.OnboardingPermission
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportFragment
import com.drasaren.tomodoko.ui.pops.PopsAdapter
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.getmore.GetMorePopsPageFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.PopsScoreAdapter
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationFragment
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import java.io.File
import kotlinx.coroutines.launch

class DatingModifyCallback(
    val target: Any,
    val kind: Int
) : Function1<Any?, Any> {

    /**
     * Lists are cast to List<Nothing>, which fits any adapter's submitList whatever its item type,
     * and the unchecked-cast warning for those casts is silenced here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> (target as DatingProfileModifyAdapter).submitList(p1 as List<Nothing>)
            // The emit runs in a coroutine on the view model's scope, so invoke returns before the
            // value reaches collectors.
            1 -> (target as DatingProfileModifyViewModel).viewModelScope.launch {
                target._shouldBlockUIs.emit(p1 as Boolean)
            }
            2 -> {
                // Only a false result shows the error dialog; true does nothing.
                if (!(p1 as Boolean)) (target as PersonalPhotoPickerFragment).showErrorDialog()
            }
            3 -> {
                val option = p1 as EditingOptionUiModel
                // Options other than Sex are ignored.
                if (option is EditingOptionUiModel.Sex) {
                    (target as SexSelectingFragment).viewModel.selectSex(option)
                }
            }
            4 -> (target as DatingModifyNormalPhotoFragment).viewModel.updateNormalProfilePic(
                p1 as File
            )
            // p1 is cast through Number so any numeric type is accepted; kinds 5, 6, 8, 10, 11 and
            // 12 all end in handleSheetState, which tells them apart by kind.
            5 -> handleSheetState((p1 as Number).toInt())
            6 -> handleSheetState((p1 as Number).toInt())
            // Kinds 7, 17, 18, 20, 24, 27 and 28 all pass a loading flag to setLoadingVisibility.
            7 -> setLoadingVisibility(p1 as Boolean)
            8 -> handleSheetState((p1 as Number).toInt())
            // Returns true when any cluster item's title equals the agent's uid as text, e.g. uid
            // 42 matches title "42"; this is the only branch that returns something other than
            // Unit.
            9 -> {
                val agent = p1 as Agent
                // 遍歷 Cluster 裡面的成員
                return (target as AgentClusterView).cluster.items.find { it.title == agent.uid.toString() } != null
            }
            10 -> handleSheetState((p1 as Number).toInt())
            11 -> handleSheetState((p1 as Number).toInt())
            12 -> handleSheetState((p1 as Number).toInt())
            13 -> (target as AddContactsViewModel).setInvitationSendList(p1 as String)
            // Kinds 14, 23 and 26 pass a possibly null profile to handleInviteSelection.
            14 -> handleInviteSelection(p1 as AgentProfile?)
            // A null location is skipped, so the view model keeps whatever location it had.
            15 -> (p1 as Location?)?.let { (target as ShakeInvitationFragment).viewModel.setCurrentLocation(it) }
            // Nothing happens when the marker view has no bounds listener set.
            16 -> (target as AgentMarkerView).onStatusViewBoundsChanged?.invoke(p1 as Rect)
            17 -> setLoadingVisibility(p1 as Boolean)
            18 -> setLoadingVisibility(p1 as Boolean)
            19 -> {
                when (val permission = p1 as OnboardingPermission) {
                    OnboardingPermission.LOCATION -> {
                        val fragment = target as CollectionPermissionsFragment
                        // Without the permission the request is made; once it is granted, the flow
                        // moves to the next permission.
                        if (!fragment.viewModel.hasLocationPermission) {
                            // Rejected only once the user has turned the request down, so a
                            // first request shows the system dialog.
                            fragment.askLocationPermission(fragment.viewModel.currentPermission.value.isRejected)
                        } else {
                            fragment.viewModel.toNextPermission()
                        }
                    }
                    OnboardingPermission.LOCATION_ALWAYS_ALLOW -> {
                        val fragment = target as CollectionPermissionsFragment
                        if (!fragment.viewModel.hasBackgroundLocationPermission) {
                            fragment.requestBackgroundPermission()
                        } else {
                            fragment.viewModel.toNextPermission()
                        }
                    }
                    // Battery optimisation is handled before the metered-network prompt, and when
                    // neither applies this branch does nothing, unlike the two location cases,
                    // which call toNextPermission.
                    OnboardingPermission.BACKGROUND_DATA -> {
                        val fragment = target as CollectionPermissionsFragment
                        if (fragment.viewModel.isBatteryOptimizationOn) {
                            fragment.ignoreBatteryOptimization()
                        } else if (!fragment.viewModel.isActiveNetworkMetered) {
                            fragment.askForActiveNetworkMetered()
                        }
                    }
                    else -> {}
                }
            }
            20 -> setLoadingVisibility(p1 as Boolean)
            21 -> (target as PopsAdapter).submitList(p1 as List<Nothing>)
            // Only AUTHED refreshes the pops info; null and other states are ignored.
            22 -> when (p1 as AuthState?) {
                AuthState.AUTHED -> (target as PopsFragment).viewModel.updatePopsInfo()
                else -> {}
            }
            23 -> handleInviteSelection(p1 as AgentProfile?)
            24 -> setLoadingVisibility(p1 as Boolean)
            25 -> (target as PopsScoreAdapter).submitList(p1 as List<Nothing>)
            26 -> handleInviteSelection(p1 as AgentProfile?)
            27 -> setLoadingVisibility(p1 as Boolean)
            28 -> setLoadingVisibility(p1 as Boolean)
            else -> when (p1 as PicEditEvent?) {
                // START shows the picture progress indicator and DONE hides it; other events leave
                // it unchanged.
                PicEditEvent.START ->
                    (target as BottomSheetProfileBinding).profilePictureLoadingProgress.visibility = View.VISIBLE
                PicEditEvent.DONE ->
                    (target as BottomSheetProfileBinding).profilePictureLoadingProgress.visibility = View.GONE
                else -> {}
            }
        }
        // Reached by every kind except 9, which returns earlier.
        return Unit
    }

    /**
     * For most kinds state is a BottomSheetBehavior state constant; in the else branch the same
     * value is instead used as an item index.
     */
    fun handleSheetState(state: Int) {
        when (kind) {
            5 -> {
                // onStateChanged is cleared before onBottomSheetExpended is called, and the
                // expanded callback is skipped when it is null.
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    val fragment = target as SendGiftResultFragment
                    fragment.onStateChanged = null
                    fragment.onBottomSheetExpended?.invoke()
                }
            }
            6 -> {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    val fragment = target as AcceptGiftResultFragment
                    fragment.onStateChanged = null
                    fragment.onBottomSheetExpended?.invoke()
                }
            }
            8 -> {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    (target as YourWorldBottomSheet).dismiss()
                }
            }
            10 -> {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    val pref = SharedPrefUtils
                    val refreshTimeSpan: Long = System.currentTimeMillis() - pref.getSocialFeedCheckTimestamp()
                    val viewModel = target as SocialFeedViewModel
                    // 1000 * 60 * 15 is 900000 ms, i.e. 15 minutes: a check at time t followed by
                    // an expand at t + 900000 or later, or the first load, refreshes the list and
                    // resets the timestamp; notifications are fetched on every expand either way.
                    if (refreshTimeSpan >= 1000 * 60 * 15 || viewModel.firstLoad) {
                        viewModel.refreshList(false)
                        pref.setSocialFeedCheckTimestamp(System.currentTimeMillis())
                    }
                    viewModel.getTimelineNotifications()
                }
            }
            11 -> {
                // Kind 11 reacts only to the sheet being hidden, not to it being expanded.
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    (target as CheckedLandmarkBottomSheet).resume()
                }
            }
            else -> {
                (target as SocialFeedBottomSheet).apply {
                    // Keeps the largest index seen while the sheet is expanded, e.g. 3, then 7,
                    // then 5 leaves 7; values arriving while it is not expanded are dropped.
                    if (isExpanded()) {
                        lastVisibleItemIndex = Math.max(lastVisibleItemIndex, state)
                    }
                }
            }
        }
    }

    fun handleInviteSelection(item: AgentProfile?) {
        when (kind) {
            14 -> {
                // A null item skips the profile sheet, but the fragment is still dismissed.
                item?.let {
                    (target as NewFriendFragment).showProfileBottomSheet(
                        (target as NewFriendFragment).parentFragmentManager,
                        it.toShortProfile()
                    )
                }
                (target as NewFriendFragment).dismiss()
            }
            23 -> {
                val fragment = (target as GetMorePopsPageFragment)
                (fragment.viewModel.userProperty.value)?.apply {
                    // handle!! throws when the property has no handle; the caption is the invite
                    // text followed directly by the share link.
                    val caption = fragment.getString(R.string.invite_friend_text) + Utils.getShareLink(handle!!)
                    with(AppSharingUtils) { fragment.shareTextWithIntent(caption) }
                }
                // item!! makes a null selection throw here, unlike kind 14, which tolerates null.
                fragment.viewModel.inviteComeback(item!!.id)
            }
            else -> {
                // Kind 26 and any other kind repeat kind 23's steps against
                // ComebackInvitationFragment.
                val fragment = (target as ComebackInvitationFragment)
                (fragment.viewModel.userProperty.value)?.apply {
                    val caption = fragment.getString(R.string.invite_friend_text) + Utils.getShareLink(handle!!)
                    with(AppSharingUtils) { fragment.shareTextWithIntent(caption) }
                }
                fragment.viewModel.inviteComeback(item!!.id)
            }
        }
    }

    /**
     * Kinds with no branch here are ignored.
     */
    fun setLoadingVisibility(loading: Boolean) {
        when (kind) {
            7 -> {
                (target as SendGiftHistoryBottomSheet).apply {
                    // Kind 7 only shows a dialog when loading starts; a false flag does nothing in
                    // this branch.
                    if (loading) with(DialogUtils) {
                        this@apply.showDialog(getString(R.string.loading))
                    }
                }
            }
            17 -> {
                val binding = (target as FragmentAddFirstPlaceInstructionBinding)
                // The binding kinds map true to VISIBLE and false to GONE, so a hidden panel takes
                // up no layout space.
                binding.localLoadingPanel.visibility =
                    if (loading) View.VISIBLE else View.GONE
            }
            18 -> {
                val binding = (target as FragmentUserNameBinding)
                binding.loadingPanel.visibility =
                    if (loading) View.VISIBLE else View.GONE
            }
            20 -> (target as FootprintImportFragment).showLoading(loading)
            24 -> {
                val binding = (target as FragmentPopsRankingPageBinding)
                binding.localLoadingPanel.visibility =
                    if (loading) View.VISIBLE else View.GONE
            }
            27 -> (target as PopsPromptBottomSheet).showLoading(loading)
            28 -> {
                val binding = (target as BottomSheetPopsRewardedAdBinding)
                binding.localLoadingPanel.visibility =
                    if (loading) View.VISIBLE else View.GONE
            }
        }
    }
}
