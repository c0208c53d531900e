/*
 * Forces a page reload in CommonLib's web view through JavaScript, doing nothing when none is set.
 */
package acps

import com.synelix.commonlib.CommonLib

suspend fun reloadWebViewJob() {
    CommonLib.mACPSWebView?.apply {
        loadUrl1("javascript:window.location.reload( true )")
    }
}
