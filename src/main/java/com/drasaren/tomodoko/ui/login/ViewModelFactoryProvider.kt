/*
 * Builds a BaseViewModelFactory around a new LoginViewModel made from the activity's Application;
 * requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(private val fragment: LoginFragment) : () -> BaseViewModelFactory<LoginViewModel> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): BaseViewModelFactory<LoginViewModel> {
        val application = fragment.requireActivity().application
        return BaseViewModelFactory(LoginViewModel(application))
    }
}
