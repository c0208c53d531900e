/*
 * Inflates the heart-style point label into the sender and sets its title and value text. It then
 * posts a HeartPointStarter to position and animate the label once it has been measured.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.graphics.RectF
import android.view.LayoutInflater
import com.drasaren.tomodoko.databinding.HeartGiftPointAnimationViewBinding
import com.drasaren.tomodoko.utility.getDecimalFormatText
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue

fun playHeartPointCoroutine(
    sender: GiftPointAnimationSender,
    title: String,
    isIntimacy: Boolean,
    intimacy: Float,
    startRect: RectF,
    offsetY: Float,
    onEnd: () -> Unit,
) {
    HeartGiftPointAnimationViewBinding.inflate(
        LayoutInflater.from(sender.context),
        sender,
        true,
    ).also {
        it.titleTextView.text = title
        // Both branches format the same intimacy value, either with the intimacy formatter plus a
        // percent sign or as a decimal-formatted number.
        it.giftPointTextView.text = if (isIntimacy) {
            "+ ${intimacy.toDisplayingIntimacyValue()}%"
        } else {
            "+ ${intimacy.getDecimalFormatText()}"
        }
        it.root.post(
            HeartPointStarter(
                rect = startRect,
                binding = it,
                offsetY = offsetY,
                sender = sender,
                onEnd = onEnd,
            ),
        )
    }
}
