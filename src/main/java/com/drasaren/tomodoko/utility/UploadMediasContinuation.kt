/*
 * Lets uploadMediasWithUri resume after a suspension, keeping fields for the media list, an
 * iterator over it and the current uri.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drasaren.tomodoko.utility

import org.json.JSONException

// Continuation state kept between suspensions of MediaUploadManager.uploadMediasWithUri
internal class UploadMediasContinuation(
    private val uploadManager: MediaUploadManager,
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var currentManager: MediaUploadManager? = null

    var mediaList: List<*>? = null

    var mediaIterator: Iterator<*>? = null

    var currentUri: String? = null

    var pendingResult: Any? = null

    var resumedValue: Any? = null

    var stateFlags: Int = 0

    @Throws(JSONException::class)
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        resumedValue = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return uploadManager.uploadMediasWithUri(null, this)
    }
}
