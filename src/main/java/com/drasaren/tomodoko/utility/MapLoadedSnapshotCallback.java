/*
 * Bridges map rendering to a suspended coroutine. Once the GoogleMap reports it has loaded, a
 * snapshot is requested, and the continuation goes to SnapshotContinuationCallback, which resumes
 * it with the captured bitmap. Waiting for the load keeps the snapshot from being taken before the
 * map has finished loading.
 */
package com.drasaren.tomodoko.utility;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

import kotlinx.coroutines.CancellableContinuation;

public final class MapLoadedSnapshotCallback implements GoogleMap.OnMapLoadedCallback {
    public final CancellableContinuation continuation;
    public final GoogleMap map;

    public MapLoadedSnapshotCallback(GoogleMap googleMap, CancellableContinuation<? super Bitmap> cancellableContinuation) {
        this.map = googleMap;
        this.continuation = cancellableContinuation;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
    public final void onMapLoaded() {
        this.map.snapshot(new SnapshotContinuationCallback(this.continuation));
    }
}
