/*
 * Scans a QR or Aztec code, either live from the back camera or from a picked gallery image, and
 * turns its text into a user handle with parseHandle. A found handle goes to showScanResult, which
 * opens an invitation dialog whose send action calls the view model. The camera is unbound
 * whenever a handle is found or the fragment pauses. It is started again on resume, after an
 * invitation is sent, after an error event, or from the dialog's retry callback. Permission state
 * and camera-open failures both drive the same view-state switch, updateViewState.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.R
import lf.ScanCardViewModel
import ub.FragmentScanCardBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.profile.card.ViewModelFactory
import zg.reportError
import zg.showInvitationDialog
import zg.showToast
import java.util.concurrent.Executors

class ScanCardFragment : BaseFragment() {
    /**
     * The factory wraps an instance built here on first access, so the view model needs the
     * activity's application and cannot be created before the fragment is attached.
     */
    private val viewModel: ScanCardViewModel by viewModels {
        ViewModelFactory(ScanCardViewModel(requireActivity().application))
    }
    private var cameraStarted = false
    /**
     * A single background thread runs the frame analyzer; it is created lazily on first camera
     * start and shut down in onDestroy.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>

    private lateinit var pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Valid only after onCreateView assigns viewBinding; reading it earlier throws from the
     * non-null assertion.
     */
    private val binding: FragmentScanCardBinding
        get() = viewBinding!! as FragmentScanCardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_scan_card, container, false)
        viewBinding = FragmentScanCardBinding.bind(view)
        // The lambdas below capture this local binding, so they keep using the binding of the view
        // that registered them.
        val binding = binding

        // Registration happens during view creation, before the fragment is started. A denial
        // shows the no-permission layout and leaves the camera off.
        requestCameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) {
                    startCamera(binding)
                }
                updateViewState(binding, granted)
                binding.noPermissionLayout.visibility = if (!granted) View.VISIBLE else View.GONE
            }

        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            scanGalleryImage(binding, uri)
        }

        // Each send completion or error re-arms scanning, because the camera was unbound when the
        // handle was found.
        viewModel.invitationSent.observe(viewLifecycleOwner) {
            startCamera(binding)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), getString(R.string.error), Toast.LENGTH_SHORT).show()
            startCamera(binding)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.loadingPanel.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }

        binding.btnAskCameraPermission.setOnClickListener {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        binding.btnShowMyCard.setOnClickListener {
            // Pops this fragment off the parent's back stack instead of finishing the activity as
            // the close button does.
            parentFragmentManager.popBackStack()
        }
        binding.btnScanFromGallery.setOnClickListener {
            pickImageLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
        binding.btnClose.setOnClickListener {
            activity?.finish()
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            stopCamera(it)
        }
    }

    /**
     * startCamera unbinds everything before binding, so starting here after onViewCreated has
     * already started it replaces the earlier use cases rather than adding a second set. The torch
     * icon is reset because unbinding turns the torch off.
     */
    override fun onResume() {
        super.onResume()
        val binding = binding
        binding.btnFlashlight.setImageResource(R.drawable.ic_flashlight_off)
        if (hasCameraPermission(binding)) {
            startCamera(binding)
        }
        updateViewState(binding, hasCameraPermission(binding))

        if (!hasCameraPermission(binding)) {
            binding.noPermissionLayout.visibility = View.VISIBLE
        } else {
            binding.noPermissionLayout.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        if (hasCameraPermission(binding)) {
            updateViewState(binding, true)
            startCamera(binding)
        } else {
            updateViewState(binding, false)
            // Without permission the launcher callback decides later whether to start the camera.
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * With permission false and a reason such as R.string.cannot_open_camera, the camera
     * decorations become INVISIBLE, the reason text shows, and the ask-permission button is GONE,
     * because granting again would not help. A null reason shows the default permission text and
     * the button.
     */
    private fun updateViewState(binding: FragmentScanCardBinding, permission: Boolean, reason: Int? = null) {

        val context = binding.root.context
        val cameraVisibility = when (permission) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        val permissionIssueVisibility = when (permission) {
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }

        val hasFlash = context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        // On devices without a flash the torch button visibility is never changed here, so it
        // keeps its layout value.
        if (hasFlash) {
            binding.btnFlashlight.visibility = cameraVisibility
        }

        binding.cameraDecorations.visibility = cameraVisibility

        binding.noCameraTv.text = resources.getString(reason ?: R.string.camera_permission_required)
        binding.noCameraTv.visibility = permissionIssueVisibility

        if (reason != null) {
            binding.btnAskCameraPermission.visibility = View.GONE
        } else {
            binding.btnAskCameraPermission.visibility = permissionIssueVisibility
        }

    }

    /**
     * get() blocks until the provider is ready. Any failure is swallowed, so calling this when no
     * camera was bound is harmless.
     */
    private fun stopCamera(context: Context) {
        try {
            val cameraProvider: ProcessCameraProvider =
                ProcessCameraProvider.getInstance(context).get()
            cameraProvider.unbindAll()
        } catch (_: Exception) {
        }
    }

    /**
     * A null uri, as from a cancelled picker, or an image that fails to decode returns without any
     * message. Only scanning failures show a toast.
     */
    private fun scanGalleryImage(binding: FragmentScanCardBinding, uri: Uri?) {
        if (uri != null) {
            val bitmap: Bitmap? = try {
                // Before API 28 ImageDecoder does not exist, so the older MediaStore call decodes
                // the image.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    MediaStore.Images.Media.getBitmap(binding.root.context.contentResolver, uri)
                } else {
                    val source =
                        ImageDecoder.createSource(binding.root.context.contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                }
            } catch (_: Exception) {
                null
            }
            if (bitmap != null) {
                var resizedBitmap = bitmap
                // Caps the longer side at 2048 and keeps the aspect ratio with integer division.
                // For example, 4000x3000 becomes 2048x1536 and 3000x4000 becomes 1536x2048.
                // Smaller images are passed through unchanged.
                if (bitmap.width > 2048 || bitmap.height > 2048) {
                    if (bitmap.width >= bitmap.height) {
                        resizedBitmap = Bitmap.createScaledBitmap(
                            bitmap, 2048,
                            (bitmap.height * 2048 / bitmap.width), true
                        )
                    } else {
                        resizedBitmap =
                            Bitmap.createScaledBitmap(
                                bitmap, (bitmap.width * 2048 / bitmap.height),
                                2048, true
                            )
                    }
                }
                // The default client is not limited to the two formats the live analyzer accepts,
                // so gallery images may match more barcode types.
                val barcodeClient = BarcodeScanning.getClient()
                var handle: String? = null
                try {
                    // Rotation 0 treats the bitmap as already upright.
                    val image: InputImage = InputImage.fromBitmap(resizedBitmap, 0)
                    barcodeClient.process(image)
                        .addOnSuccessListener { barcodes ->
                            for (barcode in barcodes) {
                                // Stops at the first barcode whose raw value parses to a handle.
                                // Barcodes with no raw value or a foreign link are skipped.
                                handle = barcode.rawValue?.let { parseHandle(it) }
                                if (handle != null) break
                            }
                            // The captured var is copied to a val so the null check smart-casts.
                            val scannedHandle = handle
                            if (scannedHandle != null) {
                                showScanResult(binding, scannedHandle)
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    binding.root.context.getString(R.string.error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        .addOnFailureListener {
                            Toast.makeText(
                                requireContext(),
                                binding.root.context.getString(R.string.error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                } catch (e: Exception) {
                    reportError(e)
                    Toast.makeText(
                        requireContext(),
                        binding.root.context.getString(R.string.error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * The work runs once the provider future completes, on the main executor, so binding and view
     * access happen on the main thread. Failures thrown either synchronously or inside the
     * listener go to handleCameraStartError.
     */
    private fun startCamera(binding: FragmentScanCardBinding) {
        try {
            val previewView = binding.viewFinder
            val cameraProviderFuture = ProcessCameraProvider.getInstance(binding.root.context)
            cameraProviderFuture.addListener({
                try {
                val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }
                val imageAnalysis = ImageAnalysis.Builder().build().also {
                    // The first barcode that parses to a handle wins. The camera is unbound before
                    // the dialog so no further frames trigger duplicate dialogs.
                    it.setAnalyzer(executor, BarcodeAnalyzer { barcodes ->
                        val handle = barcodes.firstNotNullOfOrNull { barcode ->
                            barcode.rawValue?.let { value -> parseHandle(value) }
                        }
                        if (handle != null) {
                            stopCamera(binding.root.context)
                            showScanResult(binding, handle)
                        }
                    })
                }
                // Clears any earlier binding so repeated starts do not stack preview and analysis
                // use cases.
                cameraProvider.unbindAll()
                // Bound to the view lifecycle, so CameraX releases the camera when the view is
                // destroyed even without stopCamera.
                val camera = cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    imageAnalysis
                )
                cameraStarted = true
                // The listener is replaced on every start so it always controls the newest Camera.
                // A torch state that is null or OFF counts as off and is switched on.
                binding.btnFlashlight.setOnClickListener {
                    val torchOn = camera.cameraInfo.torchState.value == TorchState.ON
                    camera.cameraControl.enableTorch(!torchOn)
                }
                } catch (e: Exception) {
                    handleCameraStartError(binding, e)
                }
            }, ContextCompat.getMainExecutor(requireContext()))
        } catch (e: Exception) {
            handleCameraStartError(binding, e)
        }
    }

    private fun handleCameraStartError(binding: FragmentScanCardBinding, e: Exception) {
        val message = e.message
        // Only these two message texts are treated as an expected inability to open the camera.
        // They show a toast and the non-retryable view state. Any other exception is reported and
        // leaves the view as it was.
        if (message?.contains("Do Not Disturb") == true ||
            message?.contains("No available camera can be found.") == true
        ) {
            showToast(this, getString(R.string.cannot_open_camera))
            updateViewState(binding, false, R.string.cannot_open_camera)
        } else {
            reportError(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }

    private fun hasCameraPermission(binding: FragmentScanCardBinding) =
        ContextCompat.checkSelfPermission(
            binding.root.context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    private fun showScanResult(binding: FragmentScanCardBinding, result: String) {
        // Scan results arrive asynchronously, so the fragment may already be detached. Then no
        // dialog is shown and the camera stays stopped.
        if (!isAdded || activity == null) {
            return
        }

        // The current profile may be null and is passed to the dialog as is.
        val profile: AgentProfile? = viewModel.userRepository.agentProfile.value

        val invitationHandler: (String) -> Unit = { handle ->
            viewModel.sendInvitation(UserApiService.InvitationBody(handle = handle))
        }

        val cameraRetryCallback: () -> Unit = {
            startCamera(binding)
        }

        showInvitationDialog(
            binding.root.context,
            profile,
            result,
            invitationHandler,
            cameraRetryCallback
        )
    }

    /**
     * Feeds camera frames to an ML Kit scanner limited to QR and Aztec codes and hands every
     * successful result list, which may be empty, to the callback.
     */
    class BarcodeAnalyzer(
        private val onBarcodesDetected: (List<Barcode>) -> Unit
    ) : ImageAnalysis.Analyzer {
        private val scanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC)
                .build()
        )

        @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image
            // Frames that have no media image or are not YUV_420_888 are not scanned.
            if (mediaImage != null && mediaImage.format == ImageFormat.YUV_420_888) {
                val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                scanner.process(image)
                    .addOnSuccessListener { barcodes -> onBarcodesDetected(barcodes) }
                    .addOnFailureListener { exception -> exception.printStackTrace() }
                    .addOnCompleteListener { imageProxy.close() }
            }
        }
    }

    companion object {
        /**
         * Extracts the user handle from a scanned card link: either the path of a
         * link on the main host, or the "handle" query parameter on related hosts.
         */
        fun parseHandle(url: String): String? {
            try {
                // Links written without a scheme but starting with the main host get https added
                // so Uri can find the host. For example, "cardvendor.example/@abc" gives path
                // "/@abc", which becomes "abc".
                val uri = if (url.startsWith("cardvendor.example")) {
                    Uri.parse("https://$url")
                } else {
                    Uri.parse(url)
                }
                if (uri.host != "cardvendor.example") {
                    val host = uri.host
                    // A null host, as for plain text with no scheme, makes each contains check
                    // non-true, so the function returns null. On an accepted related host only the
                    // "handle" query parameter counts, and it is null when absent.
                    if (host?.contains("cardapp") != true &&
                        host?.contains("cardvendor") != true &&
                        host?.contains("bff") != true
                    ) {
                        return null
                    }
                    return uri.getQueryParameter("handle")
                }
                // On the main host any query is ignored. A path of "/" or "/@" trims to empty and
                // becomes null.
                val path = uri.path
                if (path != null) {
                    return path.removePrefix("/").removePrefix("@").ifEmpty { null }
                }
            } catch (_: Exception) {
            }
            // A link that fails to parse, or has no path or an empty handle, yields null.
            return null
        }
    }

}
