/*
 * A no-argument function that, when invoked, runs one of the profile sheet's actions chosen by its
 * numeric id. Several ids share an action, and any unknown id dismisses the profile.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.os.Bundle
import com.drasaren.tomodoko.ui.bffcoin.BffCoinPurchaseBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.action.DatingUserInteractBottomSheet
import com.drasaren.tomodoko.utility.popup

class BottomSheetActionLambda(
    private val sheet: DatingProfileBottomSheet,
    private val actionId: Int
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> sheet.showDatingFaqFragment()

            // Opens the interaction sheet under this sheet's child fragment manager and passes the
            // target profile under the "shortProfile" key.
            1 ->
                DatingUserInteractBottomSheet().popup(
                    sheet.childFragmentManager,
                    Bundle().apply { putParcelable("shortProfile", sheet.targetProfile) }
                )

            2 -> sheet.toEditProfilePage()
            3 -> sheet.dismissDatingProfile()
            4 -> sheet.toEditProfilePage()

            // This sheet is hosted by the parent fragment manager, not by this sheet's child
            // manager.
            5 ->
                BffCoinPurchaseBottomSheet().popup(sheet.parentFragmentManager)

            6 -> sheet.showDatingFaqFragment()
            7 -> sheet.dismissDatingProfile()
            8 -> sheet.viewModel.unblockUser()

            else -> sheet.dismissDatingProfile()
        }
    }
}
