/*
 * Sends a button click to one of two static handlers on ScanQRCodeFragment, chosen by an integer
 * fixed at construction, so one listener class can serve two views.
 */
package com.drasaren.tomodoko.ui.profile.scanning;

import android.view.View;

public final class ScanQRCodeClickListener implements View.OnClickListener {
    public final int kind;
    public final ScanQRCodeFragment fragment;

    public ScanQRCodeClickListener(ScanQRCodeFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScanQRCodeFragment scanQRCodeFragment;
        // Only kind 0 reaches onPrimaryClick; 1 and every other value go to onSecondaryClick, so
        // an unexpected kind never throws.
        switch (this.kind) {
            case 0:
                scanQRCodeFragment = this.fragment;
                ScanQRCodeFragment.onPrimaryClick(scanQRCodeFragment, view);
                break;
            default:
                scanQRCodeFragment = this.fragment;
                ScanQRCodeFragment.onSecondaryClick(scanQRCodeFragment, view);
                break;
        }
    }
}
