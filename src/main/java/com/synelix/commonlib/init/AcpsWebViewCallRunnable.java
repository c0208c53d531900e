/*
 * Packages an ACPSWebView target call as a Runnable so it can run later. The owner, web view, name
 * and value are captured at construction and handed unchanged to one of two static ACPSWebView
 * methods.
 */
package com.synelix.commonlib.init;

public final class AcpsWebViewCallRunnable implements Runnable {
    public final int mode;
    public final String name;
    /**
     * Typed as Object, so no activity type is enforced here; ACPSWebView decides how to use it.
     */
    public final Object ownerActivity;
    public final ACPSWebView webviewReference;
    public final String value;

    public AcpsWebViewCallRunnable(Object ownerActivity, ACPSWebView webviewReference, String name, String value, int mode) {
        this.mode = mode;
        this.ownerActivity = ownerActivity;
        this.webviewReference = webviewReference;
        this.name = name;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 runs runTargetCall; every other mode value runs runTargetCallback.
        switch (this.mode) {
            case 0:
                ACPSWebView.runTargetCall(this.ownerActivity, this.webviewReference, this.name, this.value);
                return;
            default:
                ACPSWebView.runTargetCallback(this.ownerActivity, this.webviewReference, this.name, this.value);
                return;
        }
    }
}
