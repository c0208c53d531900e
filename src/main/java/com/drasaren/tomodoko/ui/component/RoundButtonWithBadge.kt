/*
 * A round image button with a count badge: its icon comes from an XML attribute, and the badge
 * number controls both whether the badge shows and which theme colours the button uses. A positive
 * count shows the badge and switches the button to primary-container colours; zero or less hides
 * the badge and restores surface colours. Click listeners are attached to the inner button, not to
 * this layout.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.ButtonRoundWithBadgeBinding
import com.drasaren.tomodoko.utility.getColorFromTheme

class RoundButtonWithBadge(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: ButtonRoundWithBadgeBinding
    init {
        binding = ButtonRoundWithBadgeBinding.inflate(LayoutInflater.from(context), this, true)

        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.RoundButtonWithBadge)
            // Falls back to the unmute drawable when no image attribute is given.
            val imageResource = attributes.getResourceId(
                R.styleable.RoundButtonWithBadge_RoundButtonWithBadgeImageSrc,
                R.drawable.tdkbr55_btn_un_mute
            )
            binding.bounceImageButton.setImageResource(imageResource)
            attributes.recycle()
        }

        clipChildren = false
        // Calling with zero at construction hides the badge and applies the neutral colours, so a
        // fresh button never shows an empty badge.
        setBadgeNumber(0)
    }

    fun setBadgeNumber(badgeNumber: Int) {
        val showBadge = badgeNumber > 0
        binding.badge.visibility = if (showBadge) View.VISIBLE else View.GONE
        if (showBadge) {
            // The count is capped for display: 12 shows "9+", 7 shows "7".
            binding.badgeNumberTextView.text = if (badgeNumber > 9) "9+" else badgeNumber.toString()
            binding.bounceImageButton.backgroundTintList = ColorStateList.valueOf(binding.bounceImageButton.getColorFromTheme(com.google.android.material.R.attr.colorPrimaryContainer))
            binding.bounceImageButton.imageTintList = ColorStateList.valueOf(binding.bounceImageButton.getColorFromTheme(com.google.android.material.R.attr.colorOnPrimaryContainer))
        } else {
            binding.bounceImageButton.backgroundTintList = ColorStateList.valueOf(binding.bounceImageButton.getColorFromTheme(com.google.android.material.R.attr.colorSurfaceContainerHigh))
            binding.bounceImageButton.imageTintList = ColorStateList.valueOf(binding.bounceImageButton.getColorFromTheme(com.google.android.material.R.attr.colorOnSurfaceVariant))
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Only the inner button holds the listener, so it fires only when that button is tapped.
        binding.bounceImageButton.setOnClickListener(l)
    }
}
