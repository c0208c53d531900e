/*
 * Shows an HTML in-app dialog. It sizes a Dialog from the screen, inflates its layout, sets up the
 * embedded FocusableWebView and the header views from HtmlIaaParameters, then loads the URL. The
 * dialog is shown either at once or when the first page finishes loading. show must run before the
 * setup helpers, because they read the alertDialog field it stores and do nothing while that field
 * is null. Navigation inside the page goes through per-call UrlOverrideWebViewClient subclasses,
 * which may dismiss this dialog. Both the close label and cancelling load a blank page into the
 * web view.
 */
package com.synelix.commonlib.iaa.html

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.R
import com.synelix.commonlib.iaa.AbstractIaa
import com.synelix.commonlib.iaa.FocusableWebView
import com.synelix.commonlib.iaa.IaaUtil

/**
 * The constructor is internal, so instances come only from this module. The parameters supply the
 * URL, the title and up to three optional colour strings for the header.
 */
class HtmlIaa internal constructor(private val parameters: HtmlIaaParameters) : AbstractIaa() {

    /**
     * A tap on the close label blanks the web view first and then dismisses, in the same order the
     * cancel listener in show uses. Color.parseColor throws IllegalArgumentException on a colour
     * string it cannot parse.
     */
    private fun setupCloseButton(focusableWebView: FocusableWebView) {
        alertDialog?.run {
            findViewById<TextView>(R.id.closeIaaDialogTextView)?.run {
                setOnClickListener {
                    focusableWebView.loadBlankPage()
                    this@HtmlIaa.dismissIaa()
                }

                parameters.headerCloseBtnColor?.run {
                    setTextColor(Color.parseColor(this))
                }

            }
        }
    }

    /**
     * JavaScript, DOM storage and the database are enabled and caching is turned off, so every
     * load goes to the network. Wide pages are fitted to the view, and pinch zoom works without
     * on-screen zoom buttons.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupFocusableWebView(focusableWebView: FocusableWebView) {
        focusableWebView.settings.javaScriptEnabled = true
        focusableWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        focusableWebView.settings.domStorageEnabled = true
        focusableWebView.settings.loadWithOverviewMode = true
        focusableWebView.settings.useWideViewPort = true
        focusableWebView.settings.setSupportZoom(true)
        focusableWebView.settings.builtInZoomControls = true
        focusableWebView.settings.displayZoomControls = false
        focusableWebView.settings.defaultTextEncodingName = "UTF-8"
        focusableWebView.settings.domStorageEnabled = true
        focusableWebView.settings.databaseEnabled = true
        focusableWebView.webChromeClient = WebChromeClient()
        // setWebContentsDebuggingEnabled is static, so the app's FLAG_DEBUGGABLE bit turns remote
        // debugging on or off for every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(
            (focusableWebView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
    }

    /**
     * When headerBgColor is null, the layout's own background stays.
     */
    private fun setupHeaderLayout() {
        alertDialog?.run {
            findViewById<RelativeLayout>(R.id.iaaDialogHeaderRelativeLayout)?.run {
                parameters.headerBgColor?.run {
                    setBackgroundColor(Color.parseColor(this))
                }
            }
        }
    }

    private fun setupHeaderTextView() {
        alertDialog?.run {
            findViewById<TextView>(R.id.iaaDialogHeaderTextView)?.run {
                text = parameters.title
                parameters.headerTextColor?.run {
                    setTextColor(Color.parseColor(this))
                }
            }
        }
    }

    /**
     * Loads the URL and shows the dialog without waiting for the page. The callback is given the
     * requested URL, not the URL that onPageFinished would report.
     */
    private fun showImmediately(
        focusableWebView: FocusableWebView,
        activity: Activity,
        options: ShowIaaOptions,
        urlToLoad: String
    ) {
        // Nothing is loaded or shown unless IaaUtil.isActivityActive accepts the activity.
        if (!IaaUtil.isActivityActive(activity)) {
            return
        }
        focusableWebView.myDialog = alertDialog
        focusableWebView.loadUrl(urlToLoad)
        focusableWebView.webViewClient = object : UrlOverrideWebViewClient(
            this@HtmlIaa,
            activity,
            options
        ) {
            override fun onPageFinished(view: WebView, url: String) {
                // The dialog is already shown right away, nothing to do here.
            }
        }
        // The callback runs before show. An exception from either one is printed and swallowed, so
        // it never leaves this method.
        try {
            options.callback?.onShowIaa(urlToLoad)
            alertDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the dialog only from onPageFinished, and only while the web view's isFirstTime flag is
     * set. Clearing that flag means later navigations inside the dialog neither show it again nor
     * fire onShowIaa again.
     */
    private fun showOnPageFinished(
        focusableWebView: FocusableWebView,
        activity: Activity,
        options: ShowIaaOptions,
        urlToLoad: String
    ) {
        focusableWebView.myDialog = alertDialog
        focusableWebView.loadUrl(urlToLoad)
        focusableWebView.webViewClient = object : UrlOverrideWebViewClient(
            this@HtmlIaa,
            activity,
            options
        ) {
            override fun onPageFinished(view: WebView, url: String) {
                // The activity is checked here rather than before loading, because it may stop
                // being active while the page loads.
                if (!IaaUtil.isActivityActive(activity)) {
                    return
                }
                if (!focusableWebView.isFirstTime) {
                    return
                }
                focusableWebView.isFirstTime = false
                try {
                    options.callback?.onShowIaa(url)
                    alertDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Rebuilds the dialog on every call, after dismissing any current one. It returns silently
     * when the computed size has a zero side, which is what getHtmlIaaDialogSize returns when
     * there is no WindowManager. The context must be an Activity, or the cast below throws
     * ClassCastException.
     */
    override fun show(context: Context, options: ShowIaaOptions) {
        dismissIaa()
        val dialogSize = getHtmlIaaDialogSize(context)
        if (dialogSize.x == 0 || dialogSize.y == 0) {
            return
        }
        val activity = context as Activity
        val alertDialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.commonlib_html_iaa_dialog)
        }
        // The dialog is stored in the field before setup, because the helpers and both show paths
        // read alertDialog rather than this local.
        this.alertDialog = alertDialog
        alertDialog.run {
            val dialogWindow = window
            if (dialogWindow == null) {
                Log.e(TAG, "alertDialog window is null")
                return
            }
            dialogWindow.run {
                // Content resizes for the soft keyboard, which starts hidden. The transparent
                // background lets the layout draw its own frame, and setLayout applies the pixel
                // size computed earlier.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(dialogSize.x, dialogSize.y)
                // If the layout has no iaaWebView, nothing further is set up and the dialog is
                // never shown.
                findViewById<FocusableWebView>(R.id.iaaWebView)?.run webViewRun@ {
                    setupFocusableWebView(this@webViewRun)
                    setupHeaderTextView()
                    setupHeaderLayout()
                    setupCloseButton(this@webViewRun)
                    // This is the Dialog's cancel listener, so back or an outside tap blanks the
                    // page just as the close label does.
                    setOnCancelListener {
                        this@webViewRun.loadBlankPage()
                    }

                    if (options.immediately) {
                        showImmediately(this@webViewRun, activity, options, parameters.url)
                    } else {
                        showOnPageFinished(this@webViewRun, activity, options, parameters.url)
                    }
                }
            }
        }
    }

    companion object {

        private const val TAG = "HTMLIaa"

        /**
         * Fits a 16:9 portrait web area plus the cancel bar into 90% of the screen width,
         * shrinking it when it would exceed the height below the status bar. Example: a 1080x1920
         * screen with a 63 px status bar, 21 px spacing and a 120 px cancel bar gives a 1836 px
         * limit. The first pass gives width 972 and height 1728+120=1848, which is over the limit.
         * So height becomes 1836 and width becomes (1836-120)/1.777 = 965.
         */
        private fun getHtmlIaaDialogSize(context: Context): Point {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (wm == null) {
                Log.e(TAG, "context windowManager is null")
                return Point(0, 0)
            }
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            // The status bar height is looked up by the platform's dimen name and becomes 0 when
            // that resource is not found.
            val statusBarHeight: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android").let {
                if (it > 0) context.resources.getDimensionPixelSize(it) else 0
            }
            val spacingHeight = CommonLib.convertDpToPixel(8f, context).toInt()
            val cancelHeight = context.resources.getDimensionPixelSize(R.dimen.iaa_webview_dialog_cancel_height)
            val maxHeightForWebView = (size.y - statusBarHeight) - spacingHeight
            var dialogWidth = size.x * 90 / 100
            // 16 / 9f is float division (about 1.777); with an integer 9 it would be 1.
            var dialogHeight = (dialogWidth * (16 / 9f)).toInt() + cancelHeight
            if (dialogHeight > maxHeightForWebView) {
                dialogHeight = maxHeightForWebView
                dialogWidth = ((dialogHeight - cancelHeight) / (16 / 9f)).toInt()
            }
            return Point(dialogWidth, dialogHeight)
        }

    }

}
