/*
 * Uploads a profile picture file as a multipart form part named picture and reports progress
 * through the repository's profile-picture event: START before the upload, then DONE on a
 * successful HTTP response, or ERROR on a failed response or any thrown exception.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UpdateProfilePictureLambda(
    private val repository: UserRepository,
    private val file: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository._profilePicEditEvent.postValue(PicEditEvent.START)
        try {
            // The file is sent with a generic octet-stream media type, whatever its actual format.
            val body = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("picture", file.name, body)
            val response = repository.dataSource.updateUserProfilePicture(part)
            if (response.isSuccessful) {
                repository._profilePicEditEvent.postValue(PicEditEvent.DONE)
            } else {
                repository._profilePicEditEvent.postValue(PicEditEvent.ERROR)
            }
        } catch (e: Exception) {
            // Catching Exception also catches CancellationException, so a cancelled upload posts
            // ERROR as well.
            repository._profilePicEditEvent.postValue(PicEditEvent.ERROR)
        }
    }
}
