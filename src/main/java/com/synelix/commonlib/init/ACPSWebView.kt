package com.synelix.commonlib.init

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject

/**
 * The hidden WebView that runs the ACPS page. Native calls become calls of the page's script functions; until the page
 * posts "ready" (ACPSManager.ready sets mJavascriptReady and runs doPendingActions) they wait in order. The page talks
 * back through ACPSWebViewJSInterface.postMessage.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class ACPSWebView(private val activity: Activity) : WebView(activity) {
    @Volatile
    var mJavascriptReady = false
    private val pendingActions = ArrayList<Runnable>()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(ACPSWebViewJSInterface(activity, ACPSManager()), JS_INTERFACE)
    }

    fun loadUrl1(url: String) {
        activity.runOnUiThread { loadUrl(url) }
    }

    fun doPendingActions() {
        val actions = synchronized(pendingActions) { pendingActions.toList().also { pendingActions.clear() } }
        actions.forEach { activity.runOnUiThread(it) }
    }

    private fun enqueue(action: Runnable) {
        synchronized(pendingActions) {
            if (mJavascriptReady) {
                activity.runOnUiThread(action)
            } else {
                pendingActions.add(action)
            }
        }
    }

    private fun call(function: String, vararg args: Any?) {
        enqueue(AcpsWebViewStringRunnable(this, script(function, *args), 0))
    }

    fun countByTrigger(key: String) = call("countByTrigger", key)

    fun countByTrigger(key: String, extra: JSONObject?) = call("countByTrigger", key, extra)

    fun checkPerformActionIfNeedByTrigger(key: String, installedApps: JSONArray?, extra: JSONObject?) =
        call("checkPerformActionIfNeedByTrigger", key, installedApps, extra)

    fun didPerformActionByTrigger(key: String, info: JSONObject) = call("didPerformActionByTrigger", key, info)

    fun didReactOnDialogActionByTrigger(key: String, info: JSONObject, cta: String) =
        call("didReactOnDialogActionByTrigger", key, info, cta)

    fun send(funcName: String, key: String, value: Any, jsonObject: JSONObject) = call(funcName, key, value, jsonObject)

    fun setVariable(key: String, value: Any, extra: JSONObject) = call("setVariable", key, value, extra)

    fun updateIaaInfo(info: String) = enqueue(AcpsWebViewCallRunnable(activity, this, "updateIaaInfo", info, 0))

    companion object {
        const val JS_INTERFACE = "ACPSAndroid"

        /** `name(arg, ...)`, each argument written as a script value. */
        private fun script(function: String, vararg args: Any?): String =
            args.joinToString(",", "$function(", ")") { arg ->
                when (arg) {
                    null -> "null"
                    is JSONObject, is JSONArray, is Number, is Boolean -> arg.toString()
                    else -> JSONObject.quote(arg.toString())
                }
            }

        @JvmStatic
        fun runScriptCall(webView: ACPSWebView, script: String) {
            webView.evaluateJavascript(script, null)
        }

        @JvmStatic
        fun runScriptCallback(webView: ACPSWebView, script: String) {
            webView.enqueue(AcpsWebViewStringRunnable(webView, script, 0))
        }

        @JvmStatic
        fun runTargetCall(ownerActivity: Any?, webView: ACPSWebView, name: String, value: String) {
            runScriptCall(webView, script(name, JSONObject(value)))
        }

        @JvmStatic
        fun runTargetCallback(ownerActivity: Any?, webView: ACPSWebView, name: String, value: String) {
            webView.enqueue(AcpsWebViewCallRunnable(ownerActivity, webView, name, value, 0))
        }

        @JvmStatic
        fun runJsonCall(webView: ACPSWebView, name: String, data: JSONObject) {
            runScriptCall(webView, script(name, data))
        }

        @JvmStatic
        fun runJsonCallback(webView: ACPSWebView, name: String, data: JSONObject) {
            webView.enqueue(AcpsWebViewJsonRunnable(webView, name, data, 0))
        }

        @JvmStatic
        fun dispatchObjectResult(webView: ACPSWebView, name: String, result: JSONObject, extra: String) {
            webView.call(name, result, extra)
        }

        @JvmStatic
        fun dispatchArrayResult(webView: ACPSWebView, name: String, result: JSONArray, extra: JSONObject) {
            webView.call(name, result, extra)
        }
    }
}
