/*
 * Loads the user's first dating photo, center-crops it to a 375 by 375 thumbnail and, on confirm,
 * saves it as a JPEG and uploads it as the normal profile picture. The view model supplies the
 * photo URL and the upload call. Its picEditEvent LiveData dismisses the overlay on DONE and shows
 * an error dialog on ERROR.
 */
package com.drasaren.tomodoko.ui.profile.edit

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentUpdateNormalPhotoBinding
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class UpdateNormalPhotoFragment : BaseOverlayFragment() {
    /**
     * The Android factory is needed because the view model's constructor takes an Application.
     */
    val viewModel: UpdateNormalPhotoViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    private val binding: FragmentUpdateNormalPhotoBinding
        get() = mBinding!! as FragmentUpdateNormalPhotoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bindPicture and bindState run on the new binding before mBinding is assigned, so they
        // use the apply receiver rather than the binding property.
        val binding = FragmentUpdateNormalPhotoBinding.inflate(inflater, container, false).apply {
            setTopPadding(root)
            bindPicture()
            bindState()
        }
        // The flag is cleared as soon as the view is created, whether or not the user confirms.
        SharedPrefUtils.setShouldAskUpdateNormalPhoto(false)
        mBinding = binding
        return this.binding.root
    }

    private fun FragmentUpdateNormalPhotoBinding.bindPicture() {
        try {
            Glide.with(this@UpdateNormalPhotoFragment).asBitmap()
                .load(viewModel.getFirstDatingPhoto().photoModel)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        try {
                            // The image, the button enabling and the hiding of the loading view
                            // only happen when extractThumbnail returns non-null.
                            ThumbnailUtils.extractThumbnail(resource, 375, 375)?.let {
                                firstPhotoImageView.setImageBitmap(it)
                                btnConfirm.isEnabled = true
                                loadingView.visibility = View.GONE
                            }
                        } catch (error: Exception) {
                            // A failure is recorded here, but the loading view stays visible and
                            // the button is not enabled.
                            Throwable("EXTRACT_THUMBNAIL_ERROR").recordExceptionToCrashlytics()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // no need to implement
                    }
                })
        } catch (error: Exception) {
            Throwable("GLIDE_PICTURE_SETTING_ERROR").recordExceptionToCrashlytics()
        }
    }

    private fun FragmentUpdateNormalPhotoBinding.bindState() {

        viewModel.picEditEvent.observe(viewLifecycleOwner) {
            when (it) {
                PicEditEvent.DONE -> dismiss()
                PicEditEvent.ERROR -> errorEvent()
                else -> {}
            }
        }

        // Save the displayed photo and upload it as the normal profile picture
        btnConfirm.setOnSingleClickListener {
            // Confirm does nothing until the image view holds a BitmapDrawable, for example before
            // the thumbnail has loaded.
            val bitmap = (firstPhotoImageView.drawable as? BitmapDrawable)?.bitmap
                ?: return@setOnSingleClickListener
            loadingView.visibility = View.VISIBLE
            // The fixed name means each confirm overwrites the previous file in cacheDir.
            val file = File(requireContext().cacheDir, "normal_photo.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            viewModel.updateNormalProfilePic(file)
        }

        btnCancel.setOnSingleClickListener {
            // Cancel closes the dialog without uploading.
            dismiss()
        }
    }

    fun errorEvent() {
        // The error dialog is posted on the main dispatcher within the fragment's lifecycle scope.
        lifecycleScope.launch(Dispatchers.Main) {
            with(DialogUtils) { showDialog(getString(R.string.operation_failed)) }
        }
    }
}
