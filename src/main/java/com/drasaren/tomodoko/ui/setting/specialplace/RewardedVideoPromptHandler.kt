/*
 * Shows a general rewarded video if one is loaded, otherwise a no-ads dialog on the prompt sheet.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.home.AdCountIncrementer
import com.drasaren.tomodoko.utility.DialogUtils

internal class RewardedVideoPromptHandler(
    private val sheet: SpecialPlacesPromptBottomSheet
) : (Int) -> Unit {
    override fun invoke(action: Int) {
        if (sheet.adViewModel.isGeneralRewardedVideoReady()) {
            // The incoming action code is forwarded unchanged into AdCountIncrementer alongside 6.
            sheet.adViewModel.showGeneralRewardedVideo(AdCountIncrementer(action, 6))
        } else {
            with(DialogUtils) {
                sheet.showDialog(sheet.getString(R.string.no_ads))
            }
        }
    }
}
