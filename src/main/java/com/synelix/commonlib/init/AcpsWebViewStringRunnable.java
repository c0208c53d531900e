/*
 * Holds a script string and a web view, and when run hands them to ACPSWebView.runScriptCall for
 * mode 0 or to runScriptCallback for any other mode.
 */
package com.synelix.commonlib.init;

public final class AcpsWebViewStringRunnable implements Runnable {
    public final int mode;
    public final String script;
    public final ACPSWebView webviewReference;

    public AcpsWebViewStringRunnable(ACPSWebView webviewReference, String script, int mode) {
        this.mode = mode;
        this.webviewReference = webviewReference;
        this.script = script;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Reading the fields into locals first changes nothing, since all three fields are final.
        int mode = this.mode;
        String script = this.script;
        ACPSWebView webView = this.webviewReference;
        switch (mode) {
            case 0:
                ACPSWebView.runScriptCall(webView, script);
                return;
            default:
                ACPSWebView.runScriptCallback(webView, script);
                return;
        }
    }
}
