package com.drasaren.tomodoko.ui.onboarding.addfriend

// Dismisses the fragment once an error dialog is closed.
class DismissFragmentOnFailureLambda(
    private val fragment: AddFirstFriendByContactFragment
) : () -> Unit {
    override fun invoke() {
        // This holds a reference to the fragment, so it should not outlive the fragment.
        fragment.dismiss()
    }
}
