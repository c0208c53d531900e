/*
 * Flies a small heart view between two points along an arc, then fades it out and removes it.
 * sendHeart inflates the heart into this layout inside a coroutine and jitters both endpoints at
 * random. After the heart's first layout, a 0-to-1 progress animator moves it over 1500 ms. A
 * separate alpha animator, delayed by the same 1500 ms, fades it over 500 ms and holds the
 * listeners that remove the view, call the callback and cancel the progress animator.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.HeartToSendBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.math.sin
import kotlin.random.Random

class HeartSender(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    fun sendHeart(
        from: Point,
        to: Point,
        finished: (() -> Unit)? = null
    ) {
        // Fallback scope, only created when the view has no lifecycle owner
        val mainScope: CoroutineScope by lazy { MainScope() }
        (findViewTreeLifecycleOwner()?.lifecycleScope ?: mainScope).launch(Dispatchers.Main) {
            val heartToSendView = HeartToSendBinding.inflate(
                LayoutInflater.from(context),
                this@HeartSender,
                true
            )

            // Returns a value in [-offset, offset), so each endpoint is scattered a little on
            // every call.
            fun getRandomFloat(offset: Float): Float {
                return Random.nextDouble(offset.times(-1).toDouble(), offset.toDouble()).toFloat()
            }

            val startX = from.x + getRandomFloat(30f)
            val startY = from.y + getRandomFloat(30f)
            // The horizontal jitter at the target is wider (±60 px) than at the source (±30 px).
            val endX = to.x + getRandomFloat(60f)
            val endY = to.y + getRandomFloat(30f)

            // Positions depend on the inflated view's size, so wait for its first layout
            heartToSendView.root.doOnLayout { view ->
                val centerX = view.width / 2f
                val centerY = view.height / 2f

                // Eases in and out, so the heart is fastest near the middle of the path.
                val progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1500
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { valueAnimator ->
                        val progress = valueAnimator.animatedValue as Float
                        // Subtracting half the width keeps the heart's centre, not its corner, on
                        // the path.
                        view.x = startX + (endX - startX) * progress - centerX
                        // At progress 0.5 the sine term adds 50 px below the straight line, e.g.
                        // (100,500) to (400,200) puts the centre at (250,400).
                        view.y =
                            (startY + (endY - startY) * progress + sin(Math.PI * progress) * 50f - centerY).toFloat()
                    }
                }

                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                    duration = 500
                    startDelay = 1500
                    addListener(HeartSenderEndListener(this@HeartSender, heartToSendView, finished, progressAnimator))
                    addListener(HeartSenderCancelListener(this@HeartSender, heartToSendView, finished, progressAnimator))
                    start()
                }

                // Started after the fade is scheduled; the fade's 1500 ms delay keeps the heart
                // opaque while it moves.
                progressAnimator.start()
            }
        }
    }

}
