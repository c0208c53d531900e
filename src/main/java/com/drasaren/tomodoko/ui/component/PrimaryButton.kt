/*
 * Custom button: inflates a layout holding a label and a Lottie background, then configures both
 * once from XML attributes in init. sizeType picks the background asset and width, is shared by
 * init and setEnabled, and decides what setEnabled restores. Disabling swaps in a static shape,
 * and pressing plays the animation with a bounce.
 */
package com.drasaren.tomodoko.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.convertDpToPx

class PrimaryButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var textView: TextView
    private lateinit var animBackground: LottieAnimationView

    // 0: tiny, 1: small, 3: large, anything else: medium
    private var sizeType = 0

    init {
        View.inflate(context, R.layout.primary_button, this)

        textView = findViewById(R.id.text_view)
        animBackground = findViewById(R.id.animation_background)

        attrs?.let {
            // Indices are positions in R.styleable.PrimaryButton; reordering that array changes
            // every read below.
            context.obtainStyledAttributes(it, R.styleable.PrimaryButton).apply {
                textView.text = getString(3)
                // The size is read in pixels, defaulting to 16dp converted, and applied with
                // COMPLEX_UNIT_PX so it is not converted again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(4, context.convertDpToPx(16f)).toFloat())

                getDrawable(1)?.let {
                    textView.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                }

                // An unset attribute gives 2, which falls to the medium branch; with no attrs at
                // all the field stays 0 and no asset or width is applied.
                sizeType = getInt(0, 2)

                animBackground.setAnimation(
                    when (sizeType) {
                        0 -> "button_tiny.json"
                        1 -> "button_small.json"
                        3 -> "button_large.json"
                        else -> "button_medium.json"
                    }
                )

                // Height is 40dp for every size and only the width follows sizeType, e.g. large
                // gives 252dp by 40dp.
                animBackground.layoutParams = animBackground.layoutParams.apply {
                    width = when (sizeType) {
                        0 -> context.convertDpToPx(72f)
                        1 -> context.convertDpToPx(120f)
                        3 -> context.convertDpToPx(252f)
                        else -> context.convertDpToPx(140f)
                    }
                    height = context.convertDpToPx(40f)
                }

                // This goes through the overridden setEnabled, so false replaces the background
                // just set with the disabled shape.
                isEnabled = getBoolean(2, true)

                recycle()
            }

        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // These asset names must stay in step with the init block, since re-enabling reloads the
        // asset chosen by sizeType.
        if (!enabled)
            animBackground.setImageResource(R.drawable.shape_disabled_button)
        else animBackground.setAnimation(
            when (sizeType) {
                0 -> "button_tiny.json"
                1 -> "button_small.json"
                3 -> "button_large.json"
                else -> "button_medium.json"
            }
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the press starts the effects, and returning super's result keeps normal click
        // handling.
        if (event.action == MotionEvent.ACTION_DOWN && isEnabled) {
            animBackground.playAnimation()
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_effect))
        }
        return super.onTouchEvent(event)
    }
}
