/*
 * Handles a social-media share request by building a share text and then, on a lifecycle-bound IO
 * coroutine, rendering the current profile as a card bitmap and handing it to AppSharingUtils. The
 * fragment's view model supplies both the profile and the link. Each option string picks a target
 * package or the Facebook-specific path. Nothing is shared when no profile is loaded or the option
 * matches no branch.
 */
package com.drasaren.tomodoko.ui.profile.card

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.invitation.InvitationUiAction
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileCardShareActionHandler(
    private val fragment: ProfileCardPagerFragmentV2,
) : (InvitationUiAction.ShareWithSocialMedia) -> Unit {
    override fun invoke(action: InvitationUiAction.ShareWithSocialMedia) {
        // Returns early when the profile value is null, so no share starts before a profile is
        // loaded.
        val profile = fragment.viewModel.profile.value as ShortProfile? ?: run { return }

        // Falls back to the deeplink_url string when getSharedLink gives null for the handle; for
        // example, share text "A" with a null link yields "A" followed by that URL.
        val shareText = fragment.getString(R.string.profile_card_share_text) + (fragment.viewModel.getSharedLink(profile.handle) ?: fragment.getString(R.string.deeplink_url))

        when (action.option) {
            "nativeIntent" -> {
                // Bitmap rendering and sharing run off the main thread, and the job is cancelled
                // along with the fragment's lifecycle scope.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // No package name is passed here, unlike the branches below, which each name
                    // their target app.
                    with(AppSharingUtils) { fragment.shareImageWithIntent(AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile), shareText) }
                }
            }

            "com.instagram.android" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    with(AppSharingUtils) { fragment.shareImageWithIntent(AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile), shareText, "com.instagram.android") }
                }
            }

            "com.twitter.android" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    with(AppSharingUtils) { fragment.shareImageWithIntent(AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile), shareText, "com.twitter.android") }
                }
            }

            "com.facebook.katanas" -> {
                // Only the bitmap is passed on this path, so the share text and link are not sent.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    with(AppSharingUtils) { fragment.shareImageWithFacebook(AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile)) }
                }
            }

            "jp.naver.line.android" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    with(AppSharingUtils) { fragment.shareImageWithIntent(AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile), shareText, "jp.naver.line.android") }
                }
            }

            "com.facebook.orca" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    with(AppSharingUtils) { fragment.shareImageWithIntent(AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile), shareText, "com.facebook.orca") }
                }
            }
        }
    }
}
