/*
 * Crops a map snapshot to its top-left width by (height − offset) region and resumes the waiting
 * coroutine with the result.
 */
package com.drasaren.tomodoko.widget

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CancellableContinuation

/**
 * SnapshotReadyCallback that crops the snapshot and resumes the continuation.
 */
internal class MapSnapshotContinuationCallback(
    private val width: Int,
    private val height: Int,
    private val offset: Int,
    private val continuation: CancellableContinuation<Bitmap>,
) : GoogleMap.SnapshotReadyCallback {
    override fun onSnapshotReady(snapshot: Bitmap?) {
        snapshot?.let {
            // For example, width 400, height 300 and offset 40 give a 400×260 copy. A null
            // snapshot resumes nothing.
            val newbmp = Bitmap.createBitmap(it, 0, 0, width, height - offset)
            continuation.resumeWith(Result.success(newbmp))
        }
    }
}
