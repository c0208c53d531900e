/*
 * Callback that, when run, has the fragment hide the keyboard and dismiss, using the binding
 * captured at construction.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.databinding.FragmentAddFriendByContactsBinding

class DismissKeyboardLambda(
    private val fragment: AddFriendByContactsFragment,
    private val binding: FragmentAddFriendByContactsBinding,
    private val mode: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        when (mode) {
            0 -> fragment.hideKeyboardAndDismiss(binding)
            else -> fragment.hideKeyboardAndDismiss(binding)
        }
    }
}
