/*
 * Callback that, when run, has the fragment hide the keyboard and dismiss using the binding
 * captured at construction.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.databinding.FragmentAddFriendByContactsBinding

class DismissKeyboardAction(
    private val fragment: AddFriendByContactsFragment,
    private val binding: FragmentAddFriendByContactsBinding,
) : Function0<Unit> {
    override operator fun invoke() {
        fragment.hideKeyboardAndDismiss(binding)
    }
}
