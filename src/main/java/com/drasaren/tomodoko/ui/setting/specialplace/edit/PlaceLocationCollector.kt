/*
 * Follows the edit view model's place-location-mutable flow and passes each value, with the detail
 * screen binding, to UpdateAddressEditable.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import kotlinx.coroutines.flow.collectLatest

class PlaceLocationCollector(
    private val fragment: SpecialPlaceEditDetailFragment,
    private val binding: FragmentSpecialPlaceEditDetailBinding,
) {
    suspend fun collect() {
        // With collectLatest, a newer value cancels any unfinished handling of the previous one.
        fragment.viewModel.isPlaceLocationMutable.collectLatest {
            UpdateAddressEditable(it, binding)
        }
    }
}
