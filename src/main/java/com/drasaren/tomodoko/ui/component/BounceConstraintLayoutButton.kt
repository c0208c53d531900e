package com.drasaren.tomodoko.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R

/**
 * Layout used as one button: taps on its children reach it, and it plays the press animation on
 * touch down while enabled.
 */
class BounceConstraintLayoutButton(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && isEnabled) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_button_down))
        }
        return super.onTouchEvent(event)
    }
}
