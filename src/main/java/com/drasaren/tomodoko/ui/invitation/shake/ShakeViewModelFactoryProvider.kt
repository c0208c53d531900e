/*
 * Creates a factory that wraps a new ShakeInvitationViewModel built from the hosting activity's
 * application; requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ShakeViewModelFactoryProvider(private val fragment: ShakeResultFragment):()-> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(
            ShakeInvitationViewModel(fragment.requireActivity().application)
        )
    }
}
