/*
 * A no-argument function object for share buttons. When invoked, it renders the binding into a
 * bitmap with getBitmapToShare and passes it, with shareText, to shareImageWithIntent. The target
 * value decides whether a package name is added. The bitmap is built at invoke time, so it
 * captures the view as it looks when the action fires.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import com.drasaren.tomodoko.utility.AppSharingUtils

// target: 0 = system share sheet, 1 = Instagram, anything else = Twitter
class ShareTargetAction(
    private val fragment: FootprintSharingFragment,
    private val binding: FragmentFootprintSharingBinding,
    private val shareText: String,
    private val target: Int
) : () -> Unit {
    override fun invoke() {
        when (target) {
            // with(AppSharingUtils) puts that object's members in scope, which is how these calls
            // on fragment resolve.
            0 -> with(AppSharingUtils) {
                fragment.shareImageWithIntent(
                    fragment.getBitmapToShare(binding),
                    shareText
                )
            }

            1 -> with(AppSharingUtils) {
                fragment.shareImageWithIntent(
                    fragment.getBitmapToShare(binding),
                    shareText, "com.instagram.android"
                )
            }

            else -> with(AppSharingUtils) {
                fragment.shareImageWithIntent(
                    fragment.getBitmapToShare(binding),
                    shareText, "com.twitter.android"
                )
            }
        }
    }
}
