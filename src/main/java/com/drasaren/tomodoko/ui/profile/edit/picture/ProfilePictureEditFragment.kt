/*
 * Lets the user replace or remove their profile picture using the camera, the system photo picker
 * or a delete button. Activity result launchers are registered in onCreate. Their callbacks, like
 * the button clicks wired in bindState, go to companion handlers that take the fragment as an
 * argument. A captured or picked image must first pass a file-existence or MIME check, and then
 * opens a crop dialog in the child fragment manager. Deletion runs through the view model taken
 * from the parent fragment. A successful delete or a DONE edit event appends the COMPLETE page.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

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
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentProfilePictureEditBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.profile.edit.CropImageData
import com.drasaren.tomodoko.ui.profile.edit.CropImageFragment
import com.drasaren.tomodoko.ui.profile.edit.CropImageFromPageType
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getMimeType
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class ProfilePictureEditFragment : BaseFragment() {
    /**
     * Assigned in onCreateView from the parent fragment's ViewModelProvider, so it must not be
     * read before the view is created.
     */
    lateinit var viewModel: ProfilePictureEditViewModel
    private lateinit var cameraPermissionRequest: ActivityResultLauncher<Array<String>>
    private lateinit var cameraRequest: ActivityResultLauncher<Intent>
    /**
     * Opens the app's system settings page; its result is only logged, so the permission is
     * checked again only on the next camera tap.
     */
    lateinit var settingRequest: ActivityResultLauncher<Intent>
    private lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>

    companion object {
        private const val TAG = "ProfilePictureFragment"
        // openCamera and onCameraResult both build the capture file from this name in the cache
        // directory, so each new photo overwrites the previous one.
        private const val CAMERA_CACHE_FILE_NAME = "camera_profile_pic.jpg"
        private const val KEY_DELETE_RESULT_HANDLED = "keyDeleteResultHandled"

        internal fun onCameraClick(fragment: ProfilePictureEditFragment, view: View) {
            fragment.openCamera()
        }

        // Clears the flag before deleting so the next true result is acted on; without this, a
        // second delete while the flag is set would be ignored.
        internal fun onDeleteClick(fragment: ProfilePictureEditFragment, view: View) {
            fragment.deleteResultHandled = false
            fragment.viewModel.deleteUserProfilePicture()
        }

        internal fun onCameraResult(fragment: ProfilePictureEditFragment, result: ActivityResult) {
            // A cancelled or failed capture ends here and leaves any older cache file untouched.
            if (result.resultCode != RESULT_OK) {
                return
            }
            val tmpFile = File(fragment.requireContext().cacheDir, CAMERA_CACHE_FILE_NAME)
            // The camera app writes to the URI passed as EXTRA_OUTPUT, so the code checks for the
            // file rather than reading the result intent; the authority must match the one used in
            // openCamera.
            if (tmpFile.exists()) {
                val uri = FileProvider.getUriForFile(
                    fragment.requireContext(), "com.drasaren.tomodoko.provider", tmpFile
                )
                cropPhoto(fragment, uri, CropImageFromPageType.PROFILE_CAMERA)
            }
        }

        // The granted map is ignored and the permission is read again from the context, so a grant
        // reopens the camera and a denial leads to the settings dialog.
        internal fun onCameraPermissionResult(fragment: ProfilePictureEditFragment, result: Map<String, @JvmSuppressWildcards Boolean?>) {
            if (fragment.hasCameraPermission) {
                fragment.openCamera()
            } else {
                fragment.showCameraSettingDialog()
            }
        }

        internal fun onGalleryClick(fragment: ProfilePictureEditFragment, view: View) {
            // launch can throw when no activity can handle the request; the error is then logged
            // and a dialog is shown instead.
            try {
                fragment.photoPicker.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            } catch (e: Exception) {
                Log.d(TAG, "${e.message}")
                with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.unable_open_gallery)) }
            }
        }

        internal fun onPhotoPicked(fragment: ProfilePictureEditFragment, uri: Uri?) {
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                // Lowercased with a fixed locale so that "IMAGE/JPEG" still matches; "image/png"
                // goes to cropping, while a null type or "video/mp4" leads to the error dialog,
                // and a null uri does nothing.
                val type = uri.getMimeType(fragment.requireContext())?.lowercase(Locale.US)
                if (type?.contains("image") == true) {
                    cropPhoto(fragment, uri, CropImageFromPageType.PROFILE_GALLERY)
                } else {
                    with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.unable_open_gallery)) }
                }
            }
        }

        internal fun onSettingResult(result: ActivityResult) {
            Log.d(TAG, "settingRequest back")
        }

        private fun cropPhoto(
            fragment: ProfilePictureEditFragment,
            uri: Uri,
            type: CropImageFromPageType
        ) {
            // The crop dialog gets its data through the "keyCropImageData" bundle entry and is
            // shown in this fragment's child fragment manager.
            val cropImageFragment = CropImageFragment()
            val cropImageData = CropImageData(
                type, uri, 375, 375, 1, 1
            )
            cropImageFragment.popup(
                fragment.childFragmentManager,
                Bundle().apply { putParcelable("keyCropImageData", cropImageData) }
            )
        }
    }

    private fun bindState(it: FragmentProfilePictureEditBinding) {
        // Collectors run in the view lifecycle's scope and stop when the view is destroyed; a null
        // profile disables the delete button.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selfProfile.asFlow().collect { profile ->
                it.btnDelete.isEnabled = profile != null
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The result flow replays its last value to each new collector, so after recreation an
            // earlier true is seen again; the saved flag keeps one delete from appending COMPLETE
            // twice, and false results are not acted on here.
            viewModel.deleteUserProfilePictureResult.collect { success ->
                if (success && !deleteResultHandled) {
                    deleteResultHandled = true
                    viewModel.toCategory(ProfilePictureEditPage.COMPLETE)
                }
            }
        }

        // Only DONE moves to the COMPLETE page; START, ERROR and any other event do nothing here.
        viewModel.picEditEvent.observe(viewLifecycleOwner) { picEditEvent ->
            when (picEditEvent) {
                PicEditEvent.START -> {}
                PicEditEvent.ERROR -> {}
                PicEditEvent.DONE -> viewModel.toCategory(ProfilePictureEditPage.COMPLETE)
                else -> {}
            }
        }
        // camera
        it.btnCamera.setOnClickListener { view -> onCameraClick(this, view) }
        // gallery
        it.btnGallery.setOnClickListener { view -> onGalleryClick(this, view) }
        // delete
        it.btnDelete.setOnClickListener { view -> onDeleteClick(this, view) }
    }

    /**
     * Saved in onSaveInstanceState and restored in onCreate so it survives recreation along with
     * the replayed delete result.
     */
    private var deleteResultHandled = false

    /**
     * Read fresh on each access rather than cached, so it reflects a grant made in the settings
     * app.
     */
    private val hasCameraPermission: Boolean
        get() = Utils.isCameraPermissionGranted(requireContext())

    private fun openCamera() {
        // prepare permission
        if (!hasCameraPermission) {
            cameraPermissionRequest.launch(arrayOf(Manifest.permission.CAMERA))
            return
        }
        try {
            // The grant flags let the camera app read and write the FileProvider content URI.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val tmpFile = File(requireContext().cacheDir, CAMERA_CACHE_FILE_NAME)
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                    requireContext(), "com.drasaren.tomodoko.provider", tmpFile
                )
            )
            cameraRequest.launch(intent)
        } catch (tr: Exception) {
            Log.d(TAG, "openCamera failed: $tr")
            recordExceptionToCrashlytics(tr)
            with(DialogUtils) {
                this@ProfilePictureEditFragment.showDialog(getString(R.string.open_camera_failed_prompt))
            }
        }
    }

    /**
     * Settings open only after the dialog is dismissed, pointing at this app's details page
     * through a package URI.
     */
    private fun showCameraSettingDialog() {
        with(DialogUtils) {
            this@ProfilePictureEditFragment.showDialog(
                getString(R.string.please_enable_the_camera_permission_in_the_settings),
                onDismissed = {
                    settingRequest.launch(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)
                        )
                    )
                })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_DELETE_RESULT_HANDLED, deleteResultHandled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start, so the flag defaults to false.
        deleteResultHandled = savedInstanceState?.getBoolean(KEY_DELETE_RESULT_HANDLED) ?: false
        // All launchers are registered here because registerForActivityResult must be called
        // before the fragment is started.
        settingRequest = registerForActivityResult(StartActivityForResult()) {
            onSettingResult(it)
        }
        cameraPermissionRequest = registerForActivityResult(RequestMultiplePermissions()) {
            onCameraPermissionResult(this, it)
        }
        cameraRequest = registerForActivityResult(StartActivityForResult()) {
            onCameraResult(this, it)
        }
        photoPicker = registerForActivityResult(PickVisualMedia()) {
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            onPhotoPicked(this, it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Taken from the parent fragment, so the view model outlives this page and is shared with
        // any other fragment that asks the same parent for it.
        with(requireParentFragment()) {
            viewModel = ViewModelProvider(this).get(ProfilePictureEditViewModel::class.java)
        }

        FragmentProfilePictureEditBinding.inflate(
            inflater, container, false
        ).apply {
            // bindState runs before mbinding is set, so it must use only the binding passed to it.
            bindState(this)
            mbinding = this
        }
        // Inflate the layout for this fragment
        return mbinding?.root
    }
}
