/*
 * Runs a dialog choice selected by type when invoked; types 0 to 8 all show the special-use
 * failure dialog.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.utility.DialogUtils

class FootprintDialogAction(private val fragment: FootprintFragment, private val type: Int): Function0<Unit> {
    override fun invoke() {
        when (type) {
            1, 2, 3, 4, 5, 6, 7, 8, 0 -> {
                with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.get_special_use_fail_dialog_content)) }
            }
            else -> {
                // Any other type tries the general rewarded video, passing it
                // ResetLocationTagsAction; if no video is ready, the reward failure dialog appears
                // instead.
                if(fragment.adViewModel.isGeneralRewardedVideoReady()) {
                    fragment.adViewModel.showGeneralRewardedVideo(ResetLocationTagsAction)
                }else {
                    with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.get_reward_fail_dialog_content)) }
                }
            }
        }
    }
}
