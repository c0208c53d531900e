/*
 * Sets the place name text view to the given value and passes null straight to setText.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding

class SetPlaceNameAction(private val binding: FragmentSetSpecialPlaceBinding) {
    suspend operator fun invoke(value: String?) {
        binding.placeNameTextView.setText(value)
    }
}
