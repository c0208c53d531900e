/*
 * Switches the screen to the no-result layout through the fragment's own binding.
 */
package com.drasaren.tomodoko.ui.invitation.shake

class ShakeNoResultLambda(private val fragment: ShakeInvitationFragment) : () -> Unit {
    override fun invoke() {
        fragment.setUIVisible(fragment.binding, ShakeInvitationViewModel.ShakeUIType.NO_RESULT)
    }
}
