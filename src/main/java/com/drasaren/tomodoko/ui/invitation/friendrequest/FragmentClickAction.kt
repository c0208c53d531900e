package com.drasaren.tomodoko.ui.invitation.friendrequest

/**
 * Handles primary action based on onboarding state.
 */
internal class FragmentClickAction(private val fragment: NewFriendFragment, private val mode: Int) :
    () -> Unit {
    override fun invoke() {
        // Mode 0 always dismisses, even when not onboarding.
        when (mode) {
            // Mode 0: Dismiss fragment
            0 -> {
                fragment.dismiss()
            }

            // Default mode: Check onboarding state
            else -> {
                if (fragment.isOnBoarding) {
                    fragment.dismiss()
                } else {
                    // The profile must be set here; `!!` throws NullPointerException when it is
                    // null.
                    fragment.viewModel.showProfile(fragment.profile!!)
                }
            }
        }
    }
}
