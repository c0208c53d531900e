/*
 * Handles the screen's clicks by kind. Kind 0 closes the fragment and kind 1 opens the stay
 * search. Kind 2 shows a general rewarded video, passing ResetTagCountAction.ACTION_3 to clear the
 * tag count, or shows a not-ready dialog. Any other kind opens the paywall.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.presentPaywall

internal class TagFragmentClickAction(
    private val kind: Int,
    private val fragment: TimelineLocationTagFragment,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.dismiss()
            }

            1 -> {
                // When this check returns true, the click ends here and the stay search is not
                // opened.
                if (fragment.isShowLocationTagsRewardedVideo()) return
                fragment.toStaySearchFragment()
            }

            2 -> {
                val rewardedVideoViewModel = fragment.adViewModel
                // The video is only shown if the view model reports it ready, so the reset
                // callback is never handed over for a video that cannot play.
                if (rewardedVideoViewModel.isGeneralRewardedVideoReady()) {
                    rewardedVideoViewModel.showGeneralRewardedVideo(ResetTagCountAction.ACTION_3)
                } else {
                    val message = fragment.getString(R.string.reward_not_ready_message)
                    with(DialogUtils) { fragment.showDialog(message) }
                }
            }

            else -> {
                fragment.presentPaywall("timeline_location_tag", null, "AddStayDialog", null, "commonPaywall")
            }
        }
    }
}
