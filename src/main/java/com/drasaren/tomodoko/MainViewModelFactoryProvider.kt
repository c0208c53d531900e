/*
 * Each call wraps a new MainActivityViewModel, built from the activity's application, in a
 * factory.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class MainViewModelFactoryProvider(private val mainActivity: MainActivity) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        // Throws ClassCastException unless the application is a ToMoApplication.
        val application = mainActivity.application as ToMoApplication
        return BaseViewModelFactory(
            MainActivityViewModel(application)
        )
    }
}
