/*
 * Makes a heart card visible when its animation set starts. The heart is inflated as INVISIBLE so
 * that it can be laid out before it appears; other events are ignored.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.Animator
import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.HeartGiftPointAnimationViewBinding

internal class HeartGiftPointStartListener(
    private val binding: HeartGiftPointAnimationViewBinding
) : Animator.AnimatorListener {

    /**
     * Switches the heart from INVISIBLE to VISIBLE.
     */
    override fun onAnimationStart(animation: Animator) {
        binding.root.isVisible = true
    }

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

}
