/*
 * Plays a burst of falling icons over a ConstraintLayout. playAnimation launches a coroutine in
 * the lifecycle scope that, every 60 ms, inflates one unit showing the given drawable into the
 * parent and scales it from its config. It then runs that unit's own linear animator, which moves
 * it from above the top edge down to the bottom edge. Configs and animators pair by index. Each
 * unit removes itself when its animator ends or is cancelled, so cancelAnimations clears any units
 * already started.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory.sfx

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.lifecycle.LifecycleCoroutineScope
import com.drasaren.tomodoko.databinding.ViewHistoryAnimUnitBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class ViewHistoryAnimationManager(
    private val parent: ConstraintLayout,
    private val coroutineScope: LifecycleCoroutineScope,
    @DrawableRes private val drawableResource: Int,
) {
    inner class AnimationConfig(
        val scale: Float,
        val xOffset: Float,
    )

    /**
     * animators[i] drives the unit for animationConfigs[i], so both lists need the same length.
     */
    private val animators = List(11) { ValueAnimator.ofFloat(0f, 1f) }

    private val refSize = getContext().convertDpToPx(100f)

    /**
     * xOffset is a fraction of the parent width, applied before the refSize shift: width 1000 px,
     * refSize 300 px and xOffset 1.1 give x = 800.
     */
    private val animationConfigs = listOf(
        AnimationConfig(0.52f, 0.45f),
        AnimationConfig(1f, 0.2f),
        AnimationConfig(0.76f, 0.52f),
        AnimationConfig(0.76f, 0.6f),
        AnimationConfig(0.57f, 0.25f),
        AnimationConfig(1f, 1.1f),
        AnimationConfig(1f, 0.36f),
        AnimationConfig(1f, 0.92f),
        AnimationConfig(0.85f, 0.1f),
        AnimationConfig(1.28f, 0.24f),
        AnimationConfig(1.58f, 0.8f),
    )

    fun cancelAnimations() {
        animators.forEach {
            it.cancel()
        }
    }

    fun playAnimation() {
        coroutineScope.launch {
            val inflater = LayoutInflater.from(parent.context)
            animationConfigs.forEachIndexed { index, animationConfig ->
                delay(60)
                val binding = ViewHistoryAnimUnitBinding.inflate(inflater, parent, true)
                binding.imageView.setImageResource(drawableResource)
                binding.root.run {
                    scaleX = animationConfig.scale
                    scaleY = animationConfig.scale
                }

                animators[index].apply {
                    // Random.nextLong excludes its upper bound, so durations fall between 950 and
                    // 1049 ms.
                    duration = Random.nextLong(-50, 50) + 1000
                    interpolator = LinearInterpolator()

                    // Moves the unit from above the top edge to below the bottom edge
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        binding.root.run {
                            // With a parent height of 2000 px and refSize 300 px, value 0 gives y
                            // = -300 and value 1 gives y = 2000.
                            y = value * (refSize + (parent as android.view.View).height) - refSize
                            x = animationConfig.xOffset * (parent as android.view.View).width - refSize
                        }
                    }

                    doOnEnd {
                        parent.removeView(binding.root)
                    }
                    doOnCancel {
                        parent.removeView(binding.root)
                    }

                    start()
                }
            }
        }
    }

    private fun getContext() = parent.context

}
