/*
 * A close button that can be held back behind a countdown. setCountdown hides the button, shows
 * the seconds left, and reruns a task on a main-thread handler once per second; once the time is
 * up, the task swaps the countdown text for the button. With no duration, the button shows at
 * once. setOnCloseClicked sets what a tap on the button does.
 */
package com.drasaren.tomodoko.ui.subscription.template.component

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.drasaren.tomodoko.databinding.ButtonCloseWithCountdownBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class CloseButtonWithCountdown(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: ButtonCloseWithCountdownBinding =
        ButtonCloseWithCountdownBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    private val countdownTaskHandler: Handler by lazy {
        MainHandlerFactory.handlerFactory()
    }

    fun setCountdown(durationMillis: Long?) {
        if (durationMillis != null) {
            val startTimeMillis = System.currentTimeMillis()
            // The 1 ms offset makes the shown seconds match the duration: for 3000 ms the first
            // tick shows (2999 / 1000) + 1 = 3, then 2 and 1, and at 3000 ms the time is past the
            // end.
            val endTimeMillis = startTimeMillis + durationMillis - 1L

            binding.btnClose.visibility = INVISIBLE
            binding.countdownTextView.visibility = VISIBLE

            // Updates the remaining seconds once per second and shows the close button when time is up
            val countdownTask = object : Runnable {
                override fun run() {
                    val currentTime = System.currentTimeMillis()
                    val isCountdownFinished = currentTime > endTimeMillis

                    binding.countdownTextView.visibility = if (isCountdownFinished) GONE else VISIBLE
                    binding.btnClose.visibility = if (isCountdownFinished) VISIBLE else INVISIBLE

                    if (!isCountdownFinished) {
                        val remainingSeconds = ((endTimeMillis - System.currentTimeMillis()) / 1000L) + 1L
                        binding.countdownTextView.text = remainingSeconds.toString()
                    }

                    countdownTaskHandler.postDelayed(this, 1000L)
                }
            }

            // Clears tasks left by an earlier call so only one countdown posts to the handler.
            countdownTaskHandler.removeCallbacksAndMessages(null)
            countdownTask.run()
        } else {
            binding.btnClose.visibility = VISIBLE
            binding.countdownTextView.visibility = GONE
        }
    }

    fun setOnCloseClicked(event: () -> Unit) {
        binding.btnClose.setOnSingleClickListener { event() }
    }
}
