/*
 * Begins a shake search by switching to the search layout, asking the view model to send the
 * request and restarting the fragment's countdown timer.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding

class ShakeSearchStartLambda(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding,
) : () -> Unit {
    override fun invoke() {
        fragment.setUIVisible(binding, ShakeInvitationViewModel.ShakeUIType.SEARCH)
        // 開始送身體資訊給 server, 並開始進入等待畫面, 等回應
        fragment.viewModel.shakeToAddFriends()

        // Cancelling before starting restarts a running countdown from the beginning, and if the
        // timer is null neither call runs.
        fragment.countDownTimer?.cancel()
        fragment.countDownTimer?.start()
    }
}
