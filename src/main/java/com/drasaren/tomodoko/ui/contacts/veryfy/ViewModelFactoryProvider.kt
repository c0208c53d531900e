/*
 * Each call builds a new PhoneNumberVerifyCodeViewModel on the activity's Application and wraps it
 * in BaseViewModelFactory. requireActivity throws when the fragment is detached.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(
    private val fragment: PhoneNumberVerifyCodeFragment
) : () -> BaseViewModelFactory<*> {
    override operator fun invoke(): BaseViewModelFactory<*> {
        val application = fragment.requireActivity().application
        val model = PhoneNumberVerifyCodeViewModel(application)
        return BaseViewModelFactory(model)
    }
}
