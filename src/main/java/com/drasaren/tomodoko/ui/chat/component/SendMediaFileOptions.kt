/*
 * Animates an attach bar between two states. Expanded shows the camera and gallery options at 64dp
 * width; collapsed shows only an expand button at 32dp. collapse and expand each run a 250 ms
 * animator from 0 to 1, blending alpha and width from the values read when it starts. Their end
 * listeners then snap visibility and alpha to the final state through setExpand. The view starts
 * expanded, and only the expand button is wired internally, so callers trigger collapse
 * themselves.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.OptionsSendMediaFilesBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SendMediaFileOptions(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private val binding: OptionsSendMediaFilesBinding
    private val expandedWidth = context.convertDpToPx(64f)
    private val collapsedWidth = context.convertDpToPx(32f)
    /**
     * Holds the latest animator so a new one can cancel it. Cancelling also runs that animator's
     * end listener, which first snaps to its own target state.
     */
    private var animator: ValueAnimator? = null

    init {
        binding = OptionsSendMediaFilesBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnExpand.setOnClickListener {
            expand()
        }
        setExpand(true)
    }

    fun onExpandAnimationUpdate(
        startWidth: Int,
        startAlpha: Float,
        valueAnimator: ValueAnimator
    ) {
        val animatedValue = valueAnimator.animatedValue as Float
        // With startAlpha 0 and animatedValue 0.5, the options and the expand button are both at
        // 0.5 alpha, reaching 1 and 0 respectively at the end.
        binding.options.alpha = startAlpha + ((1f - startAlpha) * animatedValue)
        binding.options.visibility = VISIBLE
        binding.btnExpand.alpha = (1f - startAlpha) * (1f - animatedValue)
        // Linear from the width read at start; for example, going from 32dp to 64dp, the midpoint
        // is 48dp, truncated to an int.
        val width = ((animatedValue * (expandedWidth - startWidth)) + startWidth).toInt()
        updateWidth(width)
    }

    fun onCollapseAnimationUpdate(
        startAlpha: Float,
        startWidth: Int,
        valueAnimator: ValueAnimator
    ) {
        val progress = valueAnimator.animatedValue as Float
        val optionsAlpha = startAlpha + ((0f - startAlpha) * progress)
        binding.options.alpha = optionsAlpha
        binding.btnExpand.visibility = VISIBLE
        // Keeps the expand button's alpha the complement of the options' alpha throughout the
        // fade.
        binding.btnExpand.alpha = 1f - optionsAlpha
        updateWidth((((collapsedWidth - startWidth) * progress) + startWidth).toInt())
    }

    private fun setExpand(expand: Boolean) {
        binding.btnExpand.apply {
            this.visibility = if (expand) GONE else VISIBLE
            alpha = if (expand) 0f else 1f
        }
        binding.options.apply {
            visibility = if (expand) VISIBLE else GONE
            alpha = if (expand) 1f else 0f
        }
    }

    private fun updateWidth(width: Int) {
        // Reassigning layoutParams, not just mutating them, makes the view request a new layout,
        // so the width change shows.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            this.width = width
        }
    }

    fun collapse() {
        // Returns while the expand button is visible. That covers the collapsed state and all of a
        // running expand, since only setExpand(true) at the end hides the button.
        if (binding.btnExpand.visibility == VISIBLE) return
        animator?.cancel()
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
        }
        val startAlpha = binding.options.alpha
        val startWidth = binding.root.layoutParams.width
        valueAnimator.addUpdateListener { onCollapseAnimationUpdate(startAlpha, startWidth, it) }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                setExpand(false)
            }
        })
        valueAnimator.start()
        animator = valueAnimator
    }

    fun expand() {
        // Returns while the options are visible: the expanded state and any running collapse,
        // since the options stay VISIBLE until the collapse ends.
        if (binding.options.visibility == VISIBLE) return
        animator?.cancel()
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
        }
        val startAlpha = binding.options.alpha
        val startWidth = binding.root.layoutParams.width
        valueAnimator.addUpdateListener { onExpandAnimationUpdate(startWidth, startAlpha, it) }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                setExpand(true)
            }
        })
        valueAnimator.start()
        animator = valueAnimator
    }

    fun setOnClickListener(onCameraClicked: () -> Unit, onGalleryClicked: () -> Unit) {
        binding.btnCamera.setOnSingleClickListener {
            onCameraClicked()
        }
        binding.btnGallery.setOnSingleClickListener {
            onGalleryClicked()
        }
    }
}
