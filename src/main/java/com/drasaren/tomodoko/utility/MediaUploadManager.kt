/*
 * Uploads media given as URI strings one item at a time, using two requests per item. First an
 * upload form is fetched from UserRepository under a chosen file name, then the bytes are sent to
 * the form's uploadUrl with the resolved MIME type. Each successful item becomes a MediaAttachment
 * built from the form's attachment id. One shared instance is created on the first getInstance
 * call.
 */
package com.drasaren.tomodoko.utility

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.google.gson.Gson
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.data.user.photopicker.PhotoUpFrom
import com.drasaren.tomodoko.data.user.photopicker.RTSUploadFormResponse
import com.drasaren.tomodoko.utility.media.InputStreamRequestBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

const val IMAGE = "image"
const val VIDEO = "video"

class MediaUploadManager private constructor(val appContext: Context) {

    private val userRepository: UserRepository by lazy { UserRepositoryProvider(this).invoke() }

    private val externalScope: CoroutineScope by lazy { SingletonProvider.SUPERVISOR_SCOPE() as CoroutineScope }

    private val timeStampFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())

    companion object {
        private const val TAG = "MediaUploadManager"
        private const val MIN_MEDIA_SIZE = 2048F

        @Volatile
        private var instance: MediaUploadManager? = null

        @JvmStatic
        fun getInstance(applicationContext: Context): MediaUploadManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two racing callers from each building
            // one. The context from the first caller is the one kept.
            return instance ?: synchronized(this) {
                instance ?: MediaUploadManager(applicationContext).also { instance = it }
            }
        }
    }
    private fun getDefaultFileName(): String {
        return timeStampFormat.format(Date())
    }
    private fun getMimeType(uri: Uri, context: Context): String? {
        return try {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.getType(uri)
            } else {
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(uri.lastPathSegment?.split(".")?.last())
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * <p>Upload medias</p>
     */
    suspend fun uploadMediasWithUri(uris: List<String>): MutableList<MediaAttachment>? {
        val medias = mutableListOf<MediaAttachment>()
        for (u in uris) {
            val uri = Uri.parse(u)
            val mime = getMimeType(uri, appContext)
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
            val fileName =
                u.split("/").last().takeIf { it.contains(".") } ?: "${getDefaultFileName()}.$extension"

            // An item whose type cannot be resolved is skipped without failing the batch, and the
            // name computed above is discarded.
            if (mime == null) continue

            // 1. upload form
            val photoUpFrom = PhotoUpFrom(name = fileName)
            val photoUpFromJson = Gson().toJson(photoUpFrom)
            val photoUpFromObject = JSONObject(photoUpFromJson)

            val getPhotoUpFromResponse = userRepository.getPersonalPhotoUploadForm(photoUpFromObject)
            if (!getPhotoUpFromResponse.isSuccessful) {
                Log.d(
                    TAG,
                    "failed to getPhotoUpFrom :${getPhotoUpFromResponse.error?.code}, ${getPhotoUpFromResponse.error?.message}"
                )
                // Any failure returns null and drops the ids already collected, even though
                // earlier items in this call were already uploaded.
                return null
            }
            val photoUpFromResponse = Gson().fromJson(
                getPhotoUpFromResponse.data,
                RTSUploadFormResponse::class.java
            )

            val requestBody = InputStreamRequestBody(
                appContext,
                Uri.parse(u)
            )
            val response = userRepository.uploadMediaToCloudflareR2(
                photoUpFromResponse.uploadUrl,
                requestBody,
                mime
            )
            if (!response.isSuccessful) {
                Log.d(
                    TAG,
                    "failed to upload media files :${response.code()}, ${response.message()}"
                )
                return null
            } else {
                // The id comes from the form response, not from the upload response, and is paired
                // with the MIME type resolved above.
                medias.add(MediaAttachment(photoUpFromResponse.attachment.id, mime))
            }
        }
        Log.d(TAG, "upload finished")
        return medias
    }
}
