/*
 * Supplies a factory that builds the shake view model from the hosting activity's application, and
 * requireActivity throws if the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ShakeViewModelFactoryLambda(private val fragment: ShakeInvitationFragment) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(ShakeInvitationViewModel(fragment.requireActivity().application))
    }
}
