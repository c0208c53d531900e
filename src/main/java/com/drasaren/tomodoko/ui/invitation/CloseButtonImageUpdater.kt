/*
 * Sets the invitation sheet's close button icon from a state string: "eventBack" shows the back
 * arrow, and every other value shows the white close icon.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding

class CloseButtonImageUpdater(private val binding: BottomSheetInvitationBinding) : suspend (String) -> Unit {
    override suspend fun invoke(type: String) {
        if (type == "eventBack") {
            binding.btnClose.setImageResource(R.drawable.ic_back)
        } else {
            binding.btnClose.setImageResource(R.drawable.ic_close_white)
        }
    }
}
