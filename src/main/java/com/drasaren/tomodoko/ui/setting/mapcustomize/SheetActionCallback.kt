/*
 * Maps an index fixed at construction to one sheet action that runs on each invocation: 0 hides
 * the sheet, 1 pops up a PopsFragment, and any other index opens the paywall.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

class SheetActionCallback(
    private val sheet: MapCustomizationBottomSheet,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                sheet.hideBottomSheet()
            }

            1 -> {
                PopsFragment().popup(sheet.childFragmentManager)
            }

            else -> {
                // Any index outside 0 and 1, including a negative one, lands here.
                sheet.presentPaywall(
                    event = "unlock_moving_effect",
                    tag = "UnlockMovingEffectDialog",
                    defaultPaywallType = "commonPaywall"
                )
            }
        }
    }
}
