/*
 * Receives JSON messages posted by page JavaScript and routes each top-level key of a message to
 * the matching IACPSInterface callback, passing the stored Activity to callbacks that take one.
 * postMessage is the only entry exposed to JavaScript. processMessage parses the string, walks
 * every key and picks a handler by key name, and any unrecognised key goes to customAction with
 * its raw value.
 */
package com.synelix.commonlib.init

import android.app.Activity
import android.webkit.JavascriptInterface
import org.json.JSONObject

internal class ACPSWebViewJSInterface(
    private val activity: Activity,
    private val mIACPSInterface: IACPSInterface
) {

    private val RECEIVE_COMMAND_READY = "ready"
    private val RECEIVE_COMMAND_SETUP = "setup"
    private val RECEIVE_COMMAND_LOG = "log"
    private val RECEIVE_COMMAND_DIALOG = "dialog"
    private val RECEIVE_COMMAND_RELOAD = "reload"
    private val RECEIVE_COMMAND_UPDATE = "update"
    private val RECEIVE_COMMAND_IAA = "iaa"
    private val RECEIVE_COMMAND_IAA_WITH_ID = "iaaWithId"

    @JavascriptInterface
    fun postMessage(param: String) {
        processMessage(param)
    }

    /**
     * process receive command
     */
    private fun processMessage(param: String) {
        // Parsing sits outside the per-key try, so a string that is not a JSON object throws
        // before any handler runs.
        val jsonObject = JSONObject(param)

        // One message may carry several commands; {"log":"hi","ready":true} calls printJSLog and
        // ready in the order keys() yields them.
        for (key in jsonObject.keys()) {
            // Each key has its own try, so a wrongly typed value for one key is printed and the
            // remaining keys still dispatch.
            try {
                when (key) {
                    RECEIVE_COMMAND_SETUP -> {
                        val jsonArray = jsonObject.getJSONArray(key)
                        mIACPSInterface.setUpKey(jsonArray)
                    }
                    RECEIVE_COMMAND_LOG -> {
                        mIACPSInterface.printJSLog(jsonObject.get(key))
                    }
                    RECEIVE_COMMAND_READY -> {
                        // The value under "ready" is never read; the key alone triggers the call.
                        mIACPSInterface.ready(activity)
                    }
                    RECEIVE_COMMAND_DIALOG -> {
                        val dialogObj = jsonObject.getJSONObject(key)
                        mIACPSInterface.showDialog(activity, dialogObj)
                    }
                    RECEIVE_COMMAND_RELOAD -> {
                        // A false value does nothing, and a value getBoolean cannot read throws
                        // and is caught per key.
                        val isReload = jsonObject.getBoolean(key)
                        if (isReload) mIACPSInterface.reloadIaa(activity)
                    }
                    RECEIVE_COMMAND_UPDATE -> {
                        val jsonObj = jsonObject.get(key)
                        // The literal key "update" is passed along with the untyped value.
                        mIACPSInterface.update(key, jsonObj)
                    }

                    RECEIVE_COMMAND_IAA -> {
                        val iaaObj = jsonObject.getJSONObject(key)
                        mIACPSInterface.showIaa(activity, iaaObj)
                    }
                    RECEIVE_COMMAND_IAA_WITH_ID -> {
                        val iaaObj = jsonObject.getJSONObject(key)
                        mIACPSInterface.showIaaWithId(activity, iaaObj)
                    }
                    else -> mIACPSInterface.customAction(key, jsonObject.get(key))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
