/*
 * A ConstraintLayout avatar that shows a person's initial on a tinted, rounded background, with an
 * image view that receives their picture when one loads. Each public setter follows the same
 * order: it sets the initial text at charSize, then sets the background shape chosen from radius
 * and tints it, then gives the image view matching rounded corners and fills it. radius and
 * charSize are read once from XML attributes and shared by all setters. setProfileSync suspends
 * until the bitmap arrives; setProfile, setShortProfile and setContent hand loading to
 * setProfilePicture; overrideContent swaps the picture for a fixed drawable or hides it.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.ShapeAppearanceModel
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.ProfilePictureBinding
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ProfilePicture(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: ProfilePictureBinding
    /**
     * Corner radius in dp, read from profilePictureRadius; it serves both as the key into
     * radiusToShapeMap and as the value passed to Glide and setProfilePicture.
     */
    private var radius: Int = DEFAULT_RADIUS
    /**
     * Size of the initial in pixels, read as a dimension attribute; 16dp converted for the current
     * density when the attribute is absent.
     */
    private var charSize: Int = context.convertDpToPx(16F)
    /**
     * Only these radii have a matching background shape, so any other radius gets mismatched
     * corners: with radius 10, the image corners are 10dp but the background falls back to the 16
     * shape.
     */
    private val radiusToShapeMap =
        mapOf(
            4 to R.drawable.avatar_corner_radius_4,
            8 to R.drawable.avatar_corner_radius_8,
            12 to R.drawable.avatar_corner_radius_12,
            16 to R.drawable.avatar_corner_radius_16,
            20 to R.drawable.avatar_corner_radius_20,
            32 to R.drawable.avatar_corner_radius_32,
        )

    @DrawableRes
    private fun getBackgroundResource(): Int {
        // The lookup needs an exact key; a missing one yields null, and the 16 shape is used
        // instead.
        return radiusToShapeMap[radius] ?: R.drawable.avatar_corner_radius_16
    }

    init {
        binding = ProfilePictureBinding.inflate(LayoutInflater.from(context), this, true)
        // The elevation is copied once at construction, so later elevation changes on this view do
        // not reach the inflated root.
        binding.root.elevation = this.elevation
        // Turning off clipping lets child drawing extend past this layout's padding and bounds.
        clipToPadding = false
        clipChildren = false

        // attrs is null when the view is created from code, and then the defaults set in the field
        // initialisers stay.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.ProfilePicture)
            radius =
                attributes.getInt(R.styleable.ProfilePicture_profilePictureRadius, DEFAULT_RADIUS)
            charSize = attributes.getDimensionPixelSize(
                R.styleable.ProfilePicture_charSize,
                context.convertDpToPx(16F)
            )
            // The TypedArray must be recycled after reading and must not be used afterwards.
            attributes.recycle()
        }
    }

    // Suspends until Glide delivers the bitmap; resumes with null when there is no URL or loading fails
    private suspend fun getProfilePicture(context: Context, profile: ShortProfile): Bitmap? =
        suspendCancellableCoroutine { continuation ->
            profile.picture_url?.let {
                // preload() starts the load without a display target, so the bitmap reaches the
                // caller only through the listener below.
                Glide.with(context)
                    .asBitmap()
                    .load(it)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // The continuation resumes with the transformed bitmap; returning
                            // false leaves Glide's normal handling in place.
                            continuation.resume(resource)
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // A failed load resumes with null, so the caller keeps the initial and
                            // the tinted background.
                            continuation.resume(null)
                            return false
                        }
                    }).preload()
            } ?: continuation.resume(null)
        }

    /**
     * Shows caller-chosen text on a caller-chosen tint instead of deriving both from a name. A
     * null imageRes hides the image view entirely, so only the text and background show; otherwise
     * the drawable is shown and the view is made visible again.
     */
    fun overrideContent(
        content: String?,
        backgroundColor: ColorStateList,
        @DrawableRes
        imageRes: Int? = null
    ) {
        binding.initCharTextView.apply {
            text = content
            setTextSize(TypedValue.COMPLEX_UNIT_PX, charSize.toFloat())
        }
        binding.root.apply {
            setBackgroundResource(getBackgroundResource())
            backgroundTintList = backgroundColor
        }
        binding.profilePictureImageView.also {
            if (imageRes == null) {
                it.visibility = View.GONE
            } else {
                it.setImageResource(imageRes)
                it.visibility = VISIBLE
            }

        }
    }

    /**
     * Derives the initial and the tint from name, always using the active colour, then loads
     * picUrl into the image view.
     */
    fun setContent(name: String?, picUrl: String?) {
        binding.initCharTextView.apply {
            text = name.getInitial()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, charSize.toFloat())

        }
        binding.root.apply {
            setBackgroundResource(getBackgroundResource())
            backgroundTintList = ColorStateList.valueOf(
                Utils.getBackgroundColor(
                    name,
                    true
                )
            )
        }
        binding.profilePictureImageView.let { imageView ->
            val radius = imageView.context.convertDpToPx(radius.toFloat())
            imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius.toFloat())
                .build()
            imageView.setProfilePicture(picUrl, roundedCornerRadius = this.radius)
        }
    }

    /**
     * Works like setContent, but isActive picks the tint through Utils.getBackgroundColor, and the
     * success and failure callbacks are forwarded to setProfilePicture.
     */
    fun setProfile(
        profile: AgentProfile,
        isActive: Boolean = true,
        onPicLoadSuccess: (() -> Unit)? = null,
        onPicLoadFailed: (() -> Unit)? = null
    ) {
        binding.initCharTextView.apply {
            text = profile.name.getInitial()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, charSize.toFloat())
        }
        binding.root.apply {
            setBackgroundResource(getBackgroundResource())
            backgroundTintList = ColorStateList.valueOf(
                Utils.getBackgroundColor(
                    profile.name,
                    isActive
                )
            )
        }
        binding.profilePictureImageView.let { imageView ->
            val radius = imageView.context.convertDpToPx(radius.toFloat())
            imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius.toFloat())
                .build()
            imageView.setProfilePicture(
                profile.pictureUrl,
                onPicLoadFailed,
                onPicLoadSuccess,
                roundedCornerRadius = this.radius
            )
        }
    }

    /**
     * Must run in a coroutine that can touch views, because it updates them both before and after
     * the suspension. If no bitmap comes back, the image view is left as it was, which can include
     * a picture set earlier.
     */
    suspend fun setProfileSync(profile: ShortProfile) {
        binding.initCharTextView.apply {
            text = profile.name.getInitial()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, charSize.toFloat())
        }
        binding.root.apply {
            setBackgroundResource(getBackgroundResource())
            backgroundTintList = ColorStateList.valueOf(
                Utils.getBackgroundColor(
                    profile.name,
                    true
                )
            )
        }
        binding.profilePictureImageView.let { imageView ->
            val radius = imageView.context.convertDpToPx(radius.toFloat())
            imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius.toFloat())
                .build()
            // The bitmap has already been cut by RoundedCorners using the unconverted radius
            // value.
            getProfilePicture(imageView.context, profile)?.let {
                imageView.setImageBitmap(it)
            }
        }
    }

    /**
     * Like setProfile, but reads picture_url from a ShortProfile and always uses the active tint.
     */
    fun setShortProfile(
        profile: ShortProfile,
        onPicLoadSuccess: (() -> Unit)? = null,
        onPicLoadFailed: (() -> Unit)? = null,
    ) {
        binding.initCharTextView.apply {
            text = profile.name.getInitial()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, charSize.toFloat())
        }
        binding.root.apply {
            setBackgroundResource(getBackgroundResource())
            backgroundTintList = ColorStateList.valueOf(
                Utils.getBackgroundColor(
                    profile.name,
                    true
                )
            )
        }
        binding.profilePictureImageView.let { imageView ->
            val radius = imageView.context.convertDpToPx(radius.toFloat())
            imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(radius.toFloat())
                .build()
            imageView.setProfilePicture(
                profile.picture_url,
                onPicLoadFailed,
                onPicLoadSuccess,
                roundedCornerRadius = this.radius
            )
        }
    }

    companion object {
        private const val TAG = "ProfilePicture"
        /**
         * Sixteen is also the key of the fallback shape, so the default radius and the default
         * background agree.
         */
        private const val DEFAULT_RADIUS = 16
    }
}
