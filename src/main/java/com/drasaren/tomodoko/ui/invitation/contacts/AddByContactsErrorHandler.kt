/*
 * Turns an error event into a dialog: the event's ordinal picks the string resource shown, and
 * closing the dialog runs a keyboard-hiding action bound to the same fragment and binding.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.databinding.FragmentAddFriendByContactsBinding
import com.drasaren.tomodoko.utility.DialogUtils

class AddByContactsErrorHandler(
    private val fragment: AddFriendByContactsFragment,
    private val binding: FragmentAddFriendByContactsBinding,
) : Function1<AddContactsViewModel.AddByContactsErrorEvent?, Unit> {
    override operator fun invoke(p1: AddContactsViewModel.AddByContactsErrorEvent?) {
        // A null event, or any ordinal other than 0 or 1, matches no branch, so no dialog appears.
        when (p1?.ordinal) {
            0 -> with(DialogUtils) {
                fragment.showDialog(
                    fragment.getString(2132018651),
                    onDismissed = HideKeyboardAction(fragment, binding),
                )
            }

            1 -> with(DialogUtils) {
                fragment.showDialog(
                    fragment.getString(2132017739),
                    onDismissed = DismissKeyboardAction(fragment, binding),
                )
            }
        }
    }
}
