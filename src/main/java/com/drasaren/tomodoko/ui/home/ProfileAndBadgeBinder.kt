/*
 * Serves as one callback for two views, chosen by mode: mode 0 reads the value as a nullable
 * profile for the profile image, and any other mode reads it as the invitation badge count.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class ProfileAndBadgeBinder(
    private val mode: Int,
    private val binding: FragmentHomeBinding
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null profile leaves the current image unchanged.
                val profile = value as AgentProfile?
                if (profile != null) {
                    binding.profileButtonImageView.setProfile(profile)
                }
            }
            else -> {
                // This mode needs a non-null Int; the cast throws otherwise.
                val count = value as Int
                binding.btnInvitation.setBadgeNumber(count)
            }
        }
    }
}
