/*
 * Scans a code either from the live back camera or from a photo picked from the gallery, reduces
 * it to a handle, and asks the view model for the matching profile. onCreateView registers the
 * result launchers and observers, and onViewCreated and onResume check the permission and start
 * the camera. startCamera binds CameraX use cases through BuildCameraProvider, whose analyzer
 * passes barcodes to detectCardBarcodes. The shared isDetectionBlocked flag halts detection while
 * a lookup, the picker or a dialog is active. onResume, dialog dismissal and a child sheet result
 * carrying "resumeCamera" clear the flag again.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentScanCardBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScanQRCodeFragment : BaseOverlayFragment() {
    val viewModel: ScanQRCodeViewModel by viewModels(factoryProducer = ScanViewModelFactoryLambda(this))
    /**
     * Only the image analyzer runs on this single background thread, and onDestroy shuts it down.
     */
    private val cameraExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Throws whenever mBinding is null, so it can only be read after onCreateView has assigned it.
     */
    private val binding
        get() = (mBinding!! as FragmentScanCardBinding)
    /**
     * Tracks the torch state because CameraControl is only told to turn it on or off; onResume
     * sets it back to false along with the icon.
     */
    private var flashLightStatus: Boolean = false
    /**
     * While true, analyzer frames are ignored; it is set before a profile lookup or gallery pick
     * and cleared on resume or after a dialog or child sheet closes.
     */
    var isDetectionBlocked = false

    val addFriendEvent: String
        get() = arguments?.getString("addFriendEvent") ?: ""

    /**
     * Returns false when there are no arguments or the key is absent.
     */
    fun isOnBoarding(): Boolean = arguments?.getBoolean("onboarding") ?: false

    override fun onResume() {
        super.onResume()
        // Cleared before the camera restarts so that frames arriving after resume are handled
        // again.
        isDetectionBlocked = false
        onResume(checkNotNull(binding))
    }

    private fun onResume(binding: FragmentScanCardBinding) {
        // The icon and flashLightStatus are reset to "off" here, since onPause unbinds the camera.
        flashLightStatus = false
        binding.btnFlashlight.setImageResource(R.drawable.ic_flashlight_off)
        val context = binding.root.context
        val hasCameraPermission = Utils.isCameraPermissionGranted(context)
        if (hasCameraPermission) {
            startCamera(binding)
        }
        // Shows the camera decorations or the no-camera text to match the permission, and toggles
        // the permission layout beside them.
        updateCameraView(binding, hasCameraPermission)
        binding.noPermissionLayout.isVisible = !hasCameraPermission
    }

    private fun askForCameraPermission() {
        val shouldShowRequestPermissionRationale =
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

        // When no rationale is due, the system dialog may no longer appear, so the app's details
        // screen in Settings is opened instead so the user can grant the permission there.
        if (!shouldShowRequestPermissionRationale) {
            // Builds a "package:" URI for the app's details screen from a hardcoded package name
            // rather than the context's.
            val uri = Uri.fromParts("package", "com.drasaren.tomodoko", null)
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = uri
            }.let { startActivity(it) }
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun bindButtons(binding: FragmentScanCardBinding) {
        binding.btnAskCameraPermission.setOnClickListener(::onAskCameraPermissionClick)
        binding.btnShowMyCard.setOnSingleClickListener { onShowMyCardClick(binding.btnShowMyCard) }
        binding.btnScanFromGallery.setOnSingleClickListener { openGallery(binding) }
        binding.btnClose.setOnClickListener(::onCloseClick)
    }

    private fun onAskCameraPermissionClick(view: View) {
        askForCameraPermission()
    }

    private fun onShowMyCardClick(view: View) {
        PhotoLocationClickListener(this, 21)()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Both launchers are registered during onCreateView, before the fragment starts, because
     * registering later throws; each callback keeps this binding.
     */
    private fun bindRequests(binding: FragmentScanCardBinding) {
        requestCameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted -> onCameraPermissionResult(binding, isGranted) }
        photoPicker = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> onPhotoPicked(binding, uri) }
    }

    private fun onCameraPermissionResult(binding: FragmentScanCardBinding, isGranted: Boolean) {
        // On a grant, the view is switched to camera mode first and the camera is then bound; on a
        // denial, the text and the ask button are shown, since no textResId is passed.
        if (isGranted) {
            updateCameraView(binding, true)
            startCamera(binding)
        } else {
            updateCameraView(binding, false)
        }
        binding.noPermissionLayout.isVisible = !isGranted
    }

    private fun onPhotoPicked(binding: FragmentScanCardBinding, uri: Uri?) {
        // A null URI means nothing was picked, so the method returns without scanning.
        uri ?: return
        // An undecodable image is recorded and reported with a toast.
        val bitmap = try {
            ImageDecoder.createSource(binding.root.context.contentResolver, uri)
                .let(ImageDecoder::decodeBitmap)
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            Toast.makeText(
                requireContext(),
                binding.root.context.getString(R.string.camera_error_scan_failed),
                Toast.LENGTH_SHORT
            ).show()
            return
        }.let(::processInputImage)
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
        BarcodeScanning.getClient(options).also { scanner ->
            var resultFound = false
            try {
                InputImage.fromBitmap(bitmap, 0)
                    .let(scanner::process)
                    .addOnSuccessListener { barcodes ->
                        if (resultFound) return@addOnSuccessListener
                        for (barcode in barcodes) {
                            // Barcodes whose display value does not parse to a handle are skipped,
                            // and the first one that does parse is used.
                            val hasCode = barcode.displayValue?.let { parseHandle(it) } ?: continue
                            resultFound = true
                            viewModel.getProfileByAddressee(hasCode)
                            return@addOnSuccessListener
                        }
                        // Reached only when no barcode parsed; dismissing the dialog clears the
                        // block and restarts the camera.
                        showNoResultDialog(binding)
                    }
                    .addOnFailureListener { e ->
                        recordExceptionToCrashlytics(e)
                        Toast.makeText(
                            requireContext(),
                            binding.root.context.getString(R.string.camera_error_scan_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    .addOnCompleteListener { scanner.close() }
            } catch (e: Exception) {
                // A synchronous throw means the completion listener was never attached, so the
                // scanner is closed here instead.
                scanner.close()
                recordExceptionToCrashlytics(e)
                Toast.makeText(
                    requireContext(),
                    binding.root.context.getString(R.string.camera_error_scan_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed with the view; buttons and the
     * child result listener are bound here too.
     */
    private fun bindState(binding: FragmentScanCardBinding) = with(viewModel) {
        isShowLoading.observe(viewLifecycleOwner, { this@ScanQRCodeFragment.showLoading(it) })
        profileToPreview.observe(viewLifecycleOwner) { ScanResultLambda(this@ScanQRCodeFragment, binding, 0)(it) }
        getProfileError.observe(viewLifecycleOwner) { ScanResultLambda(this@ScanQRCodeFragment, binding, 1)(it) }

        bindButtons(binding)
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss",
            viewLifecycleOwner,
        ) { _, result -> onChildBottomSheetDismiss(binding, result) }
    }

    private fun onChildBottomSheetDismiss(binding: FragmentScanCardBinding, result: Bundle) {
        // Only a result containing the "resumeCamera" key restarts scanning; other child
        // dismissals leave the camera stopped and detection blocked.
        if (result.containsKey("resumeCamera")) {
            startCamera(binding)
            isDetectionBlocked = false
        }
    }

    /**
     * Handles at most one barcode per call: the first parsable one blocks further frames, unbinds
     * the camera and starts the lookup, and the break ends the loop.
     */
    fun detectCardBarcodes(binding: FragmentScanCardBinding, barcodes: List<Barcode>) {
        for (barcode in barcodes) {
            val hasCode = barcode.displayValue?.let { parseHandle(it) } ?: continue
            isDetectionBlocked = true
            stopCamera(binding.root.context)
            viewModel.getProfileByAddressee(hasCode)
            break
        }
    }

    /**
     * Each camera bind replaces the click listener, so the button always drives the control from
     * the latest binding.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initCameraRelatedTools(
        binding: FragmentScanCardBinding,
        cameraControl: CameraControl,
        hasFlashLight: Boolean,
    ) = binding.btnFlashlight.setOnClickListener { onFlashLightClick(hasFlashLight, cameraControl, binding) }

    private fun onFlashLightClick(
        hasFlashLight: Boolean,
        cameraControl: CameraControl,
        binding: FragmentScanCardBinding,
    ) {
        // Without a flash unit the click does nothing; otherwise it flips the torch, the stored
        // state and the icon together.
        if (hasFlashLight) {
            if (!flashLightStatus) {
                flashLightStatus = true
                cameraControl.enableTorch(true)
                binding.btnFlashlight.setImageResource(R.drawable.ic_flashlight_on)
            } else {
                flashLightStatus = false
                cameraControl.enableTorch(false)
                this.binding.btnFlashlight.setImageResource(R.drawable.ic_flashlight_off)
            }
        }
    }

    /**
     * Without permission the system request starts at once, and onCameraPermissionResult handles
     * the answer; with it, the camera binds directly.
     */
    private fun initCameraState(binding: FragmentScanCardBinding) {
        val hasCameraPermission = Utils.isCameraPermissionGranted(binding.root.context)
        if (!hasCameraPermission) {
            updateCameraView(binding, false)
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            return
        }
        updateCameraView(binding, true)
        startCamera(binding)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchToFocus(
        binding: FragmentScanCardBinding,
        cameractrl: CameraControl,
        cameraInfo: CameraInfo,
    ) {
        // Pinch to zoom relative to the current zoom ratio
        val listener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Multiplies the current zoom by the pinch factor, e.g. a ratio of 2.0 with a
                // scaleFactor of 1.1 requests 2.2; until the camera reports a zoom state, the
                // gesture is declined.
                return try {
                    val currentZoomRatio: Float =
                        cameraInfo.zoomState.value?.zoomRatio ?: return false
                    cameractrl.setZoomRatio(currentZoomRatio * detector.scaleFactor)
                    true
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                    false
                }
            }
        }

        val scaleGestureDetector = ScaleGestureDetector(binding.root.context, listener)
        binding.viewFinder.setOnTouchListener { _, event ->
            event?.let(scaleGestureDetector::onTouchEvent)
            return@setOnTouchListener when (event?.action) {
                // Returning true for ACTION_DOWN is needed for the view to deliver the matching
                // ACTION_UP.
                MotionEvent.ACTION_DOWN -> true
                MotionEvent.ACTION_UP -> {
                    val factory = this@ScanQRCodeFragment.binding.viewFinder.meteringPointFactory
                    // The factory turns view coordinates into a metering point, so focus lands
                    // where the finger lifted.
                    val meteringPointFactory = factory.createPoint(
                        event.x,
                        event.y
                    )
                    val focusMeteringAction = FocusMeteringAction.Builder(meteringPointFactory)
                        .build()
                    try {
                        cameractrl.startFocusAndMetering(focusMeteringAction)
                    } catch (e: Exception) {
                        recordExceptionToCrashlytics(e)
                    }
                    true
                }

                else -> false
            }
        }
    }

    fun openGallery(binding: FragmentScanCardBinding) {
        try {
            // Detection is blocked and the camera unbound before the picker opens; if launching
            // throws, the dialog's dismissal undoes both.
            isDetectionBlocked = true
            stopCamera(binding.root.context)
            photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            with(DialogUtils) {
                showDialog(
                    binding.root.context.getString(R.string.camera_error_open_gallery),
                    btnText = binding.root.context.getString(R.string.confirm),
                    onDismissed = {
                        isDetectionBlocked = false
                        startCamera(binding)
                    },
                )
            }
        }
    }

    private fun processInputImage(bitmap: Bitmap): Bitmap {
        // Keeps the aspect ratio and shrinks the longer side to 2048, e.g. 4032x3024 becomes 2048
        // by 3024*2048/4032 = 1536; integer division truncates, and images within the limit come
        // back unchanged.
        if (bitmap.width > MAX_IMAGE_SIZE || bitmap.height > MAX_IMAGE_SIZE) {
            return if (bitmap.width >= bitmap.height) {
                Bitmap.createScaledBitmap(
                    bitmap,
                    MAX_IMAGE_SIZE,
                    bitmap.height * MAX_IMAGE_SIZE / bitmap.width,
                    true
                )
            } else {
                Bitmap.createScaledBitmap(
                    bitmap,
                    bitmap.width * MAX_IMAGE_SIZE / bitmap.height,
                    MAX_IMAGE_SIZE,
                    true
                )
            }
        }
        return bitmap
    }

    fun showNoResultDialog(binding: FragmentScanCardBinding) {
        with(DialogUtils) {
            showDialog(
                binding.root.context.getString(R.string.camera_error_no_result_on_photo),
                btnText = binding.root.context.getString(R.string.confirm),
                onDismissed = {
                    isDetectionBlocked = false
                    startCamera(binding)
                },
            )
        }
    }

    /**
     * The provider is fetched asynchronously, and binding happens in the Runnable from
     * BuildCameraProvider once the future completes on the main thread.
     */
    fun startCamera(binding: FragmentScanCardBinding) {
        try {
            val previewView = binding.viewFinder
            val context = binding.root.context
            ProcessCameraProvider.getInstance(context).run {
                addListener(
                    BuildCameraProvider(
                        this,
                        binding,
                        previewView
                    ),
                    ContextCompat.getMainExecutor(requireContext())
                )
            }
        } catch (e: Exception) {
            // Known failures are recognised by message text: they show a warning and the no-camera
            // text with the permission button hidden, while any other failure is only recorded.
            if (e.message?.contains("Do Not Disturb") == true) {
                with(DialogUtils) {
                    showDialog(getString(R.string.warning_can_not_start_camera))
                }
                updateCameraView(binding, false, R.string.warning_can_not_start_camera)
            } else if (e.message?.contains("No available camera can be found.") == true) {
                with(DialogUtils) {
                    showDialog(getString(R.string.warning_can_not_start_camera))
                }
                updateCameraView(binding, false, R.string.warning_can_not_start_camera)
            } else {
                recordExceptionToCrashlytics(e)
            }
        }
    }

    private fun BuildCameraProvider(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        binding: FragmentScanCardBinding,
        previewView: PreviewView,
    ) = Runnable {
        try {
            // get() returns at once here, because this Runnable only runs after the future has
            // completed.
            val cameraProvider = cameraProviderFuture.get()
            val previewUseCase = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }
            val imageCaptureUseCase = ImageCapture.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so scanning
            // does not fall behind the live view.
            val imageAnalyzer = ImageAnalysis.Builder()
                .setTargetResolution(Size(3024, 4032))
                .setBackpressureStrategy(
                    ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
                )
                .build()
                .also {
                    val barcodeAnalyzer = BarcodeAnalyzer { barcodes ->
                        if (!isDetectionBlocked) {
                            detectCardBarcodes(binding, barcodes)
                        }
                    }
                    it.setAnalyzer(cameraExecutor, barcodeAnalyzer)
                }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // Unbinding first lets startCamera be called again, from resume, dialogs or child
            // results, without binding the same use cases twice.
            cameraProvider.unbindAll()
            // Bound to the fragment's own lifecycle; onPause unbinds everything explicitly and
            // onResume binds again.
            cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                previewUseCase,
                imageCaptureUseCase,
                imageAnalyzer
            ).also {
                initTouchToFocus(binding, it.cameraControl, it.cameraInfo)
                initCameraRelatedTools(
                    binding,
                    it.cameraControl,
                    it.cameraInfo.hasFlashUnit()
                )
            }
        } catch (e: Exception) {
            // Messages matched here share the same outcome as in startCamera: a warning dialog and
            // the no-camera view; anything else is recorded.
            when {
                e.message?.contains("Surface had no valid native window.") == true || e.message?.contains(
                    "No available camera can be found."
                ) == true || e.message?.contains("Camera service is currently unavailable") == true -> {
                    with(DialogUtils) {
                        showDialog(getString(R.string.warning_can_not_start_camera))
                    }
                    updateCameraView(binding, false, R.string.warning_can_not_start_camera)
                }

                e.message?.contains("Do Not Disturb") == true -> {
                    with(DialogUtils) {
                        showDialog(getString(R.string.warning_can_not_start_camera))
                    }
                    updateCameraView(binding, false, R.string.warning_can_not_start_camera)
                }

                else -> {
                    recordExceptionToCrashlytics(e)
                }
            }
        }
    }


    fun stopCamera(context: Context) {
        try {
            // get() blocks until the provider is available, and any failure is swallowed, so
            // stopping never throws.
            val cameraProvider = ProcessCameraProvider.getInstance(context).get()
            cameraProvider.unbindAll()
        } catch (e: Exception) {
        }
    }

    private fun updateCameraView(
        binding: FragmentScanCardBinding,
        isCameraAvailable: Boolean,
        @StringRes textResId: Int? = null,
    ) {
        // INVISIBLE rather than GONE keeps both views in the layout, so switching modes does not
        // shift other views.
        val cameraVisibility = if (isCameraAvailable) View.VISIBLE else View.INVISIBLE
        val noCameraVisibility = if (isCameraAvailable) View.INVISIBLE else View.VISIBLE

        // The flashlight button's visibility is only changed on devices that report a flash;
        // elsewhere it stays as the layout sets it.
        if (binding.root.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            binding.btnFlashlight.visibility = cameraVisibility
        }
        binding.cameraDecorations.visibility = cameraVisibility
        binding.noCameraTv.text =
            resources.getString(textResId ?: R.string.warning_no_camera_is_available_description)
        binding.noCameraTv.visibility = noCameraVisibility
        // A textResId signals a camera failure rather than a missing permission, so the permission
        // button is hidden in that case.
        if (textResId != null) {
            binding.btnAskCameraPermission.visibility = View.GONE
        } else {
            binding.btnAskCameraPermission.visibility = noCameraVisibility
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentScanCardBinding.inflate(inflater, container, false)
        // Launchers and observers are set up before mBinding is assigned; they use the local
        // binding, not the getter.
        bindRequests(binding)
        bindState(binding)
        mBinding = binding
        return checkNotNull(binding).root
    }

    override fun onPause() {
        super.onPause()
        // Unbinding on pause releases the camera; onResume binds it again if permission is still
        // granted.
        context?.let { stopCamera(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCameraState(checkNotNull(binding))
    }

    /**
     * Assigned in bindRequests; touching either launcher before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>

    companion object {
        // Upper bound in pixels for each side of a gallery image before it is passed to the
        // scanner.
        private const val MAX_IMAGE_SIZE = 2048
        private const val TAG = "ScanQRCodeFragment"

        fun parseHandle(value: String) = try {
            when {
                value.startsWith("drasaren.com") -> "https://$value".toUri()
                else -> value.toUri()
            }.let {
                when {
                    it.host == "drasaren.com" -> it.path?.removePrefix("/")?.removePrefix("@")
                    it.host?.contains("tomodoko") == true -> it.getQueryParameter("handle")
                    it.host?.contains("drasaren") == true -> it.getQueryParameter("handle")
                    it.host?.contains("bff") == true -> it.getQueryParameter("handle")
                    else -> null
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Matches the literal key that onChildBottomSheetDismiss checks for before restarting the camera.
 */
const val KEY_RESUME_CAMERA = "resumeCamera"
