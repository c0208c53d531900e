/*
 * Redraws the agent preview in the supplied binding whenever the view model's self agent emits,
 * passing each value on unfiltered.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import com.drasaren.tomodoko.databinding.BottomSheetMapCustomizationBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun MapCustomizationBottomSheet.SelfAgentCollector(
    binding: BottomSheetMapCustomizationBinding
) {
    viewModel.selfAgent.collectLatest { updateAgentPreview(binding, it) }
}
