/*
 * Callbacks the JavaScript bridge dispatches to, one per message key plus customAction for
 * unrecognised keys.
 */
package com.synelix.commonlib.init

import android.app.Activity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal interface IACPSInterface {

    @Throws(JSONException::class)
    fun setUpKey(keys: JSONArray)

    @Throws(JSONException::class)
    fun printJSLog(para: Any)

    fun showDialog(activity: Activity, info: JSONObject)

    fun showIaa(activity: Activity, info: JSONObject)

    fun showIaaWithId(activity: Activity, info: JSONObject)

    @Throws(JSONException::class)
    fun update(key: String, value: Any)

    fun updateIaaInfo(info: JSONObject)

    @Throws(JSONException::class)
    fun customAction(key: String, value: Any)

    @Throws(JSONException::class)
    fun ready(activity: Activity)

    fun reloadIaa(activity: Activity)
}
