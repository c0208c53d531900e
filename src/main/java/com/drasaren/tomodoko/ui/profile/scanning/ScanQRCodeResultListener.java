/*
 * Forwards activity results and fragment results to static handlers on ScanQRCodeFragment, along
 * with the view binding captured at construction. For activity results, kind decides which handler
 * runs and so how the untyped result is cast. Fragment results ignore kind.
 */
package com.drasaren.tomodoko.ui.profile.scanning;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.drasaren.tomodoko.databinding.FragmentScanCardBinding;

public final class ScanQRCodeResultListener implements ActivityResultCallback, FragmentResultListener {
    public final int kind;
    public final FragmentScanCardBinding binding;
    public final ScanQRCodeFragment fragment;

    public ScanQRCodeResultListener(ScanQRCodeFragment fragment, FragmentScanCardBinding fragmentScanCardBinding, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.binding = fragmentScanCardBinding;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Kind 0 expects the Boolean of a permission request and any other kind a Uri from an
        // image pick; a result of the other type makes the cast throw ClassCastException, while
        // null passes.
        switch (this.kind) {
            case 0:
                ScanQRCodeFragment.onCameraPermissionResult(this.fragment, this.binding, (Boolean) obj);
                break;
            default:
                ScanQRCodeFragment.onImagePicked(this.binding, this.fragment, (Uri) obj);
                break;
        }
    }

    /**
     * This constructor fixes kind at 1, so an activity result delivered to this instance is
     * treated as a picked image Uri.
     */
    public ScanQRCodeResultListener(ScanQRCodeFragment fragment, FragmentScanCardBinding fragmentScanCardBinding) {
        this.kind = 1;
        this.binding = fragmentScanCardBinding;
        this.fragment = fragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        ScanQRCodeFragment.onFragmentResultReceived(this.fragment, this.binding, str, bundle);
    }
}
