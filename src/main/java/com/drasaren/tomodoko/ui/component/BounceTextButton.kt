package com.drasaren.tomodoko.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.getColorFromTheme

/**
 * Text button that plays the press animation on touch down while enabled.
 */
class BounceTextButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The event still goes to super, so click handling is unchanged.
        if (event.action == MotionEvent.ACTION_DOWN && isEnabled && animation?.repeatCount != Animation.INFINITE) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_button_down))
        }
        return super.onTouchEvent(event)
    }

    /**
     * Brand background tint and white text, as SubmitButton shows its enabled state.
     */
    fun buttonEnabled(context: Context) {
        backgroundTintList = ColorStateList.valueOf(context.getColorFromTheme(R.attr.tdkBrand600))
        setTextColor(context.getColorFromTheme(R.attr.tdkWhite))
        isEnabled = true
    }

    fun buttonDisabled(context: Context) {
        backgroundTintList = ColorStateList.valueOf(context.getColorFromTheme(R.attr.tdkGray700))
        setTextColor(context.getColorFromTheme(R.attr.tdkGray400))
        isEnabled = false
    }

    /**
     * Loading state: the button pulses and ignores taps until stopAnimation.
     */
    fun startAnimation() {
        isClickable = false
        startAnimation(AlphaAnimation(1f, 0.4f).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    fun stopAnimation() {
        clearAnimation()
        isClickable = true
    }
}
