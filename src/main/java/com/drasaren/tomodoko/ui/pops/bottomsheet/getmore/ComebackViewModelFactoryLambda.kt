/*
 * Each call builds a new BaseViewModelFactory that wraps a freshly created
 * ComebackInvitationViewModel, which uses the host fragment's activity application.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore

import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationViewModel

/**
 * Builds the view-model factory for [ComebackInvitationViewModel] from the activity's application.
 */
internal class ComebackViewModelFactoryLambda(
    private val fragment: GetMorePopsPageFragment,
) : () -> BaseViewModelFactory<*> {
    /**
     * requireActivity throws if the fragment is not attached, so invoke this only while it is
     * attached.
     */
    override fun invoke(): BaseViewModelFactory<*> =
        BaseViewModelFactory(ComebackInvitationViewModel(fragment.requireActivity().application))
}
