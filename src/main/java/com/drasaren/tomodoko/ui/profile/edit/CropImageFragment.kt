/*
 * Shows a bottom sheet where the user crops the image described by the CropImageData in its
 * arguments. onCreateView reads that data, loads the image, fixes the aspect ratio and wires the
 * rotate and confirm buttons. Confirming crops the image to the requested size and passes the
 * bitmap to getCompressPicFile with a CropResultHandler. Any failure records the exception and
 * closes the sheet through errorCloseEvent, sometimes with a toast. binding is assigned in
 * onCreateView and must exist before onViewCreated reads it.
 */
package com.drasaren.tomodoko.ui.profile.edit

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.FragmentCropImageBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.getCompressPicFile
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CropImageFragment : BaseBottomSheetDialog() {
    private lateinit var binding: FragmentCropImageBinding

    private var finished: ((String) -> Unit)? = null

    /**
     * Dismisses from a coroutine on Dispatchers.Main, so callers on other threads still close the
     * sheet on the main thread; an empty text skips the toast.
     */
    fun errorCloseEvent(
        binding: FragmentCropImageBinding,
        text: String = "",
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (text.isNotEmpty()) {
                Toast.makeText(binding.root.context, text, Toast.LENGTH_SHORT).show()
            }
            dismiss()
        }
    }

    /**
     * Scales the crop with RESIZE_FIT to fit the requested size, falling back to 375 by 375 when
     * there is no data; on an exception it logs, starts closing the sheet and returns null.
     */
    private fun getCropImage(
        binding: FragmentCropImageBinding,
    ) = try {
        binding.cropImageView.getCroppedImage(
            cropImageData?.requestWidth ?: 375,
            cropImageData?.requestHeight ?: 375,
            CropImageView.RequestSizeOptions.RESIZE_FIT,
        )
    } catch (e: Exception) {
        recordExceptionToCrashlytics(e)
        errorCloseEvent(binding, "Could not crop this image")
        null
    }

    /**
     * Re-read from arguments on every access; null when the arguments or the parcel under
     * KEY_CROP_IMAGE_DATA is absent.
     */
    val cropImageData: CropImageData?
        get() = arguments?.let { BundleCompat.getParcelable(it, KEY_CROP_IMAGE_DATA, CropImageData::class.java) }

    /**
     * Only exceptions thrown by the call itself are caught here; they are logged and the sheet
     * closes with a toast.
     */
    private fun setImageResource(
        binding: FragmentCropImageBinding,
        uri: Uri?,
    ) = try {
        binding.cropImageView.setImageUriAsync(uri)
    } catch (e: Exception) {
        recordExceptionToCrashlytics(e)
        errorCloseEvent(binding, "Could not crop this image")
    }

    /**
     * The failure lambda closes the sheet without a toast.
     */
    private fun setResultFile(
        binding: FragmentCropImageBinding,
        cropped: Bitmap
    ) = getCompressPicFile(
        cropped,
        CropResultHandler(this),
        {
            errorCloseEvent(binding)
        },
    )

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        // The cropper opens fully expanded.
        defaultBehaviorState = BottomSheetBehavior.STATE_EXPANDED
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentCropImageBinding.inflate(layoutInflater)
        .apply {
            // Collapsing the sheet dismisses the cropper rather than leaving it partly shown.
            onStateChanged = { i ->
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

            // data handler
            cropImageData?.run {
                // With no uri nothing is configured, so the buttons get no listeners and the view
                // stays empty.
                uri?.let {
                    // set view : aspect ratio & image resource & click logic
                    cropImageView.setAspectRatio(
                        aspectRatioX,
                        aspectRatioY
                    )

                    cropImageView.isAutoZoomEnabled = true
                    setImageResource(this@apply, uri)
                    btnRotate.setOnClickListener {
                        cropImageView.rotateImage(90)
                    }
                    btnCheck.setOnClickListener {
                        // A returned bitmap goes on to compression; null closes the sheet.
                        getCropImage(this@apply)?.let { cropped: Bitmap ->
                            setResultFile(this@apply, cropped)
                        } ?: let {
                            errorCloseEvent(this@apply, "Could not crop this image")
                        }
                    }
                }
            }
            // Stored after setup so onViewCreated, which runs after this view is returned, can use
            // it.
            binding = this
        }
        .run { root }

    override fun onStart() {
        super.onStart()
        // With dragging off, the sheet changes state only from code; the safe call skips this when
        // behavior is null.
        behavior?.isDraggable = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setTopPadding(binding.root)
    }
}
