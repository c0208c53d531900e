/*
 * Collects the view model's displayingAddress flow and writes each value into the address field.
 * With collectLatest, a newer address cancels a write that has not finished.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import kotlinx.coroutines.flow.collectLatest

class ObserveDisplayingAddress(private val binding: FragmentSetSpecialPlaceBinding, private val fragment: SetSpecialPlaceFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.displayingAddress.collectLatest { value ->
            SetAddressTextAction(binding).invoke(value)
        }
    }
}
