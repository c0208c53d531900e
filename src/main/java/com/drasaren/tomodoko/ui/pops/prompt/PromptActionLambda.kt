/*
 * A click action for the first-invitation prompt sheet, chosen by kind: 0 shows pops info over the
 * sheet, 1 replaces the sheet with the invitation sheet, and any other kind only dismisses it.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.utility.popup

class PromptActionLambda(private val sheet: FirstInvitationPromptBottomSheet, private val kind: Int) : () -> Unit {
    override fun invoke() {
        invokeAction()
    }

    private fun invokeAction() {
        when (kind) {
            0 -> PopsInfoFragment().popup(sheet.childFragmentManager)
            1 -> {
                // Added to the parent manager so it outlives this sheet's dismissal.
                InvitationBottomSheet().popup(sheet.parentFragmentManager)
                sheet.dismiss()
            }
            else -> sheet.dismiss()
        }
    }
}
