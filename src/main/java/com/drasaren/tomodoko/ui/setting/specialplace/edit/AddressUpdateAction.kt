/*
 * Puts a non-null address into the address field with the cursor after its last character; a null
 * address leaves the field untouched.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding

internal class AddressUpdateAction(
    private val binding: FragmentSpecialPlaceEditDetailBinding,
) {
    suspend operator fun invoke(address: String?) {
        address?.let {
            binding.addressInputLayout.editText?.apply {
                setText(it)
                setSelection(length())
            }
        }
    }
}
