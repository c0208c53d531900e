/*
 * Plays a sent sticker's one-shot animation inside the manager's parent layout. Invoking it loads
 * the item's sound into the manager's SoundPool, inflates a 64dp sticker view and drives it with
 * an 800 ms animator whose update, end and cancel listeners receive the manager and the binding.
 * When count exceeds one, it also shows a count badge near the end point, animated by the
 * manager's shared textCountAnimator.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding
import com.drasaren.tomodoko.databinding.StickerCountViewBinding
import com.drasaren.tomodoko.utility.convertDpToPx

class PlayOneShotStickerLambda(
    private val manager: SendingStickerAnimationManager,

    private val item: StickerItemUiModel.StickerItem,
    private val count: Int,
    private val startPoint: Point,
    private val endPoint: Point
) {
    operator fun invoke() {
        val layoutInflater = LayoutInflater.from(manager.context)

        // soundId is converted with toInt and passed as a resource id with priority 1; a null
        // soundId skips loading.
        item.soundId?.toInt()?.let { soundId ->
            manager.soundPool.load(manager.context, soundId, 1)
        }

        // Inflated straight into the parent, so the view is on screen before the animator starts;
        // elevation 50 keeps it above siblings with lower elevation.
        val oneShotStickerViewBinding =
            OneShotStickerViewBinding.inflate(layoutInflater, manager.parent, true)
        oneShotStickerViewBinding.root.elevation = 50f
        oneShotStickerViewBinding.stickerImageView.apply {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = context.convertDpToPx(64.0f)
            layoutParams.width = context.convertDpToPx(64.0f)
            setLayoutParams(layoutParams)

            setImageResource(item.resourceId)
        }
        // Values run from 0 to 1.5, not to 1, and OneShotStickerAnimationListener receives them
        // together with the start and end points to place the view.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1.5f)
        valueAnimator.duration = 800
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener(
            OneShotStickerAnimationListener(
                oneShotStickerViewBinding,
                startPoint,
                endPoint,
                manager
            )
        )
        valueAnimator.addListener(OneShotStickerEndListener(manager, oneShotStickerViewBinding))
        valueAnimator.addListener(OneShotStickerCancelListener(manager, oneShotStickerViewBinding))
        valueAnimator.start()

        // A count of 1 or less shows no badge, only the sticker animation.
        if (count > 1) {
            val stickerCountViewBinding =
                StickerCountViewBinding.inflate(layoutInflater, manager.parent, true).apply {
                    root.elevation = 100f
                    // The badge sits 24dp left of and 148dp above the end point, e.g. end point
                    // (500, 900) at density 1 gives (476, 752).
                    root.x = endPoint.x.toFloat() - manager.context.convertDpToPx(24.0f)
                    root.y = endPoint.y.toFloat() - manager.context.convertDpToPx(148.0f)
                    countTextView.text = count.toString()
                }

            manager.textCountAnimator.apply {
                // The animator is shared through the manager, so cancelling stops any badge
                // animation already running before it is reconfigured and restarted.
                cancel()
                duration = 500
                interpolator = AccelerateInterpolator()
                addUpdateListener { animator ->
                    val progress = animator.animatedFraction
                    // Scale and alpha fall linearly from 1.5 to 0.5 over 500 ms, e.g. at fraction
                    // 0.5 the badge is at scale 1.0.
                    val v = (1.5f - progress)
                    stickerCountViewBinding.root.scaleX = v
                    stickerCountViewBinding.root.scaleY = v
                    stickerCountViewBinding.root.alpha = v
                }
                addListener(StickerCountEndListener(manager, stickerCountViewBinding))
                addListener(StickerCountCancelListener(manager, stickerCountViewBinding))
                start()
            }
        }
    }
}
