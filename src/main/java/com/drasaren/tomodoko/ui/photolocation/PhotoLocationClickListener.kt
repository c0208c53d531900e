/*
 * Routes one click or callback to one of many screen actions, chosen by caseId, with target
 * holding the object the action runs on. invoke sends caseId 0 to 21 and 23 to 28 to runAction.
 * runAction casts target to the type that case expects, calls it synchronously and returns Unit.
 * Every other caseId goes to launchJob, which starts a coroutine in a view model's scope and
 * returns its Job. Each caller must pair a caseId with a matching target, as
 * PhotoLocationsFragment does with case 0 for its close button.
 */
package com.drasaren.tomodoko.ui.photolocation

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.BuildConfig
import app.timeline.jobs.RewardedEmitter
import com.drasaren.tomodoko.databinding.FragmentPopsBinding
import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.PopsPagerBottomSheet
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingPageViewModel
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingBackToLeaderboard
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.PopsInvitationFragment
import com.drasaren.tomodoko.ui.pops.reward.CheckPopsLeaderboardRewardBottomSheet
import com.drasaren.tomodoko.ui.pops.reward.MembershipRewardReminderBottomSheet
import com.drasaren.tomodoko.ui.pops.reward.overview.PopsLeaderboardRewardOverviewBottomSheet
import com.drasaren.tomodoko.ui.profile.FriendProfilePictureViewerFragment
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.card.ProfileCardBottomSheet
import com.drasaren.tomodoko.ui.profile.card.ProfileCardPagerFragmentV2
import com.drasaren.tomodoko.ui.profile.edit.CropImageFragment
import com.drasaren.tomodoko.ui.profile.edit.DatingProfilePictureFragment
import com.drasaren.tomodoko.ui.profile.edit.picture.EmitFinished
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureCompleteFragment
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureEditFragment
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureEditViewModel
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureRootFragment
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel
import com.drasaren.tomodoko.ui.profile.timeline.like.TimelineLikeListFragment
import com.drasaren.tomodoko.ui.profile.timeline.post.ForwardPostMessageJob
import com.drasaren.tomodoko.ui.profile.timeline.post.TimelinePostViewModel
import com.drasaren.tomodoko.ui.profile.timeline.report.ReportFinishedEmitter
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportCheckFragment
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportCompleteFragment
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportViewModel
import com.drasaren.tomodoko.ui.profile.viewhistory.emitRewardedUnlock
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryViewModel
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.executeClickEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/**
 * target is untyped, and each caseId casts it to one concrete type. A mismatched caseId and target
 * therefore throws ClassCastException when invoked, not when constructed. Because an instance is a
 * zero-argument function, its invoke can be passed directly as a click callback.
 */
class PhotoLocationClickListener(private val target: Any, private val caseId: Int) :
    Lambda<Any>(0), () -> Any {
    /**
     * The result is Unit for synchronous cases or a Job for coroutine cases, hence the Any return
     * type. Example: caseId 22 falls outside both ranges and launches the TimelineBaseViewModel
     * job. caseId 29 or -1 also falls through to launchJob and is treated as a
     * ViewHistoryViewModel.
     */
    override fun invoke() =
        when (caseId) {
            in 0..21, in 23..28 -> runAction()
            else -> {
                this.launchJob()
            }
        }

    /**
     * Every branch casts target exactly once. Given invoke's ranges, only caseId 28 reaches the
     * final else branch here.
     */
    private fun runAction() {
        when (caseId) {
            // Closes the photo-locations overlay; PhotoLocationsFragment wires its close button to
            // this case.
            0 -> {
                with(target as PhotoLocationsFragment) {
                    dismiss()
                }
            }
            1 -> {
                with(target as FragmentPopsBinding) {
                    DialogUtils.showNoAdForPopsDialog(root.context)
                }
            }
            // Collapses the sheet rather than dismissing it, so it stays on screen at its peek
            // height and can be expanded again.
            2 -> {
                with(target as PopsPagerBottomSheet) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            // Both repository refresh callbacks are invoked before updateLeaderboard, so the
            // update is requested only after both refreshes have been triggered.
            3 -> {
                with(target as PopsRankingPageViewModel) {
                    popsRepository.refreshLeaderboard.invoke()
                    popsRepository.refreshPopsComposition.invoke()
                    updateLeaderboard()
                }
            }
            4 -> {
                with(target as ViewHolderPopsRankingBackToLeaderboard) {
                    onButtonClicked.invoke()
                }
            }
            5 -> {
                with(target as PopsInfoFragment) {
                    dismiss()
                }
            }
            6 -> {
                with(target as ComebackInvitationFragment) {
                    dismiss()
                }
            }
            7 -> {
                with(target as PopsInvitationFragment) {
                    dismiss()
                }
            }
            // The PopsFragment is shown with showLeaderboard set to true through
            // parentFragmentManager before this sheet dismisses itself, so the manager is used
            // while the sheet is still attached.
            8 -> {
                with(target as CheckPopsLeaderboardRewardBottomSheet) {
                    PopsFragment().popup(parentFragmentManager, bundleOf("showLeaderboard" to true))
                    dismiss()
                }
            }
            9 -> {
                with(target as MembershipRewardReminderBottomSheet) {
                    agreeAndCollect()
                }
            }
            // The result is posted under the key childBottomSheetDismiss before dismissing. A
            // listener registered for that key then receives toWeeklyLeaderboard = true when this
            // sheet closes.
            10 -> {
                with(target as PopsLeaderboardRewardOverviewBottomSheet) {
                    setFragmentResult(
                        "childBottomSheetDismiss",
                        bundleOf("toWeeklyLeaderboard" to true)
                    )
                    dismiss()
                }
            }
            11 -> {
                with(target as FriendProfilePictureViewerFragment) {
                    dismiss()
                }
            }
            12 -> {
                with(target as TimelineAdapter) {
                    eventListener.onFriendFilter()
                }
            }
            13 -> {
                with(target as ProfileCardBottomSheet) {
                    dismiss()
                }
            }
            14 -> {
                with(target as CropImageFragment) {
                    dismiss()
                }
            }
            // Opens the system app-details settings screen for this app's own package, built as a
            // package-scheme URI from APPLICATION_ID. Any exception thrown while building or
            // launching the intent is recorded to Crashlytics instead of propagating out of the
            // click.
            15 -> {
                try {
                    with(target as DatingProfilePictureFragment) {
                        settingRequest.launch(
                            Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts(
                                    "package",
                                    BuildConfig.APPLICATION_ID,
                                    null
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.recordExceptionToCrashlytics()
                }
            }
            16 -> {
                with(target as ProfilePictureCompleteFragment) {
                    with(viewModel) {
                        onFinished.invoke()
                    }
                }
            }
            // Performs the same settings launch and exception handling as case 15, but from the
            // profile-picture edit screen.
            17 -> {
                try {
                    with(target as ProfilePictureEditFragment) {
                        settingRequest.launch(
                            Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts(
                                    "package",
                                    BuildConfig.APPLICATION_ID,
                                    null
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.recordExceptionToCrashlytics()
                }
            }
            // EmitFinished runs inside viewModelScope, so it is cancelled if the view model is
            // cleared before it completes.
            18 -> {
                with(target as ProfilePictureEditViewModel) {
                    viewModelScope.launch { EmitFinished(this@with) }
                }
            }
            19 -> {
                with(target as ProfilePictureRootFragment) {
                    dismiss()
                }
            }
            20 -> {
                with(target as FriendListInProfileBottomSheet) {
                    hideBottomSheet()
                }
            }
            // The profile card pager is opened only outside onboarding, while the scanner
            // dismisses itself in both cases.
            21 -> {
                with(target as ScanQRCodeFragment) {
                    if (!isOnBoarding()) {
                        ProfileCardPagerFragmentV2().popup(parentFragmentManager)
                    }
                    dismiss()
                }
            }
            23 -> {
                with(target as TimelineLikeListFragment) {
                    dismiss()
                }
            }
            // ForwardPostMessageJob is constructed with the view model and then invoked inside the
            // coroutine, so its work is tied to viewModelScope.
            24 -> {
                with(target as TimelinePostViewModel) {
                    viewModelScope.launch(block = { ForwardPostMessageJob(this@with)() })
                }
            }
            25 -> {
                with(target as TimelineReportCheckFragment) {
                    with(viewModel) {
                        timelineReport()
                    }
                }
            }
            26 -> {
                with(target as TimelineReportCompleteFragment) {
                    with(viewModel) {
                        onFinished.invoke()
                    }
                }
            }
            // The report-finished emission runs in viewModelScope and is cancelled with the view
            // model.
            27 -> {
                with(target as TimelineReportViewModel) {
                    viewModelScope.launch { ReportFinishedEmitter(this@with).emit() }
                }
            }
            else -> {
                // Reached only by caseId 28; it triggers the premium button's click handling on
                // the view-history binding.
                with(target as FragmentViewHistoryBinding) {
                    btnGetPremium.executeClickEvent()
                }
            }
        }
    }

    /**
     * Reached for caseId 22 and for any caseId outside invoke's two ranges. Both branches return
     * the launched Job, so a caller can cancel or join it.
     */
    private fun launchJob(): Job =
        when (caseId) {
            22 -> {
                with(target as TimelineBaseViewModel) {
                    viewModelScope.launch { RewardedEmitter(this@with).emit() }
                }
            }
            else -> {
                // Any caseId other than 22 arriving here, for example 29 or a negative value, must
                // come with a ViewHistoryViewModel target.
                with(target as ViewHistoryViewModel) {
                    viewModelScope.launch { emitRewardedUnlock(this@with) }
                }
            }
        }
}
