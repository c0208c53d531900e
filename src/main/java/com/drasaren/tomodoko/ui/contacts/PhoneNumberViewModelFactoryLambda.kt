/*
 * Builds a view-model factory around a new PhoneNumberViewModel made from the activity's
 * application, and needs an attached activity.
 */
package com.drasaren.tomodoko.ui.contacts

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class PhoneNumberViewModelFactoryLambda(
    private val fragment: VerifyPhoneNumberFragment,
) : (() -> BaseViewModelFactory<*>) {
    override fun invoke() =
        BaseViewModelFactory(PhoneNumberViewModel(fragment.requireActivity().application))

}
