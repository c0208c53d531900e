/*
 * Writes the address into the address input field, and clears the field to empty text when the
 * value is null.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding

class SetAddressTextAction(private val binding: FragmentSetSpecialPlaceBinding) {
    suspend operator fun invoke(value: String?) {
        binding.addressInputTextView.apply { setText(value ?: "") }
    }
}
