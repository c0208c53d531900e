/*
 * Renders the profile as a card bitmap, then passes it to the Facebook image-sharing helper from
 * AppSharingUtils, called on the fragment. Unlike the Instagram and Twitter actions, no caption
 * text goes with the image.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentPopsInvitationBinding
import com.drasaren.tomodoko.utility.AppSharingUtils

internal class ShareFacebookCardAction(
    private val fragment: PopsInvitationFragment,
    private val binding: FragmentPopsInvitationBinding,
    private val profile: ShortProfile,
) {
    suspend operator fun invoke() {
        val context = binding.root.context
        val bitmap = AppSharingUtils.getProfileCardBitmap(
            context,
            profile,
        )
        // The with block makes AppSharingUtils the receiver, so the share call resolves on the
        // fragment.
        with(AppSharingUtils) {
            fragment.shareImageWithFacebook(bitmap)
        }
    }
}
