/*
 * Maps each InvitationUiAction from the invitation screen to a side effect on the first-friend
 * fragment. The effects are copying the handle with a toast, handing contact or shake search to
 * fragment methods, opening a QR scanner, or sharing the user's own profile. To share, the handler
 * joins an intro string with the view model's shared link, or a default link if there is none, and
 * picks a share path by the action's option string. Each share path runs on the IO dispatcher in
 * the fragment's lifecycleScope, so it is cancelled when the fragment's lifecycle is destroyed.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.invitation.InvitationUiAction
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment
import com.drasaren.tomodoko.utility.copyToClipboard
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the fragment itself, so invoke must run while the fragment is attached; requireContext and
 * getString throw otherwise.
 */
class InvitationActionHandler(private val fragment: AddFirstFriendFragment) :
    (InvitationUiAction) -> Unit {
    override fun invoke(action: InvitationUiAction) {
        when(action) {
            is InvitationUiAction.CopyHandle -> {
                val profile = action.handle
                // Copies the handle from the action, not from the self profile.
                profile.copyToClipboard(fragment.requireContext())
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.copied), Toast.LENGTH_SHORT).show()
            }
            is InvitationUiAction.SearchByContact -> {
                fragment.onContactsInvitation()
            }
            is InvitationUiAction.SearchByShaking -> {
                fragment.onVibrate()
            }
            is InvitationUiAction.SearchByScanningQRCode -> {
                // Shown through the child fragment manager, so the scanner's lifetime is tied to
                // this fragment.
                ScanQRCodeFragment().popup(fragment.childFragmentManager)
            }
            is InvitationUiAction.ShareWithSocialMedia -> {
                // If no self profile is available, the share action silently does nothing.
                val profile = fragment.viewModel.getSelfProfile()?.toShortProfile()
                if (profile != null) {
                    val sharedText = buildString {
                        append(fragment.getString(R.string.share_introduction_1))
                        append(fragment.viewModel.getSharedLink() ?: fragment.getString(R.string.default_invitation_link))
                    }
                    // Options must match one of these strings exactly; any other value, such as an
                    // unlisted package name, starts no share.
                    when(action.option) {
                        "jp.naver.line.android" -> {
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                // Builds a one-shot sharer and invokes it immediately inside the
                                // coroutine.
                                ShareProfileToLine(fragment, profile, sharedText)()
                            }
                        }
                        "com.instagram.android" -> {
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                fragment.shareToInstagramCoroutine(profile, sharedText)
                            }
                        }
                        "com.twitter.android" -> {
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                ShareProfileToTwitter(fragment, profile, sharedText)()
                            }
                        }
                        "com.facebook.katanas" -> {
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                // This is the only branch that passes the profile alone, without
                                // the shared text.
                                fragment.shareProfileCardToFacebook(profile)
                            }
                        }
                        "com.facebook.orca" -> {
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                ShareProfileToFacebook(fragment, profile, sharedText)()
                            }
                        }
                        "nativeIntent" -> {
                            // This option is a marker for the generic share path rather than a
                            // package name.
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                fragment.shareToNativeIntentCoroutine(profile, sharedText)
                            }
                        }
                    }
                }
            }
        }
    }
}
