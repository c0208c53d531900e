/*
 * Makes the address field focusable, clickable and cursor-visible together, or none of them;
 * nothing happens if the layout has no edit text.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding

internal fun UpdateAddressEditable(
    focusable: Boolean,
    binding: FragmentSpecialPlaceEditDetailBinding
) {
    binding.addressInputLayout.editText?.apply {
        isFocusable = focusable
        isClickable = focusable
        isCursorVisible = focusable
    }
}
