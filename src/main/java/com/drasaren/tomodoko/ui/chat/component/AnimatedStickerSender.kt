/*
 * Plays sticker effects as overlays on this layout. playOneshotStickers decodes a received message
 * and drops up to 20 copies of one sticker from just above the top edge. Each copy runs in its own
 * child coroutine and falls and fades over one second. playPackedStickerAnimation inflates a
 * sender banner into this layout and scales it up while its alpha rises and falls, then hands over
 * to PackedStickerCountEndListener. That listener calls playSingleStickerEffect or
 * playRadialStickerEffect inside the banner and fades the banner out when they call back. Sticker
 * and banner views are given to animator listeners that call removeView when an animation ends or
 * is cancelled, and sticker sounds are loaded into the shared soundPool, which release() frees.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MessageUserProp
import com.drasaren.tomodoko.data.chat.StickerMessageBlock
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding
import com.drasaren.tomodoko.databinding.PackedStickerBackgroundBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes the (Context, AttributeSet?) constructor of ConstraintLayout, so it can be inflated from a
 * layout file.
 */
class AnimatedStickerSender(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Built on first access, so nothing is allocated until an effect loads a sound or release()
     * touches it. Up to five streams may play at once, with game usage and sonification content
     * attributes.
     */
    internal val soundPool by lazy {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(audioAttributes)
            .build()
    }

    /**
     * Parses the message's block JSON with Gson into a StickerMessageBlock and shows that one
     * sticker repeated count times, capped at 20. If no lifecycle owner is found in the view tree,
     * for example before this view is attached, nothing is shown.
     */
    fun playOneshotStickers(message: StickerMessageReceived) {
        val stickerMessageBlock =
            Gson().fromJson(message.contents.block, StickerMessageBlock::class.java)
        // Show at most 20 stickers
        val maxCount = min(stickerMessageBlock.count, 20)
        // The outer coroutine only schedules. Each copy gets a child launch in lifecycleScope, so
        // every pending or running drop is cancelled together with that scope.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            var count = 0
            // A one-entry map from the hash of package and sticker id to the raw requested count.
            // The loop runs up to that count, but maxCount stops it earlier.
            mapOf(
                ChatStickerUtils.encodeToHash(stickerMessageBlock.packageId, stickerMessageBlock.stickerId) to stickerMessageBlock.count
            ).forEach { (stickerHash, selectCount) ->
                for (i in 0 until selectCount) {
                    // return@forEach leaves the lambda for the current entry; with a single entry
                    // that ends all scheduling. For example, a count of 35 schedules 20 stickers
                    // and a count of 3 schedules 3.
                    if (count >= maxCount) return@forEach
                    // Create ViewBinding
                    val binding = OneShotStickerViewBinding.inflate(LayoutInflater.from(context))

                    // Set sticker image
                    with(binding.stickerImageView) {
                        // The cast requires the image view's parent in the inflated layout to be a
                        // ConstraintLayout. The side is picked from 25 to 74 dp, because the upper
                        // bound of nextInt is exclusive.
                        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                        val sizeInDP = Random.nextInt(25, 75)
                        layoutParams.height = context.convertDpToPx(sizeInDP.toFloat())
                        layoutParams.width = context.convertDpToPx(sizeInDP.toFloat())
                        this.layoutParams = layoutParams
                        // Set sticker image
                        ChatStickerUtils.getStickerResourceByHash(stickerHash)
                            ?.let { setImageResource(it) }
                    }
                    // The view is attached after the random delay, once its start position is set.
                    // Spreads the starts over 0 to 999 ms so the stickers do not all fall
                    // together.
                    val randomDelay = Random.nextLong(0, 1000)
                    launch {
                        delay(randomDelay)
                        val halfSize = context.convertDpToPx(32f).toFloat()
                        // Left edge is random in [0, width - halfSize) px. coerceAtLeast(1) keeps
                        // the bound positive, since nextInt throws for a bound of 0 or less, for
                        // example when width is still 0. With width 1080 and halfSize 96 px, x
                        // falls in 0..983.
                        val startX = Random.nextInt((width - halfSize).toInt().coerceAtLeast(1))
                        // Starts one halfSize above the top edge and ends 20% of the travel past
                        // the vertical middle. With height 2000 and halfSize 96, peakY is 1000,
                        // remainingDistance is 1096 and targetY is 1219.2.
                        val startY = -halfSize
                        val peakY = height / 2f
                        val remainingDistance = peakY - startY
                        val targetY = peakY + remainingDistance * 0.2f
                        binding.root.x = startX.toFloat()
                        binding.root.y = startY
                        // Attached only after x and y are set, so the view never appears at its
                        // default position.
                        addView(binding.root)
                        // Over 1000 ms with an accelerating curve, y moves from startY to targetY
                        // in proportion to the animated value, and alpha goes from 1 to 0.
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 1000
                            repeatCount = 0
                            interpolator = AccelerateInterpolator()
                            // Update animated values onto the sticker view
                            addUpdateListener { animation ->
                                val animatedValue = animation.animatedValue as Float
                                // Each frame picks new random values, so the sticker jitters. x
                                // lands up to 200 × value px on either side of startX, scale lies
                                // between 1 and 1.2, and all three rotations are redrawn anywhere
                                // in 0 to 360 degrees.
                                binding.root.post {
                                    binding.root.x =
                                        startX + (Random.nextFloat() * 200f * (if (Random.nextBoolean()) animatedValue else -animatedValue))
                                    binding.root.y = startY + (targetY - startY) * animatedValue
                                    binding.root.scaleX = 1f + Random.nextFloat() * 0.2f
                                    binding.root.scaleY = 1f + Random.nextFloat() * 0.2f
                                    binding.root.rotationX = Random.nextFloat() * 360f
                                    binding.root.rotationY = Random.nextFloat() * 360f
                                    binding.root.rotation = Random.nextFloat() * 360f
                                    binding.root.alpha = 1f - animatedValue
                                }
                            }
                            // The cancel listener and the end listener both remove the view, so it
                            // leaves the layout whichever way the animator stops.
                            addListener(OneShotStickerCancelListener(this@AnimatedStickerSender, binding))
                            addListener(OneShotStickerEndListener(this@AnimatedStickerSender, binding))
                            start()
                        }
                    }
                    // Counts when a sticker is scheduled, not when it appears, so the random
                    // delays do not affect the cap.
                    count++
                }
            }
        }
    }

    // Pack Sticker Animation Start
    /*
        Animation steps
        1. Fade in the background with the sender info
        2. Load the sticker sounds
        3. Play sticker animation
        3.1 Single sticker animation
        3.2 Multiple sticker animation (radial)
        4. Fade out the background
     */
    fun playPackedStickerAnimation(
        stickers: Map<Int, Int>,
        userProp: MessageUserProp,
        onAnimationStart: () -> Unit
    ) {
        // Step 1: Create and configure background view
        val layoutInflater = LayoutInflater.from(context)
        // Without a lifecycle owner nothing is inflated and onAnimationStart is never called.
        findViewTreeLifecycleOwner()?.apply {
            lifecycleScope.launch {
                // attachToRoot is true, so the banner joins this layout immediately. The step-3
                // sticker views are later inflated inside this banner's root.
                val binding =
                    PackedStickerBackgroundBinding.inflate(layoutInflater, this@AnimatedStickerSender, true)
                // A null name leaves iniCharTextView with its inflated text. The picture request
                // is cleared and reloaded, and the avatar placeholder shows while the load is
                // pending.
                binding.apply {

                    // Set UI texts
                    userProp.let { prop ->
                        prop.name?.let { name ->
                            iniCharTextView.text = String.format(
                                root.context.getString(R.string.packed_sticker_animation_from),
                                name
                            )
                        }
                        Glide.with(context).clear(contentPicture)
                        Glide.with(context).load(prop.picture_url?.let(Uri::parse))
                            .placeholder(R.drawable.avatar_place_holder)
                            .into(contentPicture)
                    }

                    // Kept hidden until PackedBackgroundStartListener makes it visible as the
                    // animator starts.
                    senderLayout.visibility = GONE
                    // Sum of all copy counts, filled before the animator starts, so
                    // PackedStickerCountEndListener reads the final total when choosing between
                    // single and radial. For example, {a to 2, b to 1} gives 3.
                    val totalStickerCount = Ref.IntRef()
                    stickers.forEach { (_, count) ->
                        totalStickerCount.element += count
                    }
                    // Step 2: Create animator for fade in
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        // The animation lasts 500 ms. Scale grows linearly from 0 to 1, while
                        // alpha follows 1 - |0.5 - value| × 2: value 0 gives 0, 0.25 gives 0.5,
                        // 0.5 gives 1 and 1 gives 0.
                        duration = 500
                        interpolator =
                            AccelerateDecelerateInterpolator()

                        // Update appearance
                        addUpdateListener {
                            val value = animatedValue as Float
                            root.post {
                                val endEnd = 1 - abs(0.5f - value) * 2f
                                root.alpha = endEnd
                                root.scaleX = value
                                root.scaleY = value
                            }
                        }

                        // The start listener shows the sender and notifies the caller, the cancel
                        // listener removes the banner, and the end listener starts step 3.
                        addListener(PackedBackgroundStartListener(binding, onAnimationStart))
                        addListener(PackedBackgroundCancelListener(this@AnimatedStickerSender, binding))
                        addListener(
                            PackedStickerCountEndListener(
                                totalStickerCount,
                                this@AnimatedStickerSender,
                                stickers,
                                binding
                            )
                        )
                        start()
                    }
                }
            }
        }
    }

    // 3.1 Single sticker animation: a 100 dp sticker that grows and fades out
    internal fun playSingleStickerEffect(
        stickers: Map<Int, Int>,
        parent: ConstraintLayout,
        doOnEnd: () -> Unit
    ) {
        // Each map entry is a sticker hash mapped to a copy count. Every copy is inflated into
        // parent at 100 dp and animated from the same starting point at the same time.
        val layoutInflater = LayoutInflater.from(context)
        stickers.forEach { (stickerHash, count) ->
            // Load sound effect
            ChatStickerUtils.getStickerSoundIdByHash(stickerHash)?.let {
                // A null or 0 sound id means the sticker has no sound. Otherwise the sound is
                // loaded once per copy, at priority 1.
                if (it != 0) {
                    for (i in 0 until count)
                        soundPool.load(context, it, 1)
                }
            }
            for (i in 0 until count) {
                // Set sticker image
                val binding =
                    OneShotStickerViewBinding.inflate(layoutInflater, parent, true)

                with(binding.stickerImageView) {
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    val sizeInDP = 100
                    layoutParams.height = context.convertDpToPx(sizeInDP.toFloat())
                    layoutParams.width = context.convertDpToPx(sizeInDP.toFloat())
                    this.layoutParams = layoutParams
                    // Set sticker image
                    ChatStickerUtils.getStickerResourceByHash(stickerHash)
                        ?.let { setImageResource(it) }
                }
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1500
                    repeatCount = 0
                    interpolator =
                        DecelerateInterpolator()
                    // Update animated values onto the sticker view
                    addUpdateListener { animation ->
                        val animatedValue = animation.animatedValue as Float
                        binding.root.post {
                            // Over 1500 ms with a decelerating curve, scale goes from 1 to 2 and
                            // alpha from 1 to 0. At value 0.5 that is scale 1.5 and alpha 0.5.
                            val scale = 1f + animatedValue
                            binding.root.scaleX = scale
                            binding.root.scaleY = scale
                            binding.root.alpha = 1f - animatedValue
                        }
                    }
                    addListener(OneShotStickerCancelListener(this@AnimatedStickerSender, binding))
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // Runs as each copy's animation ends, after that copy's view is removed,
                        // and then invokes the caller's block.
                        override fun onAnimationEnd(animation: Animator) {
                            removeView(binding.root)
                            doOnEnd()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    start()
                }
            }
        }
    }

    // 3.2 Multiple sticker animation: start from the center, move outward in a random direction while growing and fading out
    internal fun playRadialStickerEffect(
        stickers: Map<Int, Int>,
        parent: ConstraintLayout,
        doOnEnd: () -> Unit
    ) {
        val layoutInflater = LayoutInflater.from(context)
        stickers.forEach { (stickerHash, count) ->
            ChatStickerUtils.getStickerSoundIdByHash(stickerHash)?.let {
                // Unlike the single effect, the sound is loaded once per hash, not once per copy.
                if (it != 0) {
                    soundPool.load(context, it, 1)
                }
            }
            // Each copy draws its own angle and distance, so copies spread in different
            // directions.
            for (i in 0 until count) {
                // Set sticker image
                val binding =
                    OneShotStickerViewBinding.inflate(layoutInflater, parent, true)

                with(binding.stickerImageView) {
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    val sizeInDP = 64
                    layoutParams.height = context.convertDpToPx(sizeInDP.toFloat())
                    layoutParams.width = context.convertDpToPx(sizeInDP.toFloat())
                    this.layoutParams = layoutParams
                    // Set sticker image
                    ChatStickerUtils.getStickerResourceByHash(stickerHash)
                        ?.let { setImageResource(it) }
                }
                // halfSize is half of the 64 dp side, so startX and startY place the sticker's
                // centre on the centre of this sender's width and height, not of parent's.
                val halfSize = context.convertDpToPx(32f).toFloat()
                // Start with the sticker centered in this view
                val minDistance = 50f
                val startX = width / 2f - halfSize
                val startY = height / 2f - halfSize

                // Random direction with a distance between 50 and 300
                val randomAngle = Random.nextDouble() * 360
                // The distance runs from 50 px up to, but not including, 300 px, and the angle is
                // turned from degrees to radians. An angle of 90 with distance 100 gives offsetX ≈
                // 0 and offsetY 100, straight down, because view y grows downward.
                val randomDistance = minDistance + Random.nextFloat() * 250
                val offsetX = randomDistance * cos(Math.toRadians(randomAngle))
                val offsetY = randomDistance * sin(Math.toRadians(randomAngle))

                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1500
                    repeatCount = 0
                    interpolator =
                        DecelerateInterpolator()
                    // Update animated values onto the sticker view
                    addUpdateListener { animation ->
                        val animatedValue = animation.animatedValue as Float
                        binding.root.post {
                            // Offsets are truncated to whole pixels before they are added. Scale
                            // goes from 1 to 2 and alpha from 1 to 0, as in the single effect.
                            binding.root.x = startX + (offsetX * animatedValue).toInt()
                            binding.root.y = startY + (offsetY * animatedValue).toInt()
                            binding.root.scaleX = 1f + animatedValue
                            binding.root.scaleY = 1f + animatedValue
                            binding.root.alpha = 1f - animatedValue
                        }
                    }
                    addListener(OneShotStickerCancelListener(this@AnimatedStickerSender, binding))
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            removeView(binding.root)
                            doOnEnd()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    start()
                }
            }
        }
    }

    // Pack Sticker Animation End

    fun release() {
        // Frees the pool's native resources; the pool must not be used afterwards.
        soundPool.release()
    }
}
