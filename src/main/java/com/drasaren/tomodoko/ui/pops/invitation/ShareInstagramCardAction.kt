/*
 * Renders the profile as a card bitmap and shares it together with the caption through the
 * AppSharingUtils image-sharing helper, called on the fragment. The Instagram app package is
 * passed as the target.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentPopsInvitationBinding
import com.drasaren.tomodoko.utility.AppSharingUtils

internal class ShareInstagramCardAction(
    private val fragment: PopsInvitationFragment,
    private val binding: FragmentPopsInvitationBinding,
    private val profile: ShortProfile,
    private val caption: String,
) {
    suspend operator fun invoke() {
        // The context comes from the binding's root view, so the binding must still be valid when
        // this runs.
        val context = binding.root.context
        val bitmap = AppSharingUtils.getProfileCardBitmap(
            context,
            profile,
        )
        with(AppSharingUtils) {
            // The third argument is the Instagram Android app's package name.
            fragment.shareImageWithIntent(
                bitmap,
                caption,
                "com.instagram.android",
            )
        }
    }
}
