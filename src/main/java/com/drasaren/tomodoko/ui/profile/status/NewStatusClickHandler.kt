/*
 * Handles NewStatusFragment clicks by type. Types 0 and 1 post a fragment result under
 * "requestKeyStatusFlow" holding the ordinal of the StatusPageEnum page to open, so the listener
 * for that key drives navigation. Any other type opens the paywall.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.ui.profile.status.data.StatusPageEnum
import com.drasaren.tomodoko.utility.presentPaywall

class NewStatusClickHandler(private val fragment: NewStatusFragment, private val type: Int) :
    () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val bundle = Bundle().apply {
                    // The receiver gets only this ordinal, so reordering StatusPageEnum changes
                    // which page opens.
                    putInt("keySelectedPage", StatusPageEnum.STATUS_DURATION.ordinal)
                }
                fragment.setFragmentResult("requestKeyStatusFlow", bundle)
            }
            1 -> {
                // Non-members are shown the member info instead, and no result is posted.
                if (!fragment.viewModel.isMember) {
                    fragment.showAboutMember()
                    return
                }
                val bundle = Bundle().apply {
                    putInt("keySelectedPage", StatusPageEnum.CUSTOM_STATUS.ordinal)
                }
                fragment.setFragmentResult("requestKeyStatusFlow", bundle)
            }

            else -> {
                fragment.presentPaywall(
                    "customize_current_status",
                    null,
                    "NewStatusFragment",
                    null,
                    "commonPaywall"
                )
            }
        }
    }
}
