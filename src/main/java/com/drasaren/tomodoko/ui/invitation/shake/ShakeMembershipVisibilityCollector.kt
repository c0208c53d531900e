/*
 * Shows the distance seekbar and its label only when the first membership flag is true, and shows
 * the spacer view otherwise.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding

class ShakeMembershipVisibilityCollector(private val binding: FragmentShakeInvitationBinding) {
    suspend fun update(pair: Pair<Boolean, Boolean>) {
        // Only the first flag of the pair is read here, and the second is ignored.
        val isNotPremium = pair.first
        binding.seekbar.visibility = if (isNotPremium) View.VISIBLE else View.GONE
        binding.distanceTextView.visibility = if (isNotPremium) View.VISIBLE else View.GONE
        binding.spaceView.visibility = if (isNotPremium) View.GONE else View.VISIBLE
    }
}
