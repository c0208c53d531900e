/*
 * Builds a factory around a new ComebackInvitationViewModel on each call.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ViewModelFactoryInitializer(
    private val fragment: ComebackInvitationFragment,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            ComebackInvitationViewModel(fragment.requireActivity().application)
        )
    }
}
