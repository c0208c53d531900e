/*
 * Receives JSON strings from page JavaScript through postMessage and acts on each "action" key.
 * reloadACPS makes sure one coroutine watches the ACPS manager's restartApp flow, which restarts
 * the app when it yields true, and then asks the manager to reload. openFreshchat opens Freshchat
 * conversations on the IO dispatcher. Other keys and actions are ignored.
 */
package com.drasaren.tomodoko.ui

import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.freshchat.consumer.sdk.Freshchat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

internal class WebViewJsBridge(
    private val activity: CommonWebViewActivity,
) {
    /**
     * The current restartApp collector; it is checked and replaced under a lock on this bridge, so
     * repeated reloadACPS messages do not stack collectors.
     */
    private var restartJob: Job? = null
    @JavascriptInterface
    @Throws(JSONException::class)
    fun postMessage(
        param: String,
    ) {
        // Malformed JSON throws here, outside the per-key try, so it leaves postMessage.
        val jsonObject = JSONObject(param)
        jsonObject.keys().forEach { key ->
            try {
                when (key) {
                    "action" -> when (jsonObject.getString(key)) {
                        "reloadACPS" -> {
                            // A single collector is kept; it runs until the
                            // activity's lifecycle scope ends.
                            synchronized(this) {
                                // A new collector starts only when there is no job yet or the
                                // previous one has finished.
                                if (restartJob?.isActive != true) {
                                    restartJob = activity.lifecycleScope.launch {
                                        activity.getAcpsManager().restartApp.collectLatest {
                                            if (it == true) activity.restartApp()
                                        }
                                    }
                                }
                            }
                            // Runs on every reloadACPS message, outside the lock, whether or not a
                            // new collector was launched.
                            activity.getAcpsManager().reloadACPS()
                        }

                        "openFreshchat" -> {
                            activity.lifecycleScope.launch(Dispatchers.IO) {
                                Freshchat.showConversations(activity)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d(
                    "CommonWebViewActivity",
                    "BffWebViewJSInterface error: ${e.message}"
                )
            }
        }
    }
}
