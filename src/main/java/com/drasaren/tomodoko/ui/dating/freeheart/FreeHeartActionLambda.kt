/*
 * Runs one of three actions on a free-heart refill sheet, picked by kind. Kind 0 refills the free
 * hearts and dismisses the sheet. Kind 1 shows a rewarded video if one is ready, and otherwise
 * shows a wait message. Any other kind opens the FAQ as a child popup.
 */
package com.drasaren.tomodoko.ui.dating.freeheart

import android.os.Bundle
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.dating.faq.DatingFaqFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

class FreeHeartActionLambda(
    private val sheet: FreeHeartRefillBottomSheet,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                sheet.viewModel.fullRefillFreeHeart()
                repeat(3) {
                    try {
                        sheet.dismiss()
                    } catch (exception: Exception) {
                    }
                }
            }

            1 -> {
                if (sheet.adViewModel.isGeneralRewardedVideoReady()) {
                    // The callback passed in is a new kind-0 instance, so the refill-and-dismiss
                    // branch runs whenever the ad code invokes it.
                    sheet.adViewModel.showGeneralRewardedVideo(FreeHeartActionLambda(sheet, 0))
                } else {
                    with(DialogUtils) { sheet.showDialog(sheet.getString(R.string.common_text_wait_a_few_minutes_and_try_again)) }
                }
            }

            else -> {
                DatingFaqFragment().popup(sheet.childFragmentManager, Bundle().apply {
                    putInt("scrollToPosition", 3)
                })
            }
        }
    }
}
