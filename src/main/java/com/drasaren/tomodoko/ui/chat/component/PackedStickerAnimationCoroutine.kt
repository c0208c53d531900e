/*
 * Inflates a packed-sticker background into the sender view and styles it with the sender's
 * colour, picture and initial. It then grows the background with a one-second animator. Listeners
 * registered on that animator handle start, end and cancel. The end listener gets the sticker
 * total summed from messageMap, the map itself and the binding.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.view.updateLayoutParams
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.databinding.PackedStickerBackgroundBinding
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.dp
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture

internal fun playPackedStickerAnimation(
    inflater: LayoutInflater,
    sender: AnimatedStickerSender,
    messageMap: Map<Int, Int>,
    senderInfo: MessageUserProp,
    onStart: () -> Unit
) {
    // Passing true attaches the inflated root to sender at once, so the background is on screen
    // before the animator starts.
    val binding = PackedStickerBackgroundBinding.inflate(inflater, sender, true)
    binding.senderProfileBackground.imageTintList =
        ColorStateList.valueOf(
            Utils.getBackgroundColor(
                senderInfo.name,
                true
            )
        )
    binding.contentPicture.setProfilePicture(senderInfo.picture_url)
    binding.iniCharTextView.text = senderInfo.name.getInitial()

    // Total number of stickers across all entries
    var count = 0
    // Keys are ignored and only values are added: {1 to 2, 5 to 3} gives 5, and an empty map gives
    // 0.
    messageMap.entries.forEach {
        count += it.value
    }

    // The value runs past 1, so the background ends at 1.5 × 240 = 360 dp; at a value of 0.5 it is
    // 120 dp.
    val animator = ValueAnimator.ofFloat(0f, 1.5f).apply {
        duration = 1000
        repeatCount = 0
        addListener(
            PackedStickerOnStartListener(
                binding,
                onStart
            )
        )

        addListener(
            PackedStickerOnEndListener(
                count,
                sender,
                messageMap,
                binding
            )
        )
        addListener(
            PackedStickerOnCancelListener(
                sender,
                binding
            )
        )
        addUpdateListener { valueAnimator ->
            val v = valueAnimator.animatedValue as Float
            // Width and height get the same value on every frame, so the background stays square
            // as it grows.
            binding.contentStickerBackground.updateLayoutParams {
                width = (v * 240).dp
                height = (v * 240).dp
            }
        }
    }
    animator.start()
}
