/*
 * Builds a BaseViewModelFactory around a new AddFirstPlaceInstructionViewModel made from the
 * fragment's application; requireActivity throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val fragment: AddFirstPlaceInstructionFragment): () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            AddFirstPlaceInstructionViewModel(
                fragment.requireActivity().application
            )
        )
    }
}
