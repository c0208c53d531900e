/*
 * Receives the cropped image file and handles it according to which page opened the crop screen:
 * it uploads the file as the profile picture or passes its path back. Every branch then posts the
 * CROP_AND_UPDATE_FINISHED fragment result and dismisses the fragment.
 */
package com.drasaren.tomodoko.ui.profile.edit

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.data.repo.UserRepository
import java.io.File

class CropResultHandler(private val fragment: CropImageFragment) : (File) -> Unit {
    override fun invoke(file: File) {
        // A null cropImageData also falls through to the else branch.
        when (fragment.cropImageData?.type) {
            CropImageFromPageType.PROFILE_CAMERA -> {
                val userRepo = UserRepository.getInstance(fragment.requireContext().applicationContext)
                userRepo.updateProfilePic(file)
                // Only the camera path deletes the source uri through the content resolver after
                // the upload. Gallery images are left in place.
                fragment.cropImageData?.uri?.let { uri ->
                    fragment.requireContext().contentResolver.delete(uri, null, null)
                }
                fragment.setFragmentResult("CROP_AND_UPDATE_FINISHED", bundleOf())
                fragment.dismiss()
            }
            CropImageFromPageType.PROFILE_GALLERY -> {
                val userRepo = UserRepository.getInstance(fragment.requireContext().applicationContext)
                userRepo.updateProfilePic(file)

                fragment.setFragmentResult("CROP_AND_UPDATE_FINISHED", bundleOf())
                fragment.dismiss()
            }

            CropImageFromPageType.STRANGER_DATING_PROFILE -> {
                // The file is not uploaded here. Its absolute path travels under keyCropImageData
                // for the result listener to use.
                fragment.setFragmentResult("CROP_AND_UPDATE_FINISHED", bundleOf(
                    "keyCropImageData" to file.absolutePath
                ))
                fragment.dismiss()
            }

            else -> {
                fragment.setFragmentResult("CROP_AND_UPDATE_FINISHED", bundleOf())
                fragment.dismiss()
            }
        }
    }
}
