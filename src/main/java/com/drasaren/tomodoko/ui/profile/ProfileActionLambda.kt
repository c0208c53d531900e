/*
 * Runs one profile-sheet action chosen by an integer id: settings, name or picture editors,
 * rewarded videos, a paywall, or a timeline refresh.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.profile.edit.EditNameFragment
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureRootFragment
import com.drasaren.tomodoko.ui.setting.SettingBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

internal class ProfileActionLambda(private val sheet: ProfileBottomSheet, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> SettingBottomSheet().popup(sheet.childFragmentManager)
            1 -> sheet.hideBottomSheet()
            // Uses the parent fragment manager, unlike the other popups here, which use the
            // sheet's child manager.
            2 -> EditNameFragment().popup(sheet.parentFragmentManager)
            3 -> ProfilePictureRootFragment().popup(sheet.childFragmentManager)
            4 -> {
                sheet.onTimelineRewardVideo()
                // Clears the manager's callback once the timeline reward has been handled.
                sheet.acpsManager.onTimelineRewardVideo = null
            }

            5 -> {
                // Falls back to a not-ready dialog when no general rewarded video is loaded.
                if (sheet.adViewModel.isGeneralRewardedVideoReady()) {
                    sheet.adViewModel.showGeneralRewardedVideo(ResetTimelineLocationTagsAction)
                } else {
                    with(DialogUtils) {
                        sheet.showDialog(sheet.getString(R.string.sorry_ad_not_ready))
                    }
                }
            }

            6 -> {
                sheet.presentPaywall("timeline_location_tag", tag = "AddStayDialog", defaultPaywallType = "commonPaywall")
            }

            7 -> {
                sheet.timelineViewModel.setIsRewarded()
            }

            8 -> {
                // Shows the video without case 5's readiness check, passing action 7 as the
                // callback, which marks the timeline as rewarded.
                sheet.adViewModel.showGeneralRewardedVideo(ProfileActionLambda(sheet, 7))
            }

            else -> {
                // Any other id refreshes the timeline for the target profile, and does nothing
                // when none is set.
                sheet.targetProfile?.let {
                    sheet.timelineViewModel.refreshTimeline(it.id)
                }
            }
        }
    }
}
