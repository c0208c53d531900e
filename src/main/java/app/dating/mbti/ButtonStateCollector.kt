/*
 * Keeps the main button's enabled state in step with the MBTI options flow: the button is enabled
 * when any option is selected, or when the view model reports the modification phase.
 */
package app.dating.mbti

import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTISelectingFragment
import kotlinx.coroutines.flow.collectLatest

class ButtonStateCollector(
    private val binding: FragmentProfileEditingSingleSelectionBinding,
    private val fragment: MBTISelectingFragment
) {
    suspend fun collect() {
        // Suspends until the flow completes. Every element must be an MBTI option, or the cast
        // throws.
        fragment.viewModel.mbtiOptionsFlow.collectLatest { options ->
            val isOptionSelected = options.any { (it as EditingOptionUiModel.MBTI).isSelected }
            binding.btnMain.isEnabled = isOptionSelected || fragment.viewModel.isModificationPhase()
        }
    }
}
