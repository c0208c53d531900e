/*
 * Shows a chat media thumbnail loaded by Glide, with a loading panel and a play-button overlay.
 * Each load method shows the panel and hides the play button before it starts. Glide's listener
 * then hides the panel on both failure and success. On success the play button appears only for a
 * mime type beginning with "video", and the optional callback runs. The two load methods differ
 * only in centerCrop. setUploadingWithFixedHeightPlaceHolder sets the placeholder drawable
 * directly and shows the panel without loading anything.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.MediaMessageThumbnailBinding

class MediaMessageThumbnail(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding =
        MediaMessageThumbnailBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Stays hidden until a successful load with a video mime type reveals it.
        binding.btnPlayVideo.visibility = GONE
    }

    /**
     * Accepts any model type Glide can load. mimeType defaults to an image type, so the play
     * button stays hidden unless the caller passes a video type.
     */
    fun <T> loadImage(model: T?, mimeType: String = "image/*", onResourceReady: (() -> Unit)? = null) {
        binding.loadingPanel.visibility = VISIBLE
        binding.btnPlayVideo.visibility = GONE
        Glide.with(context)
            .load(model)
            .placeholder(R.drawable.background_gray_corner_16)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.loadingPanel.visibility = GONE
                    // Returning false leaves the target update to Glide.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.loadingPanel.visibility = GONE
                    binding.btnPlayVideo.visibility = if (mimeType.startsWith("video")) VISIBLE else GONE
                    // The callback runs after the overlay is updated but before the drawable
                    // reaches imageView, because returning false lets Glide set it afterwards.
                    onResourceReady?.invoke()
                    return false
                }

            })
            .into(binding.imageView)
    }

    fun <T> loadImageCropAsSquare(model: T?, mimeType: String = "image/*", onResourceReady: (() -> Unit)? = null) {
        binding.loadingPanel.visibility = VISIBLE
        binding.btnPlayVideo.visibility = GONE
        Glide.with(context)
            .load(model)
            .placeholder(R.drawable.background_gray_corner_16)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.loadingPanel.visibility = GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.loadingPanel.visibility = GONE
                    binding.btnPlayVideo.visibility = if (mimeType.startsWith("video")) VISIBLE else GONE
                    onResourceReady?.invoke()
                    return false
                }

            })
            .into(binding.imageView)
    }

    fun setUploadingWithFixedHeightPlaceHolder() {
        // Only the image and the panel change here; the play button keeps whatever visibility it
        // had.
        binding.imageView.setImageResource(R.drawable.background_gray_corner_16)
        binding.loadingPanel.visibility = VISIBLE
    }
}
