/*
 * Handles a share-with-app action. It reads the self profile and the shared link from the view
 * model, builds the share text, and then branches on the action's package-name option, launching
 * the work in the fragment's lifecycle scope on the IO dispatcher. Text targets go to per-app
 * share classes, while two branches render a profile card image and share it through an intent.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.invitation.InvitationUiAction
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shares the user's profile with the app picked from the invitation list.
class ShareMediaSelectionHandler(private val fragment: AddFirstFriendByContactFragment) : (InvitationUiAction.ShareWithSocialMedia) -> Unit {

    override fun invoke(action: InvitationUiAction.ShareWithSocialMedia) {
        val repo = fragment.viewModel
        // If there is no self profile, the call ends here and no share starts.
        val profile = repo.getSelfProfile()?.toShortProfile() ?: return
        // The text is the sharing string followed by the shared link, or by the invite_link string
        // when the view model has no link.
        val responseText = fragment.getString(R.string.sharing_text) +
                (repo.getSharedLink() ?: fragment.getString(R.string.invite_link))

        // An option that matches no branch does nothing.
        when (action.option) {
            "jp.naver.line.android" -> {
                // Coroutines in lifecycleScope are cancelled when the fragment's lifecycle is
                // destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    ShareToLineCoroutine(fragment, profile, responseText).share()
                }
            }

            "com.facebook.katanas" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    ShareToFacebookCoroutine(fragment, profile).share()
                }
            }

            "com.facebook.orca" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    ShareToMessengerCoroutine(fragment, profile, responseText).share()
                }
            }

            "com.twitter.android" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    ShareToTwitterCoroutine(fragment, profile, responseText).share()
                }
            }

            "com.instagram.android" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // Both image branches draw the profile card as a bitmap first and pass the
                    // view model's onInvitation to the share call.
                    val bitmap = AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile)
                    with(AppSharingUtils) { (fragment).shareImageWithIntent(bitmap, responseText,
                        "com.instagram.android",
                        fragment.viewModel.onInvitation
                    ) }
                }
            }
            // No target package: the system chooser picks the app
            "nativeIntent" -> {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    val bitmap = AppSharingUtils.getProfileCardBitmap(fragment.requireContext(), profile)
                    with(AppSharingUtils) { (fragment).shareImageWithIntent(bitmap, responseText,
                        null, fragment.viewModel.onInvitation
                    ) }
                }
            }
        }
    }
}
