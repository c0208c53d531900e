/*
 * Lets the user confirm their first dating photo. On every resume, bindPicture loads
 * viewModel.firstDatingPhoto through Glide, crops it to a square thumbnail and enables the confirm
 * button. Pressing confirm reads the bitmap back out of the image view, shows the activity's
 * loading indicator and passes the bitmap to getCompressPicFile, whose success goes to
 * DatingModifyCallback and whose failure goes to errorEvent. The binding field is set only between
 * onCreateView and onDestroyView, and bindPicture does nothing outside that window.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.updatenormalphoto

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TaggedCallback
import com.drasaren.tomodoko.databinding.FragmentDatingModifyNormalPhotoBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingModifyCallback
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.getCompressPicFile
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DatingModifyNormalPhotoFragment : BaseProfileEditingPageFragment() {

    private var binding: FragmentDatingModifyNormalPhotoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        FragmentDatingModifyNormalPhotoBinding.inflate(inflater, container, false).let {
            bindState(it)
            binding = it
            return it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps later bindPicture calls from touching a dead view, and hiding
        // the loader stops the activity's indicator from staying up after the page is left.
        binding = null
        showLoading(false)
    }

    private fun bindState(binding: FragmentDatingModifyNormalPhotoBinding) {
        viewModel.picEditEvent.observe(
            viewLifecycleOwner,
            FunctionObserver(0, TaggedCallback(19, this, binding))
        )
        binding.btnConfirm.setOnSingleClickListener {
            binding.loadingView.apply {
                // A tap while the page's loading view is showing is ignored.
                if (isVisible) return@setOnSingleClickListener
            }
            try {
                val bitmap = binding.firstPhotoImageView.drawable.toBitmapOrNull()
                // With a bitmap, the button is disabled before the upload starts, which blocks
                // repeat taps; with no bitmap, the button stays enabled and nothing happens.
                binding.btnConfirm.isEnabled = bitmap == null
                if (bitmap == null) return@setOnSingleClickListener
                showLoading(true)
                /** [DatingModifyCallback] */
                getCompressPicFile(bitmap, { DatingModifyCallback(this, 4)(it) }, {
                    errorEvent(binding)
                })
            } catch (e: Exception) {
                recordExceptionToCrashlytics(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the photo is reloaded each time the page comes back to the
        // foreground.
        bindPicture()
    }

    private fun bindPicture() {
        val binding = binding
        val datingPhoto = viewModel.firstDatingPhoto
        if (binding == null || datingPhoto == null) return
        try {
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    try {
                        val logicalSize = 125
                        // 125 × 3 = 375, so the photo is centre-cropped and scaled to a 375 by 375
                        // pixel thumbnail.
                        val actualSize = logicalSize * 3
                        ThumbnailUtils.extractThumbnail(resource, actualSize, actualSize)
                            ?.let { thumbnail ->
                                binding.firstPhotoImageView.setImageBitmap(thumbnail)
                                // The button and loading view change only once a thumbnail exists;
                                // a null result leaves them as they were.
                                binding.btnConfirm.isEnabled = true
                                binding.loadingView.isVisible = false
                            }
                    } catch (e: Exception) {
                        recordExceptionToCrashlytics(Throwable(message = "EXTRACT_THUMBNAIL_ERROR"))
                    }
                }

                // Nothing is reset when the load is cleared, so the image view keeps its last
                // thumbnail.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }

            // Glide.with(this) ties the request to this fragment's lifecycle, and
            // DiskCacheStrategy.ALL caches both the source and the decoded result.
            Glide.with(this)
                .asBitmap()
                .load(datingPhoto.photoModel)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target)

        } catch (error: Exception) {
            recordExceptionToCrashlytics(Throwable(message = "GLIDE_PICTURE_SETTING_ERROR"))
        }
    }

    fun errorEvent(it: FragmentDatingModifyNormalPhotoBinding) {
        // This runs on the main dispatcher because it changes views and can be reached from the
        // compression failure callback.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading(false)
            with(DialogUtils) { this@DatingModifyNormalPhotoFragment.showDialog(getString(R.string.global_error_default)) }
            // The button is re-enabled only if the page's own loading view is hidden.
            it.btnConfirm.isEnabled = !it.loadingView.isVisible
        }
    }

    /**
     * Does nothing if the host is not MainActivity; requireActivity throws if the fragment is
     * detached.
     */
    fun showLoading(showLoading: Boolean) {
        (requireActivity() as? MainActivity)
            ?.showLoading(showLoading, TAG)
    }

    companion object {
        private const val TAG = "DatingModifyNormalPhotoFragment"
    }
}
