/*
 * Plays short overlay animations that fly a gift or heart card from a given rectangle to the
 * middle of this layout, enlarge it and then fade it out. Each call inflates a new child into this
 * layout inside the view tree's lifecycle coroutine scope. The child stays invisible until its
 * first layout gives it a size, then a move-and-scale animator and a fade animator run in
 * sequence. Separate listener objects show the child when the sequence starts, and remove it and
 * run the caller's callback when the sequence ends or is cancelled. showHeartAnimation chains a
 * heart animation into the popularity gift animation.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.databinding.GiftPointAnimationViewBinding
import com.drasaren.tomodoko.databinding.HeartGiftPointAnimationViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GiftPointAnimationSender(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private fun playGiftPointAnimation(
        rect: RectF,
        title: String,
        isIntimacy: Boolean,
        intimacyPoints: Float? = null,
        popularityPoints: Int? = null,
        finished: (() -> Unit)? = null
    ) {
        // Runs only when the view sits under a lifecycle owner; otherwise nothing is inflated and
        // finished is never called.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            // attachToRoot is true, so the card is added as a child of this layout and stacks over
            // any cards still animating.
            val giftPointAnimationView =
                GiftPointAnimationViewBinding.inflate(LayoutInflater.from(context), this@GiftPointAnimationSender, true)

            // Hidden until the animation starts, but still laid out
            giftPointAnimationView.root.visibility = View.INVISIBLE
            giftPointAnimationView.titleTextView.text = title

            // isIntimacy picks which points argument is used and the other is ignored; a null
            // chosen value gives a null subtitle.
            val subtitle = if (isIntimacy) {
                intimacyPoints?.let { context.getString(R.string.intimacy_format, it) }
            } else {
                popularityPoints?.let { context.getString(R.string.gift_popularity, it) }
            }
            giftPointAnimationView.giftPointTextView.text = subtitle
            // A missing subtitle hides the points line, leaving only the title.
            giftPointAnimationView.giftPointTextView.isVisible = subtitle != null

            // Positions depend on the inflated view's size, so wait for its first layout
            giftPointAnimationView.root.doOnLayout { view ->
                val endX = (this@GiftPointAnimationSender.width - view.width) / 2f
                // Centres the card, e.g. a 1080 px wide layout and a 200 px card give endX 440.
                val endY = (this@GiftPointAnimationSender.height - view.height) / 2f

                // Starts with the card centred on the rect (rect centre x 300 with a 200 px card
                // gives X 200) and grows it to 1.5 times its size over 1000 ms.
                val moveIn = ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat(View.X, rect.centerX() - view.width / 2f, endX),
                    PropertyValuesHolder.ofFloat(View.Y, rect.centerY() - view.height / 2f, endY),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f)
                ).setDuration(1000)

                // Holds fully visible for 300 ms, then fades over 200 ms, so the whole sequence
                // takes 1500 ms.
                val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                    duration = 200
                    startDelay = 300
                }

                AnimatorSet().apply {
                    playSequentially(moveIn, fadeOut)
                    // Needed because the card was made INVISIBLE at inflation.
                    addListener(GiftPointStartListener(giftPointAnimationView))
                    // Removes the card and calls finished when the fade completes.
                    addListener(GiftPointEndListener(this@GiftPointAnimationSender, giftPointAnimationView, finished))
                    // Performs the same removal and callback if the set is cancelled.
                    addListener(GiftPointCancelListener(this@GiftPointAnimationSender, giftPointAnimationView, finished))
                    start()
                }
            }
        }
    }

    /**
     * Same flight as the gift card but with the heart layout; value is shown only when isIntimacy
     * is true, and offsetY slides the heart vertically during the fade.
     */
    fun playHeartAnimation(
        rect: RectF,
        title: String,
        value: Float,
        isIntimacy: Boolean,
        offsetY: Float,
        finished: (() -> Unit)? = null
    ) {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            val heartGiftPointAnimationView = HeartGiftPointAnimationViewBinding.inflate(
                LayoutInflater.from(context),
                this@GiftPointAnimationSender,
                true
            )

            heartGiftPointAnimationView.root.visibility = View.INVISIBLE
            heartGiftPointAnimationView.titleTextView.text = title
            // When isIntimacy is false the points line is hidden and value is unused.
            heartGiftPointAnimationView.giftPointTextView.isVisible = isIntimacy
            if (isIntimacy) {
                heartGiftPointAnimationView.giftPointTextView.text = context.getString(R.string.intimacy_format, value)
            }

            // Positions need the heart's measured size, so they are computed after its first
            // layout.
            heartGiftPointAnimationView.root.doOnLayout { view ->
                val endX = (this@GiftPointAnimationSender.width - view.width) / 2f
                val endY = (this@GiftPointAnimationSender.height - view.height) / 2f

                val moveIn = ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat(View.X, rect.centerX() - view.width / 2f, endX),
                    PropertyValuesHolder.ofFloat(View.Y, rect.centerY() - view.height / 2f, endY),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f)
                ).setDuration(1000)

                // offsetY moves the heart while it fades out
                val fadeOut = ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                    PropertyValuesHolder.ofFloat(View.Y, endY, endY + offsetY)
                ).apply {
                    // Same 300 ms hold and 200 ms fade as the gift card, with the Y drift taking
                    // place during the fade.
                    duration = 200
                    startDelay = 300
                }

                AnimatorSet().apply {
                    playSequentially(moveIn, fadeOut)
                    addListener(HeartGiftPointStartListener(heartGiftPointAnimationView))
                    addListener(
                        HeartGiftPointEndListener(this@GiftPointAnimationSender, heartGiftPointAnimationView, finished)
                    )
                    addListener(
                        HeartGiftPointCancelListener(this@GiftPointAnimationSender, heartGiftPointAnimationView, finished)
                    )
                    start()
                }
            }
        }
    }

    /**
     * The sent intimacy value is formatted into the subtitle.
     */
    fun showSendResultAnimation(rect: RectF, value: Float, doOnEnd: () -> Unit) {
        val title = context.getString(R.string.you_send_gift)

        playGiftPointAnimation(
            rect,
            title,
            true,
            intimacyPoints = value,
            finished = doOnEnd
        )
    }

    /**
     * The popularity points are formatted into the subtitle.
     */
    fun showAcceptGiftAnimation(rect: RectF, popularityPoints: Int, doOnEnd: () -> Unit) {
        val title = context.getString(R.string.you_receive_gift)

        playGiftPointAnimation(rect, title, false, popularityPoints = popularityPoints, finished = { doOnEnd() })
    }

    /**
     * The heart runs first without a number, and its completion starts the popularity card; e.g.
     * popularityPoints 5 and quantity 3 give 15.
     */
    fun showHeartAnimation(rect: RectF, history: GiftHistoryResponse, offsetY: Float, finished: () -> Unit) {
        val title = context.getString(R.string.you_receive_gift)

        playHeartAnimation(
            rect,
            title,
            value = (history.gift.popularityPoints * history.quantity).toFloat(),
            isIntimacy = false,
            offsetY = offsetY
        ) {
            // Only this second animation calls the caller's finished.
            showAcceptGiftAnimation(rect, history.gift.popularityPoints * history.quantity, finished)
        }
    }
}
