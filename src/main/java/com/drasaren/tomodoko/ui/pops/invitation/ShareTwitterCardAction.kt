/*
 * Renders the profile as a card bitmap and shares it together with the caption through the
 * AppSharingUtils image-sharing helper. It follows the Instagram action step for step, but targets
 * the Twitter app package.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentPopsInvitationBinding
import com.drasaren.tomodoko.utility.AppSharingUtils

internal class ShareTwitterCardAction(
    private val fragment: PopsInvitationFragment,
    private val binding: FragmentPopsInvitationBinding,
    private val profile: ShortProfile,
    private val caption: String,
) {
    suspend operator fun invoke() {
        // The context is read from the binding's root view, so the binding must outlive this call.
        val context = binding.root.context
        val bitmap = AppSharingUtils.getProfileCardBitmap(
            context,
            profile,
        )
        with(AppSharingUtils) {
            // The third argument is the Twitter Android app's package name.
            fragment.shareImageWithIntent(
                bitmap,
                caption,
                "com.twitter.android",
            )
        }
    }
}
