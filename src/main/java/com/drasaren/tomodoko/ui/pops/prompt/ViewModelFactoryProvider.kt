/*
 * Builds the prompt view model from the activity's application and wraps it in a factory.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryProvider(private val sheet: PopsPromptBottomSheet) :
    (() -> BaseViewModelFactory<PopsPromptViewModel>) {
    override fun invoke(): BaseViewModelFactory<PopsPromptViewModel> {
        // This throws if the sheet isn't attached to an activity.
        val viewModel = PopsPromptViewModel(sheet.requireActivity().application)
        return BaseViewModelFactory(viewModel)
    }
}
