/*
 * Enables the confirm button only while a place result is selected, and a null selection disables
 * it again.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding

class ConfirmButtonUpdater(private val binding: FragmentStaySearchBinding) {
    suspend fun emit(latestSelectedResult: PlaceAutocompleteDetail?) {
        binding.btnConfirm.isEnabled = latestSelectedResult != null
    }
}
