package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentGetMorePopsPageBinding
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shares the profile to the chosen provider package.
 *
 * Twitter and Instagram go through [shareProfileCardJob]. The Facebook key shares the profile
 * card bitmap from [AppSharingUtils.getProfileCardBitmap] via [AppSharingUtils.shareImageWithFacebook];
 * any other provider falls back to the plain-text intent share in [AppSharingUtils.shareTextWithIntent].
 */
internal suspend fun shareDispatchAction(
    fragment: GetMorePopsPageFragment,
    shortProfile: ShortProfile,
    providerPackage: String?,
    binding: FragmentGetMorePopsPageBinding
) {
    val handle = shortProfile.handle
    // A null handle still produces share text; the link is built from an empty handle instead.
    val shareText = "${fragment.getString(R.string.pops_share_content, handle)}${Utils.getShareLink(handle ?: "")}"

    // These keys must equal the strings the share click lambdas pass to onShare; a null or
    // unmatched package takes the plain-text branch.
    when (providerPackage) {
        "com.instagram.android",
        "com.twitter.android" -> {
            // Each branch launches on IO and returns at once, so sharing finishes after this
            // function returns and stops if the fragment's lifecycle ends.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                shareProfileCardJob(
                    fragment = fragment,
                    binding = binding,
                    shortProfile = shortProfile,
                    shareText = shareText,
                    providerPackage = providerPackage
                )
            }
        }

        "com.facebook.katanas" -> {
            // Render the profile card bitmap, then share it to Facebook.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                val bitmap = AppSharingUtils.getProfileCardBitmap(binding.root.context, shortProfile)
                with(AppSharingUtils) { fragment.shareImageWithFacebook(bitmap) }
            }
        }

        else -> {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                with(AppSharingUtils) { fragment.shareTextWithIntent(shareText) }
            }
        }
    }
}

/**
 * Builds the profile card bitmap and shares it with the text to the given app package.
 */
private suspend fun shareProfileCardJob(
    fragment: GetMorePopsPageFragment,
    binding: FragmentGetMorePopsPageBinding,
    shortProfile: ShortProfile,
    shareText: String,
    providerPackage: String
) {
    val bitmap = AppSharingUtils.getProfileCardBitmap(binding.root.context, shortProfile)
    with(AppSharingUtils) { fragment.shareImageWithIntent(bitmap, shareText, providerPackage) }
}
