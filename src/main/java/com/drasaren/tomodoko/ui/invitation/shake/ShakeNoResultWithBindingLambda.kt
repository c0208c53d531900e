/*
 * Switches to the no-result layout with a binding captured at construction, so it can run later as
 * a cutscene dialog callback.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding

class ShakeNoResultWithBindingLambda(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding,
) : () -> Unit {
    override fun invoke() {
        fragment.setUIVisible(binding, ShakeInvitationViewModel.ShakeUIType.NO_RESULT)
    }
}
