/*
 * Uploads a bitmap as a personal photo in four dependent steps and reports the outcome as a
 * Boolean on the given flow collector. After posting a loading event, it requests an upload form
 * for a generated JPEG filename, asks to upload the returned attachment, sends the compressed
 * bytes to the form's URL, and confirms the upload. A failed step posts an error event through the
 * manager and emits false. Only the first three steps return early on failure.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.photopicker.PhotoUpFrom
import com.drasaren.tomodoko.data.user.photopicker.RTSUploadFormResponse
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PersonalPhotoUploadFlow(private val manager: PhotoPickerManager, private val bitmap: Bitmap) {

    companion object {
        private const val TAG = "PhotoPickerManager"
    }

    /**
     * Must run inside a flow collection. It emits once on every return path: false on failure, and
     * true only when all four calls succeed.
     */
    suspend fun upload(collector: FlowCollector<Boolean>) {
        manager.setPhotoEvent(
            PersonalPhotoDataModel.UpdatePhoto(
                isLoading = true,
                item = PersonalPhotoUiModel.Photo(null)
            )
        )

        // getPhotoUpFrom
        val fName = manager.getFilename() + ".JPEG"
        Log.d(TAG, "fileName = $fName")
        val photoUpFrom = PhotoUpFrom(fName)
        val json = Gson().toJson(photoUpFrom)
        val userRepository = manager.userRepository
        val getPhotoUpFromResponse =
            userRepository.getPersonalPhotoUploadForm(JSONObject(json))
        if (getPhotoUpFromResponse.isSuccessful.not()) {
            Log.d(TAG, "failed to getPhotoUpFrom :${getPhotoUpFromResponse.error?.code}, ${getPhotoUpFromResponse.error?.message}")
            manager.updatePersonalPhotoErrorEvent()
            collector.emit(false)
            return
        }

        // The form's JSON data gives the upload URL and the attachment id, and that id links the
        // ask, upload and confirm calls.
        val rtcForm = Gson().fromJson(getPhotoUpFromResponse.data, RTSUploadFormResponse::class.java)
        Log.d(TAG, "uploadUrl = ${rtcForm.uploadUrl}")
        Log.d(TAG, "attachment_id = ${rtcForm.attachment.id}")

        // askUploading
        val askUploadingResponse = userRepository.askPersonalPhotoUploading(rtcForm.attachment.id)
        if (askUploadingResponse.isSuccessful.not()) {
            Log.d(
                TAG,
                "failed to ask uploading :${askUploadingResponse.code()}, ${askUploadingResponse.errorBody()?.string()}"
            )
            manager.updatePersonalPhotoErrorEvent()
            collector.emit(false)
            return
        }

        // upload photo to Cloudflare R2
        val outputStream = ByteArrayOutputStream()
        // Quality 100 keeps the JPEG at full quality, and the raw bytes are sent as octet-stream
        // to the form's URL.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        val requestBody =
            outputStream.toByteArray().toRequestBody("application/octet-stream".toMediaTypeOrNull())
        val uploadResponse = userRepository.uploadMediaToCloudflareR2(rtcForm.uploadUrl, requestBody, null)
        if (uploadResponse.isSuccessful.not()) {
            Log.d(
                TAG,
                "failed to upload photo :${uploadResponse.code()}, ${uploadResponse.errorBody()?.string()}"
            )
            manager.updatePersonalPhotoErrorEvent()
            collector.emit(false)
            return
        }

        // askUploaded
        val askUploadedResponse =
            userRepository.askPersonalPhotoUploaded(rtcForm.attachment.id)

        if (askUploadedResponse.isSuccessful.not()) {
            manager.updatePersonalPhotoErrorEvent()
            Log.d(
                TAG,
                "failed to ask uploaded :${askUploadedResponse.code()}, ${askUploadedResponse.errorBody()?.string()}"
            )
        } else {
            Log.d(TAG, "picture upload successfully")
            val profile = userRepository.datingProfile.value
            // This replaces the null photo posted as the loading placeholder. The new URL is the
            // photo host with the attachment id as a query, plus the profile uuid, which is null
            // if no profile is loaded.
            manager.setPhotoEvent(
                PersonalPhotoDataModel.UpdatePhoto(
                    false,
                    PersonalPhotoUiModel.Photo(
                        DatingProfilePicGlideUrl(
                            "${userRepository.rtsDatingPhotoHost.value}?id=${rtcForm.attachment.id}",
                            profile?.uuid
                        )
                    )
                )
            )
        }

        collector.emit(askUploadedResponse.isSuccessful)
    }
}
