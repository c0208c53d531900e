package com.drasaren.tomodoko.ui.dating.freeheart

import android.os.CountDownTimer
import com.drasaren.tomodoko.databinding.BottomSheetFreeHeartRefillBinding

/** Writes the time left until the next free-heart refill into the countdown text, once a second. */
class RefillCountDownTimer(
    millisInFuture: Long,
    private val binding: BottomSheetFreeHeartRefillBinding
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Hours are dropped: 5,400,000 ms left gives 30 minutes and 0 seconds,
        // shown as "30:00"; 125,000 ms shows "02:05".
        val minutes = (millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000)
        val seconds = (millisUntilFinished % (60 * 1000)) / 1000
        binding.refillCountdownTextView.text =
            String.format(
                "%02d:%02d",
                minutes, seconds
            )
    }

    override fun onFinish() {
        binding.refillCountdownTextView.text = "-:-"
    }
}
