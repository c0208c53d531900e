/*
 * Sends every navigation inside the HTML dialog's web view to the app's callback, or to a new
 * default CommonLibIAACallback when no callback is set. Both platform overloads of
 * shouldOverrideUrlLoading end in handleUrl. The class is abstract, and HtmlIaa subclasses it on
 * each show to add its own onPageFinished.
 */
package com.synelix.commonlib.iaa.html

import android.app.Activity
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.iaa.AbstractIaa

abstract class UrlOverrideWebViewClient(
    private val htmlIaa: HtmlIaa,
    private val activity: Activity,
    private val options: AbstractIaa.ShowIaaOptions
) : WebViewClient() {

    /**
     * String overload, used on platforms before API level N, where the request overload is not
     * called.
     */
    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(activity, options.callback, view, url)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrl(activity, options.callback, view, request.url.toString())
    }

    private fun handleUrl(
        activity: Activity,
        callback: CommonLib.CommonLibIAACallback?,
        view: WebView,
        url: String): Boolean {
        return callback?.shouldOverrideUrlLoading(activity, view, url)
            ?: run {
                if (url.contains("market://")) {
                    htmlIaa.dismissIaa()
                }
                CommonLib.CommonLibIAACallback().shouldOverrideUrlLoading(activity, view, url)
            }
    }

}
