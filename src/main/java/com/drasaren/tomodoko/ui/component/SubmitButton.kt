/*
 * An image button whose colours follow its enabled state and that plays a zoom-out animation when
 * pressed. The init block applies the initial state, and setEnabled recolours before passing the
 * change on, so the look always matches isEnabled. Hiding or showing the button clears any running
 * animation.
 */
package com.drasaren.tomodoko.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.getColorFromTheme

class SubmitButton(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {
    private fun setViewEnabled(value: Boolean) {
        if (value) {
            // Enabled: brand colour multiplied over the background, white icon. Disabled: gray
            // background drawn over with SRC_ATOP, lighter gray icon.
            backgroundTintList = ColorStateList.valueOf(context.getColorFromTheme(R.attr.tdkBrand600))
            backgroundTintMode = PorterDuff.Mode.MULTIPLY
            imageTintList = ColorStateList.valueOf(getColorFromTheme(R.attr.tdkWhite))
        } else {
            backgroundTintList = ColorStateList.valueOf(getColorFromTheme(R.attr.tdkGray700))
            backgroundTintMode = PorterDuff.Mode.SRC_ATOP
            imageTintList = ColorStateList.valueOf(getColorFromTheme(R.attr.tdkGray400))
        }
    }

    init{
        // The superclass constructor has already read the XML attributes, so isEnabled here
        // reflects any enabled flag set in the layout.
        setViewEnabled(isEnabled)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled buttons skip the animation but still pass the event to the default handling.
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }
        // The animation starts only on the initial press; the event is still passed on afterwards
        // so clicks work as usual.
        if ((event.action == MotionEvent.ACTION_DOWN) && isEnabled) {
            val animation: Animation =
                AnimationUtils.loadAnimation(context, R.anim.image_button_zoom_out)
            startAnimation(animation)
        }

        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        setViewEnabled(enabled)
        super.setEnabled(enabled)
    }

    override fun setVisibility(visibility: Int) {
        // Clearing first stops a press animation that is still running from carrying on after a
        // visibility change.
        clearAnimation()
        super.setVisibility(visibility)
    }

}
