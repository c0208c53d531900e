package com.drasaren.tomodoko.utility.media

import android.content.Context
import android.net.Uri
import com.drasaren.tomodoko.utility.getMimeType
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class InputStreamRequestBody(
        private val context: Context,
        private val uri: Uri
) : RequestBody() {

    /**
     * Opens a separate descriptor only to measure it; -1 tells OkHttp the length is unknown when the
     * Uri cannot be opened.
     */
    override fun contentLength(): Long {
        val length = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
        return length ?: -1
    }

    /**
     * Null when no MIME type is found or it does not parse.
     */
    override fun contentType(): MediaType? {
        return uri.getMimeType(context)?.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val inputStream = context.contentResolver.openInputStream(uri)
        inputStream!!.source().use { sink.writeAll(it) }
    }
}
