/*
 * A compound icon button with a count badge, with the icon taken from XML attributes. Unlike
 * ActionButton, the badge count never changes the button's colors. A hidden badge is GONE and its
 * text is cleared.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.ButtonActionBottomBinding

class BottomActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var iconSrc: Int = 2131231413
    private var badgeNumber: Int = 0

    private val binding = ButtonActionBottomBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomActionButton)
            // Index 0 of the styleable is the icon. The second number is the fallback when the
            // attribute is absent.
            iconSrc = typedArray.getResourceId(
                0,
                2131231443
            )
            binding.btnMain.setImageResource(iconSrc)
            // Starts with the badge hidden, but only for views built with attributes.
            setBadgeNumber(0)
            typedArray.recycle()
        }
    }

    /**
     * A count of 5 shows "5", and 10 or more shows "9+". Zero or a negative count collapses the
     * badge with GONE, so it frees its layout space, and empties the text so nothing stale
     * remains.
     */
    fun setBadgeNumber(value: Int) {
        badgeNumber = value
        when {
            value > 0 -> {
                binding.badge.visibility = View.VISIBLE
                binding.badgeNumberTextView.text =
                    if (badgeNumber > 9) "9+" else badgeNumber.toString()
            }

            else -> {
                binding.badge.visibility = View.GONE
                binding.badgeNumberTextView.text = ""
            }
        }
    }

    fun setImageResource(resId: Int) {
        iconSrc = resId
        binding.btnMain.setImageResource(resId)
    }
}
