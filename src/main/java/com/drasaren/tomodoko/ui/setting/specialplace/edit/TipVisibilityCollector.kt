/*
 * Shows or hides the tip card and current-position button together; hidden means INVISIBLE, so
 * both keep their layout space.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.core.view.isInvisible
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding

suspend fun tipVisibilityCollector(visible: Boolean, binding: FragmentSetSpecialPlaceBinding) {
    binding.tipCardView.isInvisible = !visible
    binding.btnCurrentPosition.isInvisible = !visible
}
