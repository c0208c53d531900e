/*
 * Saves the bitmap into an images folder in the app cache, turns that file into a FileProvider
 * content URI, and opens a system chooser to share it with promotional text. File work stays on
 * the caller's dispatcher, and only the chooser launch switches to main. Exceptions are logged and
 * recorded to Crashlytics instead of being rethrown.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.core.content.FileProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareImageSaver(
    private val fragment: EditMarkFragment,
    private val bitmap: Bitmap
) {
    suspend fun save() {
        try {
            // Without an attached context nothing is saved or shared.
            fragment.context?.run {
                val cachePath = File(cacheDir, "images")
                cachePath.mkdirs()
                val fileOutputStream = FileOutputStream(cachePath.path + "/image" + ".jpeg")
                // use closes the stream even if compress throws, and each save overwrites the same
                // fixed file name.
                fileOutputStream.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
                // This must resolve to the path just written, under a location the provider
                // authority serves, or getUriForFile throws.
                val file = File(File(cacheDir, "images"), "image" + ".jpeg")
                val fileUri = FileProvider.getUriForFile(this, "com.drasaren.tomodoko.provider", file)
                if (fileUri != null) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.setDataAndType(fileUri, contentResolver.getType(fileUri))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.step_share_to_tomodoko) + fragment.getString(R.string.tomodoko_url))
                    shareIntent.type = "image/png"
                    // Starting an activity needs the main thread, and a failure here is caught
                    // locally so the outer catch does not see it.
                    withContext(Dispatchers.Main) {
                        try {
                            fragment.activity?.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    fragment.getString(R.string.how_to_share)
                                )
                            )
                        } catch (ex: java.lang.Exception) {
                            Log.d("EditMarkFragment", "exception: ${ex.message}")
                            recordExceptionToCrashlytics(ex)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Log.d("EditMarkFragment", "exception: ${ex.message}")
            recordExceptionToCrashlytics(ex)
        }
    }
}
