/*
 * Each call builds a new AdBlockerViewModel from the host activity's application and wraps it in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.adblocker

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val sheet: AdBlockerBottomSheet) {
    operator fun invoke(): BaseViewModelFactory<*> {
        val application = sheet.requireActivity().application
        val viewModel = AdBlockerViewModel(application)
        return BaseViewModelFactory(viewModel)
    }
}
