/*
 * Passes a non-null address string to the result fragment's bindAddress along with the stored
 * binding, and does nothing for null.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding

class BindAddressAction(private val fragment: SpecialPlaceResultFragment, private val binding: FragmentSpecialPlaceResultBinding) {
    suspend operator fun invoke(value: String?) {
        if (value != null) {
            fragment.bindAddress(binding, value)
        }
    }
}
