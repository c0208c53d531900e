/*
 * Underlines the subscribe text view and sets its click action, then hides it when the membership
 * counts as subscribed or the page's package is a festival package.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.graphics.Paint
import android.view.View

import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.MembershipUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/** Shows the subscribe link unless the user has subscribed or the package is a festival one. */
class MembershipSubscribeUpdater(
    private val binding: FragmentStickerPageBinding,
    private val fragment: BaseStickerPageFragment,
) {
    fun update(membership: Membership?) {
        binding.subscribeTextView.apply {
            // Adds underline while keeping the existing paint flags.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            // Each update call replaces the click listener with a new one bound to the same
            // fragment.
            setOnSingleClickListener(StickerFragmentLambda(4, fragment)::invoke)
            // A null package id skips the festival check, so the membership alone decides; a
            // festival package hides the link even for an unsubscribed user.
            visibility =
                if (with(MembershipUtils) { (membership).hasSubscribed() } || (fragment.stickerPackageId
                        ?.let { ChatStickerUtils.getPackageType(it) == ChatStickerUtils.StickerPackageType.FESTIVAL } == true)
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }
}
