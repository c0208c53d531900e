/*
 * Holds the settings of an HTML in-app dialog and builds them either from a JSON object or from
 * SharedPreferences. Both factories return null when the title or the URL is missing or blank. The
 * constructor is private, so every instance has a non-blank title and URL, while the three header
 * colours are optional strings that HtmlIaa parses later. saveToSharedPreference writes only the
 * three colours, under the keys that fromSharedPreferencesOrNull reads them from.
 */
package com.synelix.commonlib.iaa.html

import android.content.Context
import android.content.SharedPreferences
import com.synelix.commonlib.R
import com.synelix.commonlib.iaa.AbstractIaa
import com.synelix.commonlib.iaa.IaaUtil
import org.json.JSONObject

/**
 * Each colour is kept as a raw string, and null means the layout's default is kept.
 */
class HtmlIaaParameters private constructor(
    val url: String,
    val title: String,
    val headerTextColor: String?,
    val headerBgColor: String?,
    val headerCloseBtnColor: String?
) : AbstractIaa.IaaParameters {

    /**
     * apply() writes asynchronously. Passing null to putString removes that key, so a later read
     * gives null again.
     */
    override fun saveToSharedPreference(context: Context, sharedPref: SharedPreferences) {
        sharedPref.edit()
            .putString(context.getString(R.string.pref_key_headerTextColor), headerTextColor)
            .putString(context.getString(R.string.pref_key_headerBgColor), headerBgColor)
            .putString(context.getString(R.string.pref_key_headerCloseBtnColor), headerCloseBtnColor)
            .apply()
    }

    companion object {

        /**
         * optString returns an empty string for an absent key, so an absent key and a blank value
         * both give null. The title is checked after trimming but stored untrimmed, while the URL
         * is stored trimmed.
         */
        fun fromJsonObjectOrNull(context: Context, jsonObject: JSONObject): HtmlIaaParameters? {
            val title = jsonObject.optString(context.getString(R.string.iaa_title))
            if (title.trim().isEmpty()) {
                return null
            }
            val url = jsonObject.optString(context.getString(R.string.iaa_url)).trim()
            if (url.isEmpty()) {
                return null
            }
            val headerTextColor = IaaUtil.getStringOrNull(jsonObject, context.getString(R.string.iaa_headerTextColor))
            val headerBgColor = IaaUtil.getStringOrNull(jsonObject, context.getString(R.string.iaa_headerBgColor))
            val headerCloseBtnColor = IaaUtil.getStringOrNull(jsonObject, context.getString(R.string.iaa_headerCloseBtnColor))
            return HtmlIaaParameters(
                url,
                title,
                headerTextColor,
                headerBgColor,
                headerCloseBtnColor)
        }

        /**
         * A missing key and a blank value both give null. Unlike the JSON path, the URL here is
         * stored exactly as read, without trimming.
         */
        fun fromSharedPreferencesOrNull(context: Context, sharedPref: SharedPreferences): HtmlIaaParameters? {
            val title = sharedPref.getString(context.getString(R.string.pref_key_setting_iaa_title), null)
                ?: return null
            if (title.trim().isEmpty()) {
                return null
            }
            val url = sharedPref.getString(context.getString(R.string.pref_key_setting_iaa_url), null)
                ?: return null
            if (url.trim().isEmpty()) {
                return null
            }
            val headerTextColor = sharedPref.getString(context.getString(R.string.pref_key_headerTextColor), null)
            val headerBgColor = sharedPref.getString(context.getString(R.string.pref_key_headerBgColor), null)
            val headerCloseBtnColor = sharedPref.getString(context.getString(R.string.pref_key_headerCloseBtnColor), null)
            return HtmlIaaParameters(
                url,
                title,
                headerTextColor,
                headerBgColor,
                headerCloseBtnColor)
        }

    }

}
