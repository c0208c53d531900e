/*
 * Adapts GoogleMap camera-move-start events and fragment results to instance methods of the home
 * fragment. Each handler also receives the binding captured at construction.
 */
package com.drasaren.tomodoko.ui.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.maps.GoogleMap;
import com.drasaren.tomodoko.databinding.FragmentHomeBinding;

public final class HomeFragmentCallbacks implements FragmentResultListener, GoogleMap.OnCameraMoveStartedListener {

    public final HomeFragment fragment;
    public final FragmentHomeBinding binding;

    public HomeFragmentCallbacks(final HomeFragment fragment, final FragmentHomeBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onCameraMoveStarted(final int reason) {
        // reason is GoogleMap's code for what started the camera move, passed on unchanged.
        this.fragment.onCameraMoveReason(this.binding, reason);
    }

    @Override
    public void onFragmentResult(final String requestKey, final Bundle result) {
        // Request key and result bundle are forwarded as received, so the fragment method does any
        // key matching.
        this.fragment.onStickerPackageResult(this.binding, requestKey, result);
    }
}
