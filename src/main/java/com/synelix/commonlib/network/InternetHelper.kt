/*
 * Sends client requests over Volley to a primary HTTPS endpoint and, when that request fails,
 * resends it once to a backup endpoint. Each nested task pairs firstUrl and systemUrl, starts at
 * firstUrl in execute, and has a private executeRequest that calls itself with systemUrl from its
 * error listener; a failure on the backup is only logged. On success, results go to the task's
 * single-method AsyncResponse delegate, except in ActionLogTask, which has no delegate and only
 * checks the reply. All requests share the queue from VolleyRequestQueueSingleton, so callbacks
 * arrive asynchronously after execute returns.
 */
package com.synelix.commonlib.network

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.synelix.commonlib.CommonLib
import org.json.JSONObject

class InternetHelper {
    /**
     * Registers the client by POSTing the caller's JSON body; the delegate gets the parsed JSON
     * reply and is not called at all if both endpoints fail.
     */
    class RegisterTask(private val delegate: AsyncResponse):TaskBase() {
        override fun firstUrl(): String {
            return "https://api.service.example/prod/client/register"
        }
        override fun systemUrl(): String {
            return "https://backup.service.example/prod/client/register"
        }
        override fun execute(context: Context, requestBody: JSONObject?) {
            executeRequest(context,requestBody, firstUrl())
        }

        /**
         * The url argument doubles as retry state: only a call made with firstUrl() schedules the
         * backup, so a failure at systemUrl() ends the chain instead of recursing again.
         */
        private fun executeRequest(context: Context, requestBody: JSONObject?, url: String) {
            Log.d("RegisterTask", "Get Config: url = $url requestBody = $requestBody")
            val jsonObjectRequest = JsonObjectRequest(Request.Method.POST, url, requestBody,{ response ->
                delegate.processCallBack(response)
            }, { error: VolleyError ->
                Log.e("RegisterTask", error.message, error)
                // retry once on the fallback endpoint
                if (url == firstUrl()) {
                    executeRequest(context, requestBody, systemUrl())
                }
            })
            VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(jsonObjectRequest)
        }

        fun interface AsyncResponse {
            fun processCallBack(output: JSONObject?)
        }
    }

    /**
     * Same primary-then-backup POST flow as RegisterTask, but the parsed reply is logged and
     * handed to processConfig.
     */
    class GetConfigTask(private val delegate: AsyncResponse):TaskBase() {
        override fun firstUrl(): String {
            return "https://api.service.example/prod/client/getconfig"
        }
        override fun systemUrl(): String {
            return "https://backup.service.example/prod/client/getconfig"
        }
        override fun execute(context: Context, requestBody: JSONObject?) {
            executeRequest(context,requestBody, firstUrl())
        }

        private fun executeRequest(context: Context, requestBody: JSONObject?, url: String) {
            Log.d("GetConfigTask", "Get Config: url = $url requestBody = $requestBody")
            val jsonObjectRequest = JsonObjectRequest(Request.Method.POST, url, requestBody,{ response ->
                Log.d("GetConfigTask", "Get Config: response = $response")
                delegate.processConfig(response)
            }, { error: VolleyError ->
                Log.e("GetConfigTask", error.message, error)
                // retry once on the fallback endpoint
                if (url == firstUrl()) {
                    executeRequest(context, requestBody, systemUrl())
                }
            })
            VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(jsonObjectRequest)
        }

        fun interface AsyncResponse {
            fun processConfig(output: JSONObject?)
        }
    }

     /**
      * Statistics POST with no delegate, so the caller learns nothing about success or failure.
      */
     class ActionLogTask: TaskBase() {
        override fun firstUrl(): String {
            return "https://api.service.example/prod/iaastatistics/actionlog"
        }

        override fun systemUrl(): String {
            return "https://backup.service.example/prod/iaastatistics/actionlog"
        }

        override fun execute(context: Context, requestBody: JSONObject?) {
            executeRequest(context, requestBody, firstUrl())
        }


        private fun executeRequest(context: Context, requestBody: JSONObject?, url: String) {
            Log.d("ActionLogTask", "Get Config: url = $url requestBody = $requestBody")
            // StringRequest is used because the reply is checked as raw text, so the JSON body and
            // content type are supplied by overriding getBody and getBodyContentType.
            val stringRequest = object : StringRequest(Request.Method.POST, url,
                { response ->
                    if (response == null || response != "\"send\"") {
                        Log.e("ActionLogTask", "ActionLog fail, response = $response")
                    }
                },
                { error ->
                    Log.e("ActionLogTask", error.message, error)
                    // retry once on the fallback endpoint
                    if (url == firstUrl()) {
                        executeRequest(context, requestBody, systemUrl())
                    }
                }) {
                override fun getBody(): ByteArray {
                    // Kotlin's toString on a null JSONObject? yields "null", so a missing body is
                    // sent as that literal text.
                    return requestBody.toString().toByteArray()
                }

                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
            VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest)
        }
    }

    /**
     * Fetches by numeric id with GET, so it overrides the Int execute overload instead of the JSON
     * one.
     */
    class GetIAAWithIdTask(private val delegate: AsyncResponse):TaskBase(){
        override fun firstUrl(): String {
            return "https://api.service.example/prod/client/getiaa/"
        }

        override fun systemUrl(): String {
            return "https://backup.service.example/prod/client/getiaa/"
        }

        override fun execute(context: Context, id: Int) {
            executeRequest(context, id, firstUrl())
        }


        private fun executeRequest(context: Context, id: Int, url: String) {

            // The base URL ends in a slash and the id becomes the last path segment, e.g. id 42
            // gives ".../getiaa/42?uuid=...&appId=" plus the package name; the query values are
            // inserted without URL encoding.
            val fullUrl =
                "${url}$id?uuid=${CommonLib.getUuid(context)}&appId=${context.packageName}"
            Log.d("GetIAAWithIdTask", "Get Config: url = $fullUrl id = $id")

            val jsonObjectRequest = JsonObjectRequest(
                Request.Method.GET,
                fullUrl,
                null,
                {
                    Log.d("GetIAAWithIdTask", "Get IAA with ID, response = $it")
                    delegate.processIaa(it)
                },
                {
                    Log.e("GetIAAWithIdTask", it.message, it)
                    // retry once on the fallback endpoint
                    if (url == firstUrl()) {
                        executeRequest(context, id, systemUrl())
                    }
                }
            )

            VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(jsonObjectRequest)

        }

        fun interface AsyncResponse {
            fun processIaa(output: JSONObject?)
        }
    }

    /**
     * POSTs a JSON body to the getiaa path without a trailing slash, unlike GetIAAWithIdTask,
     * which appends an id; replies go to processIaaInfo.
     */
    class GetIaaInfoTask(private val delegate: AsyncResponse):TaskBase(){
        override fun firstUrl(): String {
            return "https://api.service.example/prod/client/getiaa"
        }


        override fun systemUrl(): String {
            return "https://backup.service.example/prod/client/getiaa"
        }
        override fun execute(context: Context, requestBody: JSONObject?) {
            executeRequest(context,requestBody, firstUrl())
        }

        private fun executeRequest(context: Context, requestBody: JSONObject?, url: String) {
            Log.d("GetIaaInfoTask", "Get IAA:url = $url, requestBody = $requestBody ")
            val jsonObjectRequest = JsonObjectRequest(Request.Method.POST, url, requestBody,{ response ->
                Log.d("GetIaaInfoTask", "Get IAA, response = $response")
                delegate.processIaaInfo(response)
            }, { error: VolleyError ->
                Log.e("GetIaaInfoTask", error.message, error)
                // retry once on the fallback endpoint
                if (url == firstUrl()) {
                    executeRequest(context, requestBody, systemUrl())
                }
            })
            VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(jsonObjectRequest)
        }

        fun interface AsyncResponse {
            fun processIaaInfo(output: JSONObject?)
        }
    }
}
