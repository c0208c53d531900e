/*
 * Defers a web view call that carries a JSONObject payload. The web view, name and data are fixed
 * at construction, and run() forwards them to runJsonCall or runJsonCallback depending on mode.
 */
package com.synelix.commonlib.init;

import org.json.JSONObject;

public final class AcpsWebViewJsonRunnable implements Runnable {
    /**
     * The JSONObject reference is stored, not copied, so changes made to it before run() are seen
     * by the handler.
     */
    public final JSONObject data;
    public final int mode;
    public final String name;
    public final ACPSWebView webviewReference;

    public AcpsWebViewJsonRunnable(ACPSWebView webviewReference, String name, JSONObject data, int mode) {
        this.mode = mode;
        this.webviewReference = webviewReference;
        this.name = name;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 selects runJsonCall; any other value, including negative ones, selects
        // runJsonCallback.
        switch (this.mode) {
            case 0:
                ACPSWebView.runJsonCall(this.webviewReference, this.name, this.data);
                return;
            default:
                ACPSWebView.runJsonCallback(this.webviewReference, this.name, this.data);
                return;
        }
    }
}
