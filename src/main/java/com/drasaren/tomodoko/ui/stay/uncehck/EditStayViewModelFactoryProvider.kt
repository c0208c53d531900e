/*
 * Builds a new EditStayViewModel from the fragment's application on each call and wraps it in a
 * factory; requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class EditStayViewModelFactoryProvider(private val fragment: EditMarkFragment) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val viewModel = EditStayViewModel(fragment.requireActivity().application)
        return BaseViewModelFactory(viewModel)
    }
}
