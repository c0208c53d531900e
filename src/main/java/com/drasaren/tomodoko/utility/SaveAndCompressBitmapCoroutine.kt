package com.drasaren.tomodoko.utility

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import top.zibin.luban.Luban
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the bitmap to the cache folder, then hands that file to Luban. The result arrives only
 * through onSuccess or onFailure.
 */
class SaveAndCompressBitmapCoroutine(
    private val fragment: Fragment,
    private val bitmap: Bitmap,
    private val onFailure: () -> Unit,
    private val onSuccess: (File) -> Unit
) {

    operator fun invoke() {
        try {
            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
            val outputFile = File(fragment.requireContext().cacheDir, "${timeStamp}.jpeg")
            // Save bitmap to file.
            val stream = BufferedOutputStream(FileOutputStream(outputFile))
            // Quality 100 keeps this first write near lossless, so Luban's pass does the size
            // reduction.
            // The stream is closed before Luban reads the file, so no buffered bytes are left
            // unwritten.
            stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // Compress file.
            Luban.with(fragment.requireContext()).load(outputFile)
                .ignoreBy(100).setTargetDir(fragment.requireContext().cacheDir.absolutePath)
                .filter { path -> !path.lowercase().endsWith(".gif") }
                .setCompressListener(CompressPicListener(onFailure, onSuccess)).launch()
        } catch (e: Exception) {
            logToCrashlytics("${"Exception"}: ${e.message}")
            // A fixed message groups these reports; the exception detail goes to the log line
            // above.
            recordExceptionToCrashlytics(Throwable("COMPRESS_PIC_ERROR"))
            onFailure()
        }
    }
}
