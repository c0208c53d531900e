/*
 * A compound button that inflates an icon button with a badge into itself and applies the icon and
 * uniform padding from XML attributes at construction. setBadgeNumber and setGradientBackground
 * both pick one of two theme-derived background and tint pairs, so whichever of them runs last
 * decides the look. Only setBadgeNumber touches the badge.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.ButtonActionBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.getResourceIdFromTheme
import androidx.constraintlayout.widget.ConstraintLayout

class ActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Holds the current icon. It is only written here, and when attrs is null the view keeps the
     * icon from the inflated layout.
     */
    private var iconSrc: Int = 2131231413
    private var badgeNumber: Int = 0
    private var buttonPadding = 0
    private val binding = ButtonActionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionButton)
            // index 1: icon drawable, index 0: padding
            iconSrc =
                typedArray.getResourceId(1, 2131231155)
            // A missing attribute gives 0, which setButtonPadding treats as "leave the layout
            // padding alone".
            buttonPadding = typedArray.getDimensionPixelSize(0, 0)
            binding.mainButton.setImageResource(iconSrc)
            // Applies the no-badge styling: the second background and tint pair, with the badge
            // hidden. This only runs when attrs is non-null.
            setBadgeNumber(0)
            setButtonPadding()
            // Recycled only after every read, since a TypedArray must not be used after recycle.
            typedArray.recycle()
        }
    }

    private fun setButtonPadding() {
        // Zero means "not set", so padding from the inflated layout survives. An explicit 0
        // dimension therefore cannot clear it.
        if (buttonPadding == 0) return
        binding.mainButton.setPadding(
            buttonPadding,
            buttonPadding,
            buttonPadding,
            buttonPadding
        )
    }

    /**
     * A positive count shows the badge with the first pair, for example 3 shows "3" and 12 shows
     * "9+". Zero or a negative count uses the second pair and hides the badge with INVISIBLE, so
     * it still takes layout space. The old text stays on the hidden badge.
     */
    fun setBadgeNumber(value: Int) {
        badgeNumber = value
        when {
            value > 0 -> {
                binding.mainButton.setBackgroundResource(getResourceIdFromTheme(2130968590))
                binding.mainButton.imageTintList = ColorStateList.valueOf(getColorFromTheme(2130968592))
                binding.badge.visibility = View.VISIBLE
                binding.badgeNumberTextView.text =
                    if (badgeNumber > 9) "9+" else badgeNumber.toString()

            }

            else -> {
                binding.mainButton.setBackgroundResource(getResourceIdFromTheme(2130968591))
                binding.mainButton.imageTintList = ColorStateList.valueOf(getColorFromTheme(2130968593))
                binding.badge.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Uses the same two pairs as setBadgeNumber but leaves the badge as it is. A later
     * setBadgeNumber call overrides this choice.
     */
    fun setGradientBackground(isGradientBackground: Boolean) {
        if (isGradientBackground) {
            binding.mainButton.setBackgroundResource(getResourceIdFromTheme(2130968590))
            binding.mainButton.imageTintList = ColorStateList.valueOf(getColorFromTheme(2130968592))
        } else {
            binding.mainButton.setBackgroundResource(getResourceIdFromTheme(2130968591))
            binding.mainButton.imageTintList = ColorStateList.valueOf(getColorFromTheme(2130968593))
        }
    }

    fun setImageResource(resId: Int) {
        iconSrc = resId
        binding.mainButton.setImageResource(resId)
    }
}
