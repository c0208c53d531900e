/*
 * Restyles the claim-reward button between an available and an unavailable look from one flag, and
 * swaps its click handler to match. Both branches set the same six things (alpha, background tint,
 * tint mode, text color, icon tint and click listener), so each call fully overwrites whatever the
 * previous call left.
 */
package com.drasaren.tomodoko.ui.pops

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import androidx.core.widget.TextViewCompat
import app.ui.callback.ClickActionLambda
import com.drasaren.tomodoko.databinding.FragmentPopsBinding
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PopsClaimButtonUpdater(
    private val binding: FragmentPopsBinding,
    private val fragment: PopsFragment
) {
    fun update(isAvailable: Boolean) {
        if (isAvailable) {
            binding.btnClaimReward.apply {
                alpha = 1.0f
                // Theme attributes for the enabled button's background and content
                backgroundTintList = ColorStateList.valueOf(getColorFromTheme(2130969702))
                // MULTIPLY blends the tint with the button's own background, so its shading stays
                // visible.
                backgroundTintMode = PorterDuff.Mode.MULTIPLY
                setTextColor(getColorFromTheme(2130969703))
                // Text and compound-drawable icons take one color so label and icon always match.
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(getColorFromTheme(2130969703))
                )
                setOnSingleClickListener(ClickActionLambda(16, binding, fragment)::invoke)
            }
        } else {
            binding.btnClaimReward.apply {
                // Half opacity only changes the look; the view is not disabled, and a different
                // handler is attached below instead.
                alpha = 0.5f
                // Theme attributes for the disabled button's background and content
                backgroundTintList = ColorStateList.valueOf(getColorFromTheme(2130969700))
                // SRC_ATOP paints the tint flat over the background's opaque area, covering its
                // shading.
                backgroundTintMode = PorterDuff.Mode.SRC_ATOP
                setTextColor(getColorFromTheme(2130969701))
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(getColorFromTheme(2130969701))
                )
                setOnSingleClickListener(PhotoLocationClickListener(binding, 1)::invoke)
            }
        }
    }
}
