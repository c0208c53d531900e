/*
 * Builds the factory that creates the invitation dialog's view model from the fragment's
 * application, invitation id and popupId.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal class GotInvitedIntoPlanViewModelFactory(private val fragment: GotInvitedIntoPlanFragment) :
    () -> BaseViewModelFactory<*> {
    /**
     * The !! throws a NullPointerException if invitation or its id is null, so the fragment must
     * hold an invitation first.
     */
    override fun invoke(): BaseViewModelFactory<*> = BaseViewModelFactory(
        GotInvitedIntoPlanViewModel(
            fragment.requireActivity().application,
            fragment.invitation?.id!!,
            fragment.popupId,
        ),
    )
}
