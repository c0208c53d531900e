/*
 * Keeps the membership widgets in step with the view model's flow. Because collectLatest suspends
 * until the flow ends, launch this from a coroutine tied to the view.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding
import kotlinx.coroutines.flow.collectLatest

class ShakeMembershipCollector(
    private val fragment: ShakeInvitationFragment,
    private val binding: FragmentShakeInvitationBinding,
) {
    suspend fun collect() {
        fragment.viewModel.aboutMemberShip.collectLatest(ShakeMembershipVisibilityCollector(binding)::update)
    }
}
