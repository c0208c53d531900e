/*
 * Resumes a waiting coroutine with the bitmap that GoogleMap.snapshot delivers, turning that
 * callback into the result of a suspended call.
 */
package com.drasaren.tomodoko.utility;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

import kotlinx.coroutines.CancellableContinuation;

public final class SnapshotContinuationCallback implements GoogleMap.SnapshotReadyCallback {
    public final CancellableContinuation continuation;

    public SnapshotContinuationCallback(CancellableContinuation<? super Bitmap> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // com.google.android.gms.maps.GoogleMap.SnapshotReadyCallback
    public final void onSnapshotReady(Bitmap bitmap) {
        // Passes the bitmap as the successful value, so the suspended caller receives it as its
        // return value.
        this.continuation.resumeWith(bitmap);
    }
}
