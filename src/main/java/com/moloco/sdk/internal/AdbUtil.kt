/*
 * Reads an Android system property by reflection and uses it as a boolean log switch.
 */
package com.moloco.sdk.internal

import android.text.TextUtils

internal object AdbUtil {
    private fun getSystemProperty(propName: String): String? {
        return try {
            val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getMethod("get", String::class.java)
            val value = method.invoke(null, propName) as String
            if (TextUtils.isEmpty(value)) return null
            value
        } catch (ignored: Exception) {
            null
        }
    }

    fun canShowLogs(key: String): Boolean {
        // toBoolean gives true only for "true" in any letter case; null (missing or failed lookup)
        // gives false.
        return getSystemProperty(key).toBoolean()
    }
}
