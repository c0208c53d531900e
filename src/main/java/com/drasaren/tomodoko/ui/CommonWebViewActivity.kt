/*
 * Shows a web page in its own screen, set up from intent extras for the URL, a fixed title and a
 * maintenance mode. onCreate picks the theme, inflates the layout, then wires the WebView and
 * buttons before loading the URL. The WebView callbacks keep the forward and back buttons matched
 * to the page history and fill the title while no fixed title was passed. Links that are not http
 * or https are handed to other apps as intents, with an optional fallback page. Maintenance mode
 * uses a full-screen theme, turns off zoom, hides the top panel and ignores the back key.
 */
package com.drasaren.tomodoko.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.databinding.ActivityCommonWebViewBinding
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class CommonWebViewActivity : AppCompatActivity() {
    companion object {
        /**
         * Result code sent back by restartApp; the launching activity must check for it to act on
         * the restart.
         */
        const val RESULT_CODE_RESTART_APP = 1001

        const val ARG_URL = "url"
        const val ARG_TITLE = "title"
        /**
         * Boolean extra, false when absent; read again on each call through isMaintain.
         */
        const val ARG_IS_MAINTAIN = "isMaintain"

        private const val TAG = "CommonWebViewActivity"
        private const val BFF_CLIENT = "bffClient"
        private const val ACTION = "action"
        private const val OPEN_FRESH_CHAT = "openFreshchat"
        private const val RELOAD_ACPS = "reloadACPS"
    }

    private lateinit var binding: ActivityCommonWebViewBinding

    /**
     * Each call looks the manager up again with the application context, not this activity.
     */
    internal fun getAcpsManager() = ACPSManager.getInstance(applicationContext)

    /**
     * Sends an empty result intent with RESULT_CODE_RESTART_APP, then finishes the activity and
     * removes its task.
     */
    internal fun restartApp() {
        setResult(RESULT_CODE_RESTART_APP, Intent())
        finishAndRemoveTask()
    }

    private fun isMaintain(): Boolean = intent.getBooleanExtra(ARG_IS_MAINTAIN, false)

    /**
     * Reads the WebView's current history, so it is rerun from every history and page callback
     * below.
     */
    private fun setButtonState() {
        with(binding) {
            btnNext.isEnabled = webView.canGoForward()
            btnPrevious.isEnabled = webView.canGoBack()
        }
    }

    private fun setupButtonEvent() {
        with(binding) {
            btnBack.setOnClickListener {
                finish()
            }
            btnRefresh.setOnClickListener {
                webView.reload()
            }
            btnNext.setOnClickListener {
                webView.goForward()
            }
            btnPrevious.setOnClickListener {
                webView.goBack()
            }
            // Both history buttons start disabled until the first page callback updates them.
            btnNext.isEnabled = false
            btnPrevious.isEnabled = false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(binding.webView) {
            registerForContextMenu(this)
            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                // Pinch zoom only outside maintenance mode; displayZoomControls false hides the
                // on-screen zoom buttons either way.
                builtInZoomControls = !isMaintain()
                displayZoomControls = false
            }
            // Page JavaScript reaches the bridge under the global name held in BFF_CLIENT.
            addJavascriptInterface(WebViewJsBridge(this@CommonWebViewActivity), BFF_CLIENT)

            if (isMaintain()) {
                // In maintenance mode the WebView is transparent, so the dark gray root background
                // shows behind the page.
                setBackgroundColor(ContextCompat.getColor(this@CommonWebViewActivity, R.color.transparent))
                binding.root.setBackgroundColor(ContextCompat.getColor(this@CommonWebViewActivity, R.color.grayDark))
            }

            // A download URL is first parsed as an intent URI; if that parse or launch throws, it
            // is opened with a plain ACTION_VIEW instead, and a second failure is only recorded.
            setDownloadListener { url, _, _, _, _ ->
                try {
                    startActivity(Intent.parseUri(url, 0))
                } catch (e: Exception) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        recordExceptionToCrashlytics(e)
                        return@setDownloadListener
                    }
                }
            }
            webViewClient = object : WebViewClient() {
                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                    setButtonState()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    setButtonState()
                    // Uses the page's own title only when no fixed title was passed in the intent.
                    if (intent.getStringExtra(ARG_TITLE) == null)
                        binding.webViewTitle.text = this@with.title
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    setButtonState()
                    if (intent.getStringExtra(ARG_TITLE) == null)
                        binding.webViewTitle.text = getString(R.string.loading)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    if (request?.isForMainFrame == true) {
                    }
                }

                override fun shouldOverrideUrlLoading(
                    webview: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    request?.url?.let { uri ->
                        val activity = this@CommonWebViewActivity
                        val view = this@with
                        // Returning false lets the WebView load http and https itself; all other
                        // schemes are handled below.
                        when (uri.scheme) {
                            "http", "https" -> return false
                        }
                        var intent: Intent? = null
                        try {
                            intent = Intent.parseUri(uri.toString(), 0)
                            // The component and selector are cleared, so the launch is resolved
                            // only from the action, data and the browsable category.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(intent)
                            return true
                        } catch (e: Exception) {
                        }
                        // When no app takes the intent, a browser_fallback_url extra from the
                        // intent URI is loaded in the WebView; if parseUri itself threw, the
                        // intent is still null and nothing loads.
                        if (intent?.getStringExtra("browser_fallback_url") != null) {
                            view.loadUrl(intent.getStringExtra("browser_fallback_url")!!)
                        }
                    }
                    // True stops the WebView from loading any URL it was not told to load,
                    // including a null request.
                    return true
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // A finished load resets the bar to empty; for example 40 shows 40 and 100
                    // shows 0.
                    binding.loadingProgressBar.progress =
                        if (newProgress == 100) 0 else newProgress
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // Same rule as onPageFinished: a fixed title from the intent is never
                    // replaced.
                    if (intent.getStringExtra(ARG_TITLE) == null && title != null)
                        binding.webViewTitle.text = title
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The back key does nothing in maintenance mode.
        if (isMaintain()) {
            return
        }
        with(binding.webView) {
            // Back first walks back through the page history and closes the screen only when none
            // is left.
            if (canGoBack()) {
                goBack()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is built with it.
        setTheme(if (isMaintain()) R.style.NoActionBarFullScreen else R.style.NoActionBar)
        super.onCreate(savedInstanceState)
        binding = ActivityCommonWebViewBinding.inflate(layoutInflater)
        intent.getStringExtra(ARG_TITLE)?.let {
            binding.webViewTitle.text = it
        }
        // If setting the content view throws, a dialog shows the update error and finishes on OK;
        // the return skips all WebView setup.
        try {
            setContentView(binding.root)
        } catch (e: Exception) {
            AlertDialog.Builder(this)
                .setMessage(R.string.system_webview_update_error_message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .show()
            return
        }

        setupWebView()
        setupButtonEvent()

        // A missing URL is only recorded, leaving an empty page.
        intent.getStringExtra(ARG_URL)?.let {
            binding.webView.loadUrl(it)
        } ?: recordExceptionToCrashlytics(Exception("Url should not be null"))

        // The top panel with title and buttons is shown only outside maintenance mode.
        binding.webViewTopPanel.isVisible = !isMaintain()
    }
}
