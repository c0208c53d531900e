package com.synelix.commonlib.iaa

import android.app.Activity

import org.json.JSONObject

internal object IaaUtil {
    fun getStringOrNull(jsonObject: JSONObject, name: String): String? {
        return if (jsonObject.has(name)) { // For a missing name, jsonObject.optString(name) would return an empty string instead of null.
            jsonObject.optString(name)
        } else {
            null
        }
    }

    /**
     * An activity counts as active only while it is neither finishing nor destroyed.
     */
    fun isActivityActive(activity: Activity?): Boolean {
        if (activity == null) return false
        if (activity.isFinishing) return false

        if (activity.isDestroyed) return false

        return true
    }
}
