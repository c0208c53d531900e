/*
 * Animates a sent sticker over a parent ViewGroup. Each playOneShotSticker call inflates a fresh
 * sticker view and moves it in a straight line from a start point to a marker point. The paired
 * end and cancel listeners remove the view when the move stops. When more than one sticker is
 * sent, a count badge is also placed at the marker and driven by the single shared
 * textCountAnimator, so a newer badge cancels and removes the one before it. All view work runs in
 * a coroutine on the given lifecycle scope.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.media.SoundPool
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding
import com.drasaren.tomodoko.databinding.StickerCountViewBinding
import kotlinx.coroutines.launch

const val STICKER_LONG_CLICK_PERIOD = 160L

class SendingStickerAnimationManager(
    val parent: ViewGroup,
    private val coroutineScope: LifecycleCoroutineScope,
    val soundPool: SoundPool
) {
    val context by lazy {
        parent.context
    }

    fun playOneShotSticker(
        sticker: StickerItemUiModel.StickerItem,
        startPosition: Point,
        markerPosition: Point,
        count: Int
    ) {
        coroutineScope.launch {
            // Move the sticker view from the start position to the marker, then show the count there
            val binding = OneShotStickerViewBinding.inflate(LayoutInflater.from(context), parent, false)
            parent.addView(binding.root)
            ValueAnimator.ofFloat(0F, 1F).apply {
                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    // Linear interpolation: with start (100, 400) and marker (300, 100), fraction
                    // 0.5 puts the view at (200, 250).
                    binding.root.x = startPosition.x + (markerPosition.x - startPosition.x) * fraction
                    binding.root.y = startPosition.y + (markerPosition.y - startPosition.y) * fraction
                }
                addListener(OneShotStickerEndListener(this@SendingStickerAnimationManager, binding))
                addListener(OneShotStickerCancelListener(this@SendingStickerAnimationManager, binding))
                start()
            }
            // A count of 1 or less shows no badge, only the flying sticker.
            if (count > 1) {
                val stickerCountBinding =
                    StickerCountViewBinding.inflate(LayoutInflater.from(context), parent, false)
                parent.addView(stickerCountBinding.root)
                // The badge's top-left corner is pinned at the marker; its animator changes no
                // property, so it only sets how long the badge stays.
                stickerCountBinding.root.x = markerPosition.x.toFloat()
                stickerCountBinding.root.y = markerPosition.y.toFloat()
                textCountAnimator.apply {
                    // One animator serves every badge, so a badge still running is cancelled, which
                    // removes it, before its listeners are cleared and this one's are added.
                    cancel()
                    removeAllListeners()
                    addListener(StickerCountEndListener(this@SendingStickerAnimationManager, stickerCountBinding))
                    addListener(StickerCountCancelListener(this@SendingStickerAnimationManager, stickerCountBinding))
                    start()
                }
            }
        }
    }

    /**
     * Built when the manager is constructed, before any call can reach it. No duration is set, so
     * it runs for the platform default.
     */
    val textCountAnimator = ValueAnimator.ofFloat(0F, 1F)
}
