/*
 * Registers the app with the server until the server confirms success, with at most one request
 * per process. tryRegisterIfNotRegistered skips when RegisterSharedPreferences already marks the
 * app as registered. Otherwise register either uses a stored referrer (utmFrom "app") or fetches
 * one through InstallReferrerUtil, storing the referrer or the error code before sending (utmFrom
 * "service"). sendRegisterRequest builds a JSON body from the config data, retry count, install
 * time and stored UTM string, then runs an InternetHelper.RegisterTask whose callback persists
 * success.
 */
package com.synelix.commonlib.register

import android.content.Context
import android.util.Log
import com.synelix.commonlib.CommonLibInternal
import com.synelix.commonlib.R
import com.synelix.commonlib.network.InternetHelper
import org.json.JSONException
import org.json.JSONObject

object RegisterProcessor {
    /**
     * Set before the request goes out and never cleared in this code, so after a failed response a
     * new request is sent only in a later process.
     */
    private var isThisTimeRegistered: Boolean = false

    private fun register(context: Context) {

        if (RegisterSharedPreferences.hasPrefReferrer(context)) {
            //Already have referrer, go straight to register.
            sendRegisterRequest(context, "app")
        } else {

            val referrerFetchCallback = object : InstallReferrerUtil.FetchCallback {
                override fun onFetched(referrer: String) {
                    //Got the referrer, go to register.
                    RegisterSharedPreferences.savePrefReferrer(context, referrer)
                    sendRegisterRequest(context, "service")
                }

                override fun onError(errorMessage: String) {
                    //No referrer, store the error instead and go to register.
                    RegisterSharedPreferences.savePrefReferrer(context, errorMessage)
                    sendRegisterRequest(context, "service")
                }

                override fun onNeedRetry() {
                };
            }

            InstallReferrerUtil.fetchReferrer(context, referrerFetchCallback)
        }
    }

    private fun registerRequestBody(
        context: Context,
        retryTime: Int,
        utmFrom: String
    ): JSONObject {

        // getConfigData must return parsable JSON, since this constructor is outside the try below
        // and would throw JSONException.
        val requestBody = JSONObject(CommonLibInternal.getConfigData(context))

        val sharedPreferences =
            context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
        //installedTime
        //Falls back to the current time when no installed time is stored
        val installedTime: Long =
            sharedPreferences.getLong(context.getString(R.string.pref_key_Installed_Time), -1L).takeIf { it != -1L } ?: System.currentTimeMillis()
        val utmString: String? =
            sharedPreferences.getString(context.getString(R.string.pref_key_UTM_String), null)

        try {
            requestBody.put("utmFrom", utmFrom)
            requestBody.put("retryTime", retryTime)
            requestBody.put("installedTime", installedTime)
            // The utmString key is added only when a value is stored, and is absent otherwise.
            utmString?.also { requestBody.put("utmString", utmString) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Log.d("CommonLib", "Register: requestBody = $requestBody")

        return requestBody
    }

    private fun sendRegisterRequest(context: Context, utmFrom: String) {

        // Checked and set before sending, so a second callback or call in the same process cannot
        // send twice.
        if (isThisTimeRegistered) return

        isThisTimeRegistered = true

        Log.d("CommonLib", "Register utmFrom = $utmFrom")

        val requestBody =
            registerRequestBody(
                context,
                RegisterSharedPreferences.getRetryTimeThenIncrement(context),
                utmFrom
            )

        InternetHelper.RegisterTask { response: JSONObject? ->
            // Mark as registered only when the server reports success
            if (response != null && response.optBoolean("success")) {
                RegisterSharedPreferences.setAsRegistered(context)
            }
        }.execute(context, requestBody)
    }

    /**
     * Only a successful response sets the persisted registered flag, so each call before that can
     * start a new attempt, limited by isThisTimeRegistered.
     */
    fun tryRegisterIfNotRegistered(context: Context){

        if(RegisterSharedPreferences.isRegistered(context)) return

        register(context)

    }
}
