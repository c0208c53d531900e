/*
 * Shares a profile card image with a caption to Instagram or Twitter: the kind picks the target
 * package, then a background coroutine builds the bitmap and sends it.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentComebackInvitationBinding
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShareLauncher(
    private val fragment: ComebackInvitationFragment,
    private val binding: FragmentComebackInvitationBinding,
    private val profile: ShortProfile,
    private val caption: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 selects Instagram; any other value, such as 1 or -1, selects Twitter.
        val pkg = when (kind) {
            0 -> "com.instagram.android"
            else -> "com.twitter.android"
        }
        // The fragment's lifecycleScope cancels this work when that lifecycle is destroyed, and
        // the IO dispatcher keeps bitmap rendering off the main thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = AppSharingUtils.getProfileCardBitmap(
                binding.root.context, profile
            )
            with(AppSharingUtils) { fragment.shareImageWithIntent(bitmap, caption, pkg) }
        }
    }
}
