/*
 * Supplies a BaseViewModelFactory that wraps a new InvitationViewModel for the add-first-friend
 * fragment; because of requireActivity, it throws if called while the fragment is detached.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.invitation.InvitationViewModel

class InvitationViewModelFactoryLambda(private val fragment: AddFirstFriendFragment) :
    () -> BaseViewModelFactory<*> {
    override fun invoke() = BaseViewModelFactory(InvitationViewModel(fragment.requireActivity().application))
}
