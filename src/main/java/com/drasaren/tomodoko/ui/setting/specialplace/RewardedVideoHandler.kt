/*
 * Chooses between playing a general rewarded video and showing an apology dialog, depending on
 * whether an ad is ready.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ui.home.AdCountIncrementer
import com.drasaren.tomodoko.utility.DialogUtils

/**
 * Shows the general rewarded video if one is ready; otherwise shows an info dialog.
 */
class RewardedVideoHandler(
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) : (kotlin.Int) -> kotlin.Unit {

    override fun invoke(it: kotlin.Int) {
        if (self.adViewModel.isGeneralRewardedVideoReady()) {
            // The received integer and 5 are passed to AdCountIncrementer, given as the video's
            // callback.
            self.adViewModel.showGeneralRewardedVideo(AdCountIncrementer(it, 5))
        } else {
            with(DialogUtils) { self.showDialog(self.getString(com.drasaren.tomodoko.R.string.we_are_sorry_currently_there_is_no_advertising_content_to_display)) }
        }
    }
}
