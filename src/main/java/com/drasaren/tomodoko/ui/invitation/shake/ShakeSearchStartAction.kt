/*
 * Starts a shake search when invoked. It hides the start animation, switches the fragment's UI to
 * SEARCH, asks the view model to search, and restarts the fragment's countdown timer.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding

class ShakeSearchStartAction(
    val binding: FragmentShakeInvitationBinding,
    val fragment: ShakeInvitationFragment,
) : () -> Unit {
    override fun invoke() {
        binding.shakeStartAnimateView.visibility = View.GONE
        fragment.setUIVisible(
            binding,
            ShakeInvitationViewModel.ShakeUIType.SEARCH
        )
        fragment.viewModel.shakeToAddFriends()
        // Cancelling before start restarts the countdown from its full length; a null timer is
        // skipped.
        fragment.countDownTimer?.cancel()
        fragment.countDownTimer?.start()
    }
}
