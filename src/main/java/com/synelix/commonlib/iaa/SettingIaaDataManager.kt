/*
 * Stores, clears and reports the setting IAA received as a JSON object.
 * processSettingIaaJsonObject clears the stored id, URL and title when given null; otherwise it
 * parses the object with IaaParser, lets the parameters save themselves, then records the id,
 * image flag, URL and title. IaaParser.parseSettingIaa later reads the flag and parameters back,
 * and getAppInfoCollectionQueryUrl reports the id. A stored id of 0 or more is what hasSettingIaa
 * treats as present.
 */
package com.synelix.commonlib.iaa

import android.content.Context

import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.R
import com.synelix.commonlib.iaa.html.HtmlIaaParameters
import com.synelix.commonlib.iaa.image.ImageIaaParameters

import org.json.JSONObject

internal object SettingIaaDataManager {
    /**
     * The image flag is left as it is; setting the id to -1 is enough for hasSettingIaa to return
     * false.
     */
    private fun clearFromSharedPreferences(context: Context) {
        with(IaaManager) { (context).getCommonLibSharedPreferences() }.edit()
            .putInt(context.getString(R.string.pref_key_setting_iaa_id), -1)
            .putString(context.getString(R.string.pref_key_setting_iaa_url), null)
            .putString(context.getString(R.string.pref_key_setting_iaa_title), null)
            .apply()
    }

    /**
     * url is null for an image IAA and the HTML page URL otherwise, so getSettingIaaUrl returns
     * null for image IAAs.
     */
    private fun saveToSharedPreferences(
        context: Context,
        isImageIaa: Boolean,
        iaaId: Int,
        title: String,
        url: String?
    ) {
        with(IaaManager) { (context).getCommonLibSharedPreferences() }.edit()
            .putInt(context.getString(R.string.pref_key_setting_iaa_id), iaaId)
            .putBoolean(context.getString(R.string.pref_key_IsImageIaa), isImageIaa)
            .putString(context.getString(R.string.pref_key_setting_iaa_url), url)
            .putString(context.getString(R.string.pref_key_setting_iaa_title), title)
            .apply()
    }

    fun hasSettingIaa(context: Context): Boolean {
        return with(IaaManager) { (context).getCommonLibSharedPreferences() }.getInt(context.getString(R.string.pref_key_setting_iaa_id), -1) >= 0
    }

    fun getSettingIaaTitle(context: Context): String? {
        return with(IaaManager) { (context).getCommonLibSharedPreferences() }.getString(context.getString(R.string.pref_key_setting_iaa_title), null)
    }

    fun getSettingIaaUrl(context: Context): String? {
        return with(IaaManager) { (context).getCommonLibSharedPreferences() }.getString(context.getString(R.string.pref_key_setting_iaa_url), null)
    }

    /**
     * @param settingIaaJsonObject may be null
     */
    fun processSettingIaaJsonObject(
        context: Context,
        settingIaaJsonObject: JSONObject?,
        callback: CommonLib.CommonLibIAACallback?
    ) {
        // A null object clears the stored values and tells the callback with two nulls, the same
        // call used for a stored IAA.
        if (settingIaaJsonObject == null) {
            clearFromSharedPreferences(context)

            callback?.onGetSettingIAA(null, null)
            return
        }

        // If neither parameter type accepts the JSON, nothing is saved, the earlier values stay
        // stored and the callback is not called.
        IaaParser().parseSettingIaaParametersOrNull(context, settingIaaJsonObject)?.let { parameters ->
            val sharedPref = with(IaaManager) { (context).getCommonLibSharedPreferences() }

            // A missing id saves -1, so hasSettingIaa stays false even after saving; a missing
            // title becomes an empty string.
            settingIaaJsonObject.optInt(context.getString(R.string.iaa_id), -1).let { iaaId ->
                settingIaaJsonObject.optString(context.getString(R.string.iaa_title)).let { title ->
                    when (parameters) {
                        is ImageIaaParameters -> {
                            parameters.saveToSharedPreference(context, sharedPref)

                            // Each branch yields an (isImageIaa, url) pair that the let below
                            // destructures; the else branch's null skips saving and the callback.
                            true to null
                        }
                        is HtmlIaaParameters -> {
                            parameters.saveToSharedPreference(context, sharedPref)

                            false to parameters.url
                        }
                        else -> {
                            null
                        }

                    }?.let { (isImageIaa, url) ->
                        saveToSharedPreferences(context, isImageIaa, iaaId, title, url)

                        // An image IAA reports a null URL alongside its title.
                        callback?.onGetSettingIAA(url, title)
                    }
                }
            }
        }
    }

}
