/*
 * Switches a message text view between an emphasized look (28sp text with a fixed image_primary
 * background tint) and a normal look (14sp with the theme's colorSecondary tint).
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.TextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.getColorFromTheme

class TextStyleApplier(val textView: TextView, val emphasized: Boolean) {
    fun applyStyle() {
        val backgroundTintList: ColorStateList
        if (emphasized) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            backgroundTintList = ColorStateList.valueOf(textView.context.getColor(R.color.image_primary))
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            backgroundTintList = ColorStateList.valueOf(textView.getColorFromTheme(com.google.android.material.R.attr.colorSecondary))
        }
        // Both branches set the size and the tint, so a reused view never keeps the previous
        // message's look.
        textView.backgroundTintList = backgroundTintList
    }
}
