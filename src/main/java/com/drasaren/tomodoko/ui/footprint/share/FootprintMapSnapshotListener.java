/*
 * Receives the bitmap that a GoogleMap snapshot produces and has Glide load it into the sharing
 * screen's map image view. A listener built from the same binding and fragment is attached to the
 * load, so the fragment is told how loading the image turned out.
 */
package com.drasaren.tomodoko.ui.footprint.share;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding;

public final class FootprintMapSnapshotListener implements GoogleMap.SnapshotReadyCallback {

    public final FragmentFootprintSharingBinding binding;

    public final FootprintSharingFragment fragment;

    public FootprintMapSnapshotListener(final FragmentFootprintSharingBinding binding, final FootprintSharingFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onSnapshotReady(final Bitmap bitmap) {
        // Glide is scoped to the target image view, so the request follows that view's lifecycle
        // instead of running on its own.
        Glide.with(this.binding.mapImageView)
                .asBitmap()
                .load(bitmap)
                .addListener(new FootprintSharingFragment.BitmapLoadListener(this.binding, this.fragment))
                .into(this.binding.mapImageView);
    }
}
