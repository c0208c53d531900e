/*
 * Builds a view model factory around a new ComebackInvitationViewModel tied to the hosting
 * activity's application.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class ComebackViewModelFactoryProvider(
    private val fragment: PopsInvitationFragment,
) {
    /**
     * Each call creates a fresh view model; requireActivity throws if the fragment is detached.
     */
    operator fun invoke(): BaseViewModelFactory<ComebackInvitationViewModel> =
        BaseViewModelFactory(
            ComebackInvitationViewModel(fragment.requireActivity().application),
        )
}
