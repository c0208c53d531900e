/*
 * A no-argument callable bound to a timeline fragment that, depending on the mode it was built
 * with, either plays a general rewarded video or presents the common paywall for the timeline
 * location tag feature.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.presentPaywall

class ShowAdOrPaywallAction(private val fragment: SingleTimelineFragment, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // Mode 0 offers a rewarded video; any other mode opens the paywall
        when (mode) {
            0 -> {
                if (fragment.adViewModel.isGeneralRewardedVideoReady()) {
                    fragment.adViewModel.showGeneralRewardedVideo(TimelineLocationTagsResetter)
                } else {
                    // If no video is ready, the user only sees a loading-ad message, and nothing
                    // is played in this call.
                    with(DialogUtils) {
                        fragment.showDialog(fragment.getString(R.string.dialog_message_loading_ad))
                    }
                }
            }

            else -> {
                fragment.presentPaywall(
                    "timeline_location_tag",
                    tag = "AddStayDialog",
                    defaultPaywallType = "commonPaywall"
                )
            }
        }
    }
}
