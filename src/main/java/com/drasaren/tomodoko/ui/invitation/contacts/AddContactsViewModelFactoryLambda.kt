/*
 * Builds a new AddContactsViewModel from the fragment's activity application each time it is
 * invoked, wrapped in a BaseViewModelFactory. The fragment must be attached when invoked.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class AddContactsViewModelFactoryLambda(private val invitationFragment: AddFriendByContactsFragment) : () -> BaseViewModelFactory<AddContactsViewModel> {
    override fun invoke(): BaseViewModelFactory<AddContactsViewModel> {
        val activity = invitationFragment.requireActivity()
        return BaseViewModelFactory(AddContactsViewModel(activity.application))
    }
}
