/*
 * Fills the profile card views from a short profile, and has the fragment generate a QR code only
 * when the handle is non-empty.
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentProfileCardBinding

class BindShortProfileCollector(
    private val binding: FragmentProfileCardBinding,
    private val fragment: ProfileCardFragment
) {
    suspend operator fun invoke(profile: ShortProfile?) {
        // A null profile leaves every view as it was.
        profile?.let {
            binding.handleTextView.text = it.handle.orEmpty()
            binding.profilePicture.setShortProfile(it)
            if (it.handle.isNullOrEmpty().not()) {
                fragment.generateQRCode(binding, it.handle)
            }
        }
    }
}
