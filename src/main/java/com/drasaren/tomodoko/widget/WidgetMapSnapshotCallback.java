/*
 * Works like the plain map snapshot bridge but also carries width, height and washerSize. It
 * stores these unchanged and, once the GoogleMap reports it has loaded, forwards them with the
 * continuation to MapSnapshotContinuationCallback.
 */
package com.drasaren.tomodoko.widget;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

import kotlinx.coroutines.CancellableContinuation;

public final class WidgetMapSnapshotCallback implements GoogleMap.OnMapLoadedCallback {
    public final CancellableContinuation continuation;
    public final int height;
    public final GoogleMap map;
    public final int washerSize;
    public final int width;

    public WidgetMapSnapshotCallback(GoogleMap googleMap, int width, int height, int washerSize, CancellableContinuation<? super Bitmap> cancellableContinuation) {
        this.map = googleMap;
        this.width = width;
        this.height = height;
        this.washerSize = washerSize;
        this.continuation = cancellableContinuation;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
    public final void onMapLoaded() {
        // The continuation is only handed over here; this class never resumes it itself.
        this.map.snapshot(new MapSnapshotContinuationCallback(this.width, this.height, this.washerSize, this.continuation));
    }
}
