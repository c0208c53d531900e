/*
 * Runs one of three actions on an add-photo fragment, chosen by actionId: 0 opens the camera or
 * requests its permission, 1 dismisses, and any other value opens this app's system details
 * settings.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class AddPhotoFragmentAction(
  val fragment: AddPhotoFragment,
  val actionId: Int
) :
  () -> Unit {
  override fun invoke() {
    when (actionId) {
      0 -> {
        if (fragment.hasCameraPermission)
          fragment.openCamera()
        else
          fragment.cameraPermissionRequest.launch(arrayOf(Manifest.permission.CAMERA))
      }

      1 -> fragment.dismiss()
      else -> {
        try {
          val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", "com.drasaren.tomodoko", null)
          }
          fragment.settingRequest.launch(intent)
        } catch (e: Exception) {
          recordExceptionToCrashlytics(e)
        }
      }
    }
  }
}
