/*
 * Shares only the invitation text, with no card image, through the AppSharingUtils text-sharing
 * helper called on the fragment.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.utility.AppSharingUtils

internal class ShareInvitationTextAction(
    private val fragment: PopsInvitationFragment,
    private val text: String,
) {
    suspend operator fun invoke() {
        with(AppSharingUtils) {
            fragment.shareTextWithIntent(text)
        }
    }
}
