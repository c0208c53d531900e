/*
 * When invoked, sends a ShareWithSocialMedia action carrying the stored platform string to the
 * adapter's onInteract.
 */
package com.drasaren.tomodoko.ui.invitation

class SocialMediaShareAction(private val adapter: SocialMediaListAdapter, private val platform: String) : () -> Unit {
    override fun invoke() {
        adapter.onInteract(InvitationUiAction.ShareWithSocialMedia(platform))
    }
}
