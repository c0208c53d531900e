/*
 * Retries a shake search. Mode 0 shows the cutscene dialog with the search start as its callback,
 * and any other mode hands off to the fragment's restartShake.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding

class ShakeRetryLambda(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.showCutsceneDialog(ShakeSearchStartLambda(fragment, binding))
            }
            else -> {
                fragment.restartShake(binding)
            }
        }
    }
}
