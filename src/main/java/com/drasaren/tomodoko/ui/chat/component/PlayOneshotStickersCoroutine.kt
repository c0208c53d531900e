/*
 * Plays a one-shot sticker count times, 100 ms apart. Each round may load the sticker's sound into
 * the sender's SoundPool. It then inflates a new sticker view into the sender and animates it for
 * 500 ms through StickerAnimatorUpdateListener in mode 1, which scales the view up and fades it
 * out. End and cancel listeners receive the same binding.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.ValueAnimator
import android.view.LayoutInflater
import com.drasaren.tomodoko.data.chat.StickerMessageBlock
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import kotlinx.coroutines.delay

internal suspend fun playOneshotStickersCoroutine(
    count: Int,
    messageBlock: StickerMessageBlock,
    sender: AnimatedStickerSender
) {
    repeat(count) {
        messageBlock.apply {
            // A null or zero sound id skips loading; otherwise the sound is loaded with priority
            // 1.
            ChatStickerUtils.getStickerSoundId(packageId, stickerId)?.apply {
                if (this != 0) {
                    sender.soundPool.load(sender.context, this, 1)
                }
            }
            // With no resource id, no view is created for this round, but the delay below still
            // runs.
            ChatStickerUtils.getStickerResourceId(packageId, stickerId)?.apply {
                val binding = OneShotStickerViewBinding.inflate(
                    LayoutInflater.from(sender.context), sender, true
                )
                binding.root.apply {
                    elevation = 12f
                }
                binding.stickerImageView.setImageResource(this)
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 500
                    addUpdateListener(StickerAnimatorUpdateListener(binding, mode = 1))
                    addListener(OneShotStickerOnEndListener(sender, binding))
                    addListener(OneShotStickerOnCancelListener(sender, binding))
                }
                animator.start()
            }
            // The delay follows every round, including the last, so count 3 suspends for about 300
            // ms; count 0 does nothing.
            delay(100)
        }
    }
}
