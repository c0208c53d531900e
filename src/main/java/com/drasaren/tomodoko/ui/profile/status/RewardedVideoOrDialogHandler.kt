/*
 * When a general rewarded video is ready, shows it with an AdCountIncrementer built from the given
 * minimum duration. Otherwise shows a dialog saying ads are unavailable.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.home.AdCountIncrementer
import com.drasaren.tomodoko.utility.DialogUtils

internal class RewardedVideoOrDialogHandler(
    private val fragment: StatusIconSpecialLandmarkFragment
) : Function1<Int, Unit> {
    override fun invoke(minimumDuration: Int) {
        if (fragment.adViewModel.isGeneralRewardedVideoReady()) {
            fragment.adViewModel.showGeneralRewardedVideo(
                AdCountIncrementer(minimumDuration, 2)
            )
        } else {
            with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.ad_currently_unavailable)
            ) }
        }
    }
}
