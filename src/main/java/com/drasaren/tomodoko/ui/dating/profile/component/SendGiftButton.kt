/*
 * Button that works in one of two modes set by its callers. After setSendGiftState, pressing plays
 * the button animation and holding for 1.5 seconds fires the send callback. Lifting or cancelling
 * the touch pauses the animation, resets it to the rest frame and cancels the pending send. After
 * setCoinNotEnoughState the send callback is cleared, so touches play a press animation and go
 * through performClick to the single-click listener, and a long press also calls the handler. The
 * theme attribute chooses which animation file the button uses.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.ButtonSendGiftBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendGiftButton(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    private val binding: ButtonSendGiftBinding

    /**
     * Holds the delayed send started on touch down; it is cancelled on release, so a short press
     * sends nothing.
     */
    private var sendingGiftJob: Job? = null
    /**
     * Non-null only in send mode, and onTouchEvent branches on it.
     */
    private var sendingGiftEvent: (() -> Unit)? = null

    companion object {
        /**
         * Frame shown at rest; it is set at init and restored whenever the hold is released.
         */
        private const val MAX_FRAME = 72
        private const val ANIMATE_DURATION = 1500L
    }

    init {
        binding = ButtonSendGiftBinding.inflate(LayoutInflater.from(context), this, true)

        binding.buttonAnimation.let { animationView ->
            animationView.setFrame(MAX_FRAME)

            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.themeStyle, typedValue, true)

            // pick the button animation that matches the current theme style
            when (typedValue.data) {
                1, 3,
                -> animationView.setAnimation("send_gift_button_white.json")

                4,
                -> animationView.setAnimation("send_gift_button_bubble_tea.json")

                else -> animationView.setAnimation("send_gift_button_classic.json")
            }
        }
    }

    private fun startAnimation(binding: ButtonSendGiftBinding) {
        binding.buttonAnimation.let {
            it.playAnimation()

            // Runs in the view tree's lifecycle scope on the IO dispatcher. If no lifecycle owner
            // is found, no job is started and holding never sends.
            sendingGiftJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                delay(ANIMATE_DURATION)
                sendingGiftEvent?.invoke()
            }
        }
    }

    private fun stopAnimation(binding: ButtonSendGiftBinding) {
        binding.buttonAnimation.let {
            it.pauseAnimation()
            it.setFrame(MAX_FRAME)
            sendingGiftJob?.cancel()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (sendingGiftEvent != null) { // check can send gift
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startAnimation(binding)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopAnimation(binding)
                }
            }
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isEnabled) {
                        // This is View.startAnimation with a view Animation, not the private
                        // overload above.
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.anim_button_down,
                            ),
                        )
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Lifting the finger dispatches the click listener set in
                    // setCoinNotEnoughState.
                    performClick()
                }
            }
        }

        // Every touch is consumed, so taps reach the click listeners only through the performClick
        // call above.
        return true
    }

    fun setCoinNotEnoughState(onClicked: () -> Unit) {
        binding.run {
            sendButtonTextView.text = sendButtonTextView.context.getString(
                R.string.send_button_text_not_enough,
            )
            sendButtonTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    root.context,
                    R.drawable.ic_arrow_head_right,
                ),
                null,
            )
        }

        setOnSingleClickListener { onClicked() }
        setOnLongClickListener {
            onClicked()
            true
        }
        sendingGiftEvent = null
    }

    fun setSendGiftState(onSendGift: () -> Unit) {
        binding.run {
            sendButtonTextView.text = sendButtonTextView.context.getString(R.string.send_button_text)
            sendButtonTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // The listeners are cleared so that in send mode only the hold gesture acts.
        setOnClickListener(null)
        setOnLongClickListener(null)
        sendingGiftEvent = onSendGift
    }
}
