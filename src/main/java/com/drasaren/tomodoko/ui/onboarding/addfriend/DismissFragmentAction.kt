/*
 * When invoked, dismisses the InvitationCompletedFragment. DISMISS_BY_USE_AS_FRIEND and every
 * other type reach the same dismiss call.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

class DismissFragmentAction(
    private val fragment: InvitationCompletedFragment,
    private val type: Int
) : () -> Unit {

    companion object {
        const val DISMISS_BY_USE_AS_FRIEND = 0
    }

    override fun invoke() {
        when (type) {
            DISMISS_BY_USE_AS_FRIEND -> with(fragment) { dismiss() }
            else -> with(fragment) { dismiss() }
        }
    }
}
