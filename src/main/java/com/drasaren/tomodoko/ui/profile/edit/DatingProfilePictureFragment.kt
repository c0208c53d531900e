/*
 * Shows a bottom-sheet overlay where the user takes a profile photo with the camera or picks one
 * with the system photo picker, then hands the image to a crop screen. All result launchers are
 * registered in onCreate. The camera path checks the permission first, asks for it if needed, and
 * on denial shows a dialog that leads to the app's settings screen. A captured photo goes to a
 * fixed cache file exposed through a FileProvider URI. Both paths end in cropPhoto, and the crop
 * screen's "CROP_AND_UPDATE_FINISHED" result is passed on to the parent under the same key before
 * the sheet dismisses.
 */
package com.drasaren.tomodoko.ui.profile.edit

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R.string
import com.drasaren.tomodoko.databinding.FragmentDatingProfilePictureBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getMimeType
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import java.io.File
import java.util.Locale

class DatingProfilePictureFragment : BaseOverlayFragment() {
    companion object {
        private const val TAG = "ProfilePictureFragment"
        private const val CAMERA_CACHE_FILE_NAME = "camera_profile_pic.jpg"
    }

    /**
     * Opens the app's system settings page. Its result is only logged, so returning from settings
     * does not reopen the camera.
     */
    lateinit var settingRequest: ActivityResultLauncher<Intent>
    private lateinit var cameraPermissionRequest: ActivityResultLauncher<Array<String>>
    private lateinit var cameraRequest: ActivityResultLauncher<Intent>
    private lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>

    private val binding get() = mBinding as FragmentDatingProfilePictureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity result launchers must be registered while the fragment is being created, before
        // it starts, so all four are set up here rather than when a button is tapped.
        settingRequest = registerForActivityResult(StartActivityForResult(), ::onSettingResult)
        cameraPermissionRequest =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
                ::onPermissionResult
            )
        cameraRequest = registerForActivityResult(StartActivityForResult(), ::onCameraResult)
        photoPicker = registerForActivityResult(PickVisualMedia(), ::onPhotoPicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentDatingProfilePictureBinding.inflate(inflater, container, false)
        bindState(binding)
        return binding.root
    }

    private fun onSettingResult(result: ActivityResult) {
        Log.d(TAG, "settingRequest back")
    }

    /**
     * The returned map is ignored. The permission is read again through hasCameraPermission, so
     * the decision rests on what is granted now.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        if (hasCameraPermission) {
            openCamera()
        } else {
            showCameraSettingDialog()
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        // A cancelled capture ends here. On success, the photo is read back from the same cache
        // file and provider authority that openCamera gave the camera app.
        if (result.resultCode != RESULT_OK) return

        val cacheFile = File(requireContext().cacheDir, CAMERA_CACHE_FILE_NAME)
        if (cacheFile.exists()) {
            val photoURI =
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.drasaren.tomodoko.provider",
                    cacheFile
                )
            cropPhoto(photoURI)
        }
    }

    private fun onPhotoPicked(uri: Uri?) {
        if (uri == null) return

        // The type is lowercased with Locale.US so that, for example, "IMAGE/JPEG" still contains
        // "image". A null type falls through to the wrong-type dialog.
        val mimeType = uri.getMimeType(requireContext())?.lowercase(Locale.US)
        if (mimeType?.contains("image") == true)
            cropPhoto(uri)
        else
            with(DialogUtils) { showDialog(getString(string.msg_wrong_image_type)) }
    }

    /**
     * The request key is not used. The crop screen's bundle is passed unchanged to this fragment's
     * own parent, and then the sheet closes.
     */
    private fun onCropResult(requestKey: String, result: Bundle) {
        setFragmentResult("CROP_AND_UPDATE_FINISHED", result)
        dismiss()
    }

    private fun bindState(binding: FragmentDatingProfilePictureBinding) {
        // The listener is on childFragmentManager because cropPhoto shows the crop screen there.
        // Tying it to viewLifecycleOwner removes it when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "CROP_AND_UPDATE_FINISHED",
            viewLifecycleOwner,
            ::onCropResult
        )

        binding.btnCamera.setOnClickListener {
            openCamera()
        }

        binding.btnGallery.setOnClickListener {
            // If the picker cannot be launched, the same wrong-image-type dialog is shown as for a
            // non-image pick.
            try {
                photoPicker.launch(PickVisualMediaRequest(ImageOnly))
            } catch (e: Exception) {
                Log.d(TAG, e.message.toString())
                with(DialogUtils) { showDialog(getString(string.msg_wrong_image_type)) }
            }
        }

        binding.btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Checked again on every read instead of cached, so a grant made in system settings is seen on
     * the next tap.
     */
    private val hasCameraPermission: Boolean
        get() = Utils.isCameraPermissionGranted(requireContext())

    /**
     * The settings screen opens only after the user dismisses the explanation dialog.
     */
    private fun showCameraSettingDialog() {
        with(DialogUtils) {
            this@DatingProfilePictureFragment.showDialog(
                getString(string.msg_not_granted_camera_permission),
                onDismissed = {
                    // Opens the app's system settings so the camera permission can be granted there
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                    settingRequest.launch(intent)
                }
            )
        }
    }

    /**
     * Without the permission, this asks for it and returns. onPermissionResult then calls
     * openCamera again, and on that second pass the check succeeds if the user granted it.
     */
    private fun openCamera() {
        if (!hasCameraPermission) {
            cameraPermissionRequest.launch(arrayOf(Manifest.permission.CAMERA))
            return
        }

        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The grant flags let the camera app write into this app's FileProvider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val photoFile = File(requireContext().cacheDir, CAMERA_CACHE_FILE_NAME)
            val photoURI =
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.drasaren.tomodoko.provider",
                    photoFile
                )
            // EXTRA_OUTPUT has the camera app write the full image into the cache file.
            // onCameraResult reads it from there, not from the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            cameraRequest.launch(intent)
        } catch (e: Exception) {
            Log.d(TAG, "openCamera failed: $e")
            recordExceptionToCrashlytics(e)
            // Any failure here, such as no activity able to handle ACTION_IMAGE_CAPTURE, is
            // logged, reported and shown as a dialog instead of crashing.
            with(DialogUtils) { showDialog(getString(string.msg_no_device_link_to_app)) }
        }
    }

    private fun cropPhoto(photoUri: Uri) {
        // The two number pairs share one ratio: 1548:2064 reduces to 3:4, because 1548 = 516×3 and
        // 2064 = 516×4.
        val data =
            CropImageData(
                CropImageFromPageType.STRANGER_DATING_PROFILE,
                photoUri,
                1548,
                2064,
                3,
                4
            )
        // Shown on childFragmentManager so that its fragment result reaches the listener set in
        // bindState.
        CropImageFragment().popup(
            childFragmentManager,
            Bundle().apply { putParcelable("keyCropImageData", data) }
        )
    }

    private fun onBackPressed() {
        // Closes by hiding the sheet through its behavior. If behavior is null, the safe call does
        // nothing and the sheet stays open.
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
