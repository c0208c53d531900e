/*
 * Runs one pager action chosen by an integer id fixed at construction, so the same lambda always
 * performs the same action on the pager fragment.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.os.Bundle
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment
import com.drasaren.tomodoko.utility.popup

class PagerFragmentActionLambda(
    private val fragment: ProfileCardPagerFragmentV2,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        // Ids map as 0 to the edit-handle dialog, 1 to dismiss, and 2 to the QR scanner; every
        // other id moves to the next page.
        when(actionId){
            0 -> fragment.showEditHandleDialog()
            1 -> fragment.dismiss()
            2 -> {
                // The scanner receives the onboarding flag under the "onboarding" key.
                val args = Bundle().apply { putBoolean("onboarding", fragment.isOnBoarding()) }
                val scanQRCodeFragment = ScanQRCodeFragment()
                scanQRCodeFragment.popup(fragment.parentFragmentManager, args)
                // While onboarding, the pager stays open beneath the scanner; otherwise it closes
                // once the scanner is shown.
                if(fragment.isOnBoarding().not()){
                    fragment.dismiss()
                }
            }
            else -> fragment.toNextPage()
        }
    }
}
