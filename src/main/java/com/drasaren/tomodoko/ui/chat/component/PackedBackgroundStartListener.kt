/*
 * When the banner's fade-in starts, makes the sender layout visible (it was set GONE) and then
 * runs the caller's onAnimationStart callback. End, cancel and repeat do nothing.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import android.view.View
import com.drasaren.tomodoko.databinding.PackedStickerBackgroundBinding

class PackedBackgroundStartListener(
    private val binding: PackedStickerBackgroundBinding,
    private val onAnimationStart: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {
        binding.senderLayout.visibility = View.VISIBLE
        onAnimationStart()
    }

}
