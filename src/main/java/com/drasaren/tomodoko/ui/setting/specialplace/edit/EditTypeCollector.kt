/*
 * Keeps the toggle group's checked button in step with the view model's selected edit type.
 * collect does not return until the flow completes, so it must run in a coroutine tied to the
 * view.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import kotlinx.coroutines.flow.collectLatest

class EditTypeCollector(
    private val binding: FragmentSpecialPlaceEditDetailBinding,
    private val fragment: SpecialPlaceEditDetailFragment,
) {
    suspend fun collect() {
        fragment.viewModel.currentEditSelectedType.collectLatest { placeType ->
            binding.toggleGroup.check(
                when (placeType) {
                    SpecialPlaceToggleType.TYPE_HOME -> R.id.btn_toggle_home
                    SpecialPlaceToggleType.TYPE_COMPANY -> R.id.btn_toggle_company
                    SpecialPlaceToggleType.TYPE_COMMON -> R.id.btn_toggle_common
                    else -> R.id.btn_toggle_landmark
                }
            )
        }
    }
}
