/*
 * Turns an action name and an ImageIaaActionLogParameters into a JSON request body and passes it
 * to InternetHelper.ActionLogTask for sending. The body combines the device's uuid and country,
 * read from CommonLib, with the action and the IAA's identifying fields.
 */
package com.synelix.commonlib.iaa.image

import android.content.Context
import android.util.Log

import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.network.InternetHelper

import java.util.HashMap

import org.json.JSONObject

object ImageIaaActionLogUtil {
    private const val TAG: String = "ImageIaaActionLogUtil"

    private fun generateActionLogRequestBody(
        context: Context,
        action: String,
        actionLogParameters: ImageIaaActionLogParameters,
    ): JSONObject {
        val paramMap = HashMap<String, Any?>()
        paramMap["uuid"] = CommonLib.getUuid(context)
        paramMap["country"] = CommonLib.getCountry(context)
        paramMap["action"] = action
        paramMap["iaaName"] = actionLogParameters.iaaName
        paramMap["appFrom"] = actionLogParameters.appFrom
        paramMap["appTo"] = actionLogParameters.appTo
        // variantName is added only when it is non-null and non-empty, so an empty value from JSON
        // parsing leaves the key out entirely.
        if (actionLogParameters.variantName?.isNotEmpty() == true) {
            paramMap["variantName"] = actionLogParameters.variantName
        }

        // Writes the full map, uuid included, to the debug log.
        Log.d(TAG, paramMap.toString())

        return JSONObject(paramMap)
    }

    fun log(
        context: Context,
        action: String,
        actionLogParameters: ImageIaaActionLogParameters,
    ) {
        val requestBody = generateActionLogRequestBody(context, action, actionLogParameters)
        // Each call builds a fresh body and starts a separate ActionLogTask.
        InternetHelper.ActionLogTask().execute(context, requestBody)
    }
}
