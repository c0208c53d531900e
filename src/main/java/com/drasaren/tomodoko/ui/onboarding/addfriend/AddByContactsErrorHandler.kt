/*
 * Works as a callable that takes a nullable add-by-contacts error event. Each recognised event
 * picks a string resource and shows it in a dialog through DialogUtils, passing a callback that
 * dismisses the fragment, so the fragment only closes once the dialog does.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.invitation.contacts.AddContactsViewModel
import com.drasaren.tomodoko.utility.DialogUtils

// Shows a dialog for an add-by-contacts error and dismisses the fragment afterwards.
class AddByContactsErrorHandler(
    private val fragment: AddFirstFriendByContactFragment
) : (AddContactsViewModel.AddByContactsErrorEvent?) -> Unit {
    override fun invoke(error: AddContactsViewModel.AddByContactsErrorEvent?) {
        // A null event, or any event not listed, reaches the empty else branch: no dialog appears
        // and the fragment stays open.
        when (error) {
            AddContactsViewModel.AddByContactsErrorEvent.NO_ANY_CONTACTS ->
                with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.error_add_by_contacts_empty)
                ) { fragment.dismiss() } }

            AddContactsViewModel.AddByContactsErrorEvent.REACHED_MAXIMUM_CONTACTS ->
                with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.error_add_contact_friends_reached_max)
                ) { fragment.dismiss() } }

            else -> {}
        }
    }
}
