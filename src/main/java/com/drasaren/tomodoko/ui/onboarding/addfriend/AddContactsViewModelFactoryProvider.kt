/*
 * A function value that builds a new AddContactsViewModel on every call and wraps it in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.invitation.contacts.AddContactsViewModel

// Builds the factory for the fragment's AddContactsViewModel.
class AddContactsViewModelFactoryProvider(
    private val fragment: AddFirstFriendByContactFragment
) : () -> BaseViewModelFactory<*> {
    /**
     * requireActivity throws when the fragment is not attached, so call this only while it is
     * attached.
     */
    override fun invoke(): BaseViewModelFactory<*> = BaseViewModelFactory(
        AddContactsViewModel(fragment.requireActivity().application,true)
    )
}
