/*
 * Starts the ribbon effect animation on the setup success screen.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentPlaceSetupSuccessBinding

internal fun FragmentPlaceSetupSuccessBinding.playRibbonAnimation() {
    ribbonsEffect.playAnimation()
}
