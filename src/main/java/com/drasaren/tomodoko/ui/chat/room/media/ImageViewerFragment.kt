/*
 * Shows one chat image in an overlay fragment, loaded with Glide either from a local URI or from
 * the media download host by attachment id. Arguments are read on each access and copied into
 * locals once, and the URI takes priority over the attachment pair. The save button is hidden for
 * local images and is shown for remote ones only after the bitmap arrives. With neither source, a
 * dialog is shown with a callback that dismisses the overlay.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentImageViewerBinding
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class ImageViewerFragment : BaseOverlayFragment() {
    private val viewBinding: FragmentImageViewerBinding
        get() = mBinding as FragmentImageViewerBinding

    private val uri: String?
        get() = arguments?.getString("mediaUri", null)

    private val attachmentId: String?
        get() = arguments?.getString("mediaAttachmentId", null)

    private val uploaderUUID: String?
        get() = arguments?.getString("mediaUploaderUUID", null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentImageViewerBinding.inflate(inflater, container, false)

        setTopPadding(binding.root)

        binding.btnClose.setOnSingleClickListener {
            dismiss()
        }

        // Local copies let the nullable argument getters be smart-cast in the branches below.
        val uri = uri
        val attachmentId = attachmentId
        val uploaderUUID = uploaderUUID

        if (uri != null) {
            Glide.with(binding.root.context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imageView)

            binding.btnSave.isVisible = false
        } else if (attachmentId != null && uploaderUUID != null) {
            // For example, attachment id abc gives the cached download host followed by ?id=abc.
            val remoteUrl =
                "${CachedData.getRTSHostForMediaDownload(binding.root.context)}?id=${attachmentId}"

            val glideUrlWithUploaderUUID = DatingProfilePicGlideUrl(remoteUrl, uploaderUUID)

            // Loading as a Bitmap hands the decoded image to the listener, which needs it for the
            // save button.
            Glide.with(binding.root.context)
                .asBitmap()
                .load(glideUrlWithUploaderUUID)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure on the target itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Saving is offered only once the bitmap has loaded
                        binding.btnSave.apply {
                            isVisible = true
                            // The click handler captures this exact bitmap together with the
                            // binding and the button.
                            setOnSingleClickListener(BlockUiActionLambda(2, resource, binding, this))
                        }
                        // Returning false lets Glide still set the bitmap into the image view.
                        return false
                    }
                })
                .into(binding.imageView)
        } else {
            // Without a URI or a complete attachment pair, such as an id but no uploader UUID,
            // nothing loads and the dialog is given a callback that dismisses the overlay.
            with(DialogUtils) {
                this@ImageViewerFragment.showDialog(
                    getString(R.string.action_close_app_text),
                    null,
                    null,
                    { dismiss() })
            }
        }
        // mBinding must be set before returning, because viewBinding casts it on every read.
        mBinding = binding
        return viewBinding.root
    }
}
