/*
 * Brings the shake screen back to a fresh start and serves as the callback of the network error
 * dialog.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding

class ShakeResetLambda(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding,
) : () -> Unit {
    override fun invoke() {
        // 1.回到主畫面 2.重置資料 3.Sensor註冊
        fragment.setUIVisible(binding, ShakeInvitationViewModel.ShakeUIType.MAIN)
        fragment.resetData()
        // Registering last means the next shake is only detected after the old data has been
        // cleared.
        fragment.sensorManagerRegister()
    }
}
