/*
 * Routes a click to one of three static handlers, chosen by the int kind fixed at construction, so
 * one listener class serves two camera torch buttons and a rewarded dialog. The three Object
 * fields change meaning with kind and are cast only inside onClick, so the constructor accepts any
 * combination and a wrong one fails when the view is clicked.
 */
package com.drasaren.tomodoko.ui.chat.room.media;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.camera.core.CameraControl;

import com.drasaren.tomodoko.databinding.DialogPopsOnRewardedBinding;
import com.drasaren.tomodoko.databinding.FragmentScanCardBinding;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment;
import com.drasaren.tomodoko.utility.DialogUtils;

public final class MediaActionClickListener implements View.OnClickListener {
    public final int kind;
    public final boolean flag;
    /**
     * For kind 0 and 1 this is the fragment (MediaCaptureFragment or ScanQRCodeFragment), payload
     * is a CameraControl, and target is a BounceImageButton or FragmentScanCardBinding; for other
     * kinds it is a Context.
     */
    public final Object owner;
    public final Object payload;
    public final Object target;

    public MediaActionClickListener(boolean z, Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.flag = z;
        this.owner = obj;
        this.payload = obj2;
        this.target = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        boolean z = this.flag;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                MediaCaptureFragment.onTorchButtonClick(z, (MediaCaptureFragment) obj3, (CameraControl) obj2, (BounceImageButton) obj, view);
                return;
            case 1:
                ScanQRCodeFragment.onTorchButtonClick(z, (ScanQRCodeFragment) obj3, (CameraControl) obj2, (FragmentScanCardBinding) obj, view);
                return;
            // Every kind other than 0 and 1 lands here, so owner must be a Context, payload a
            // DialogPopsOnRewardedBinding and target an AlertDialog, or the casts throw
            // ClassCastException.
            default:
                DialogUtils.onRewardedDialogClick(z, (Context) obj3, (DialogPopsOnRewardedBinding) obj2, (AlertDialog) obj, view);
                return;
        }
    }
}
