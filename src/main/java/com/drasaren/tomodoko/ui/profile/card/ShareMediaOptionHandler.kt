/*
 * Turns a chosen social-media share option into a share of the user's own profile card. It first
 * resolves the self profile and builds a message, then matches the option string against fixed
 * package names. The matched case launches the matching share call on the sheet's lifecycle scope
 * on the IO dispatcher.
 */
package com.drasaren.tomodoko.ui.profile.card

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.invitation.InvitationUiAction
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareMediaOptionHandler(private val sheet: ProfileCardBottomSheet) : (InvitationUiAction.ShareWithSocialMedia) -> Unit {
    override fun invoke(action: InvitationUiAction.ShareWithSocialMedia) {
        // Nothing is shared unless the current self profile is an AgentProfile.
        val selfProfile =
            (sheet.viewModel.selfProfile.value as? AgentProfile)?.toShortProfile() ?: return
        // The message is a fixed prefix plus the view model's shared link for the handle, or a
        // fixed URL string when that link is null.
        val msg =
            sheet.getString(R.string.invitation_card_share_from_profile_card) + (sheet.viewModel.getSharedLink(
                selfProfile.handle
            ) ?: sheet.getString(
                R.string.invitation_card_share_url_from_profile_card
            ))
        // An option matching none of these strings is ignored silently.
        when (action.option) {
            "jp.naver.line.android" -> {
                // Each launch is tied to the sheet's lifecycle scope, so it is cancelled when the
                // sheet is destroyed.
                sheet.lifecycleScope.launch(Dispatchers.IO) {
                    sheet.ShareToLine(selfProfile, msg)
                }
            }

            "com.twitter.android" -> {
                sheet.lifecycleScope.launch(Dispatchers.IO) {
                    sheet.ShareToTwitter(selfProfile, msg)
                }
            }

            "com.instagram.android" -> {
                sheet.lifecycleScope.launch(Dispatchers.IO) {
                    sheet.ShareToInstagram(selfProfile, msg)
                }
            }

            "com.facebook.katanas" -> {
                sheet.lifecycleScope.launch(Dispatchers.IO) {
                    // This branch passes only the profile, without the built message.
                    sheet.ShareToFacebook(selfProfile)
                }
            }

            "com.facebook.orca" -> {
                sheet.lifecycleScope.launch(Dispatchers.IO) {
                    sheet.ShareToMessenger(selfProfile, msg)
                }
            }

            "nativeIntent" -> {
                // The fallback share renders the card bitmap itself and passes null instead of a
                // target package name.
                sheet.lifecycleScope.launch(Dispatchers.IO) {
                    val bitmap = AppSharingUtils.getProfileCardBitmap(
                        sheet.requireContext(),
                        selfProfile
                    )
                    with(AppSharingUtils) { sheet.shareImageWithIntent(bitmap, msg, null) }
                }
            }
        }
    }
}
