/*
 * Shows a live CameraX preview, saves a photo as a JPEG into the MediaStore images collection, and
 * then swaps to a review panel for that image. The saved URI goes from takePhoto into the view
 * model's capturedUri flow, which bindState collects. setPanel then either stops the camera and
 * shows the image with a confirm button, or, when the URI is null, starts the camera with a
 * lens-switch button. The imageCapture use case, the chosen lens and the torch flag are fragment
 * state shared by startCamera, takePhoto and the lifecycle callbacks. onResume binds the camera
 * again and onPause unbinds it, so the camera is held only while the fragment is resumed.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.content.ContentValues
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentMediaCaptureBinding
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class MediaCaptureFragment : BaseOverlayFragment() {
    val viewModel: MediaCaptureViewModel by viewModels(factoryProducer = MediaCaptureViewModelFactory(this))

    /**
     * Throws a NullPointerException if read before onCreateView has stored mBinding.
     */
    private val binding get() = mBinding!! as FragmentMediaCaptureBinding

    /**
     * Null until a startCamera listener runs, so takePhoto does nothing before the camera is
     * bound; every bind replaces it with a new use case.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Lens of the last successful bind, so onResume binds again with a lens that actually worked.
     */
    var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Toggled by the flashlight click handler and reset to false, with the icon set to off, after
     * each bind and on every resume.
     */
    private var isTorchEnabled = false

    private fun bindState(binding: FragmentMediaCaptureBinding) {
        binding.btnCapture.setOnSingleClickListener {
            takePhoto(binding)
        }
        // Collects on the fragment's lifecycleScope rather than the view's, and each emission
        // redraws the panel through setPanel.
        lifecycleScope.launch {
            viewModel.capturedUri.collect { capturedUri ->
                setPanel(binding, capturedUri)
            }
        }
    }

    /**
     * Runs after every successful bind with that camera's control, so the torch listener always
     * targets the current camera; setOnClickListener replaces the previous handler instead of
     * adding one.
     */
    private fun initCameraRelatedTools(
        binding: FragmentMediaCaptureBinding,
        cameraControl: CameraControl,
        isFlashlightAvailable: Boolean
    ) {
        resetTorchlightButton(binding)
        binding.btnFlashlight.apply {
            setOnClickListener {
                // The torch can only be toggled on cameras with a flash unit
                if (isFlashlightAvailable) {
                    // Toggles from the stored flag without asking the camera, so the flag and the
                    // icon stay in step only because resetTorchlightButton clears both together.
                    isTorchEnabled = if (isTorchEnabled) {
                        cameraControl.enableTorch(false)
                        setImageResource(R.drawable.ic_flashlight_off)
                        false
                    } else {
                        cameraControl.enableTorch(true)
                        setImageResource(R.drawable.ic_flashlight_on)
                        true
                    }
                }
            }
        }
    }

    private fun resetTorchlightButton(binding: FragmentMediaCaptureBinding) {
        binding.btnFlashlight.setImageResource(R.drawable.ic_flashlight_off)
        isTorchEnabled = false
    }

    /**
     * A non-null uri means a photo was saved: stop the camera, show the image, and turn the
     * bottom-end button into a confirm tick that passes the uri on. A null uri restores the live
     * camera and makes that button switch lenses.
     */
    fun setPanel(binding: FragmentMediaCaptureBinding, uri: Uri?) {
        if (uri != null) {
            stopCamera(binding.root.context)
            Glide.with(binding.root.context).load(uri.toString())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.capturedImageView)
            binding.capturedImageView.isGone = false
            binding.btnClose.setOnSingleClickListener { dismiss() }
            binding.btnCapture.isGone = true

            binding.btnBotEnd.apply {
                setImageResource(R.drawable.ic_tick)
                backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                backgroundTintMode = PorterDuff.Mode.MULTIPLY
                setOnSingleClickListener {
                    // Builds an ActionLambda from this fragment and the saved uri and invokes it
                    // at once.
                    ActionLambda(5, this@MediaCaptureFragment, uri)()
                }
            }
        } else {
            startCamera(binding, cameraSelector)
            binding.capturedImageView.isGone = true
            binding.btnClose.setOnSingleClickListener { dismiss() }
            binding.btnCapture.isVisible = true

            binding.btnBotEnd.apply {
                setOnSingleClickListener {
                    // Asks for the opposite lens, but the cameraSelector field changes only once
                    // that bind succeeds; if switching from back to front fails, the field stays
                    // on back.
                    startCamera(
                        binding,
                        if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
                        else CameraSelector.DEFAULT_BACK_CAMERA
                    )
                }
                setImageResource(R.drawable.ic_camera_switch)
                backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                backgroundTintMode = PorterDuff.Mode.SRC_ATOP
            }
        }
    }

    /**
     * The provider arrives asynchronously, so binding happens in a listener on the main executor.
     * unbindAll comes first so only this preview and capture pair stay attached, and any bind
     * failure shows a dialog whose dismissal closes this overlay.
     */
    fun startCamera(binding: FragmentMediaCaptureBinding, cameraSelector: CameraSelector) {
        try {
            val previewView = binding.cameraPreviewView
            val cameraProviderFuture = ProcessCameraProvider.getInstance(binding.root.context)
            cameraProviderFuture.addListener({
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().apply {
                    setSurfaceProvider(previewView.surfaceProvider)
                }
                val imageCapture = ImageCapture.Builder().build()
                this.imageCapture = imageCapture
                try {
                    cameraProvider.unbindAll()
                    val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                    // Recorded only after bindToLifecycle has returned without throwing.
                    this.cameraSelector = cameraSelector
                    initCameraRelatedTools(binding, camera.cameraControl, camera.cameraInfo.hasFlashUnit())
                } catch (exc: Exception) {
                    with(DialogUtils) {
                        showDialog(
                            getString(R.string.cant_load_camera),
                            onDismissed = {
                                dismiss()
                            })
                    }
                }
            }, ContextCompat.getMainExecutor(binding.root.context))
        } catch (e: Exception) {
            // Handles failures from getting the provider future or adding the listener, before any
            // binding is tried.
            with(DialogUtils) {
                showDialog(getString(R.string.cant_load_camera), onDismissed = {
                    dismiss()
                })
            }
        }
    }

    private fun stopCamera(context: Context) {
        try {
            // get() blocks until the provider future completes, and any exception is swallowed so
            // that pausing or showing a captured image never throws from here.
            val cameraProvider = ProcessCameraProvider.getInstance(context).get()
            cameraProvider.unbindAll()
        } catch (_: Exception) {
        }
    }

    /**
     * Writes straight into MediaStore rather than to a file; the saved uri goes to the view model,
     * and its capturedUri flow switches the panel through setPanel. Returns without doing anything
     * if no camera has been bound yet.
     */
    fun takePhoto(binding: FragmentMediaCaptureBinding) {
        val imageCapture = imageCapture ?: return
        showLoading(true)
        // Locale.US keeps the digits ASCII whatever the device locale; two captures within the
        // same second get the same display name.
        val name = SimpleDateFormat(FILENAME_FORMAT, Locale.US)
            .format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "BFF_$name.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH is set only when SDK_INT is above P (28), that is from API 29 up;
            // older versions save to the collection's default location.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/BFF")
            }
        }

        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(
                binding.root.context.contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            .build()
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(binding.root.context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "failed to capture image: ${exc.message}")
                    Toast.makeText(
                        binding.root.context,
                        binding.root.context.getString(R.string.cant_load_camera),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    showLoading(false)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // When savedUri is null the view model is not told, so the panel stays on the
                    // live camera.
                    output.savedUri?.let {
                        viewModel.onImageCaptured(it)
                    }
                    showLoading(false)
                }
            })
    }

    companion object {
        private const val TAG = "MediaCaptureFragment"
        private const val FILENAME_FORMAT = "yyyyMMdd_HHmmss"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMediaCaptureBinding.inflate(inflater, container, false)
        super.setTopPadding(binding.topPanel)
        bindState(binding)
        // Assigned after bindState, which only uses the local binding, so the getter is never read
        // before this point.
        mBinding = binding
        return this.binding.root
    }

    override fun onResume() {
        super.onResume()
        resetTorchlightButton(binding)
        // Rebinds with the lens last used while the live camera panel is shown; onPause unbinds it
        // again.
        if (binding.capturedImageView.isGone) {
            // The camera is started here only while no captured image is showing, so a photo under
            // review keeps the camera off.
            startCamera(binding, cameraSelector)
        }
    }

    override fun onPause() {
        super.onPause()
        // context is null once the fragment is detached, and then nothing is unbound.
        context?.let { stopCamera(it) }
    }
}
