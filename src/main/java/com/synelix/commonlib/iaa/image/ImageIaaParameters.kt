/*
 * Holds the settings for an image-based Iaa: the image and market URLs, the accept and cancel
 * button text and colours, an optional text style and size, a minimum display duration, an
 * auto-redirect flag, and nested action-log parameters. Two factories build it, one from
 * SharedPreferences and one from a JSONObject. Each returns null if any of the seven required
 * strings is missing or blank. saveToSharedPreference writes the fields under the same pref_key
 * resources that fromSharedPreferencesOrNull reads, so a JSON-built instance can be stored and
 * rebuilt later. Every key is a string resource, so each call needs a Context.
 */
package com.synelix.commonlib.iaa.image

import android.content.Context
import android.content.SharedPreferences

import com.synelix.commonlib.R
import com.synelix.commonlib.iaa.AbstractIaa
import com.synelix.commonlib.iaa.IaaUtil

import org.json.JSONObject

/**
 * The private constructor means instances come only from the two factories, so all seven required
 * strings are non-blank in any instance that exists.
 */
class ImageIaaParameters private constructor(
    val imageUrl: String,
    val acceptBtnText: String,
    val acceptBtnTextColor: String,
    val acceptBtnBgColor: String,
    val cancelBtnTextColor: String,
    val cancelBtnBgColor: String,
    val marketUrl: String,
    val acceptBtnTextStyle: String?,
    val acceptBtnTextSize: Int,
    val minDisplayDuration: Int,
    val autoRedirect: Boolean,
    val actionLogParameters: ImageIaaActionLogParameters
) : AbstractIaa.IaaParameters {
    companion object {
        /**
         * Reads the required strings in order and returns null at the first one that is missing or
         * blank, before the remaining keys are read. After that, acceptBtnTextStyle may stay null,
         * and the size, duration and redirect flag fall back to 0, -1 and false when their keys
         * are absent.
         */
        fun fromSharedPreferencesOrNull(context: Context, sharedPref: SharedPreferences): ImageIaaParameters? {
            val imageUrl = sharedPref.getString(context.getString(R.string.pref_key_imageUrl), null)
            // Trimming every char at or below a space removes control characters as well as
            // spaces, so a stored value of " \t\n" counts as blank and the method returns null.
            if(imageUrl == null || imageUrl.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val acceptBtnText = sharedPref.getString(context.getString(R.string.pref_key_acceptBtnText), null)
            if (acceptBtnText == null || acceptBtnText.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val acceptBtnBgColor = sharedPref.getString(context.getString(R.string.pref_key_acceptBtnBgColor), null)
            if (acceptBtnBgColor == null || acceptBtnBgColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val acceptBtnTextColor = sharedPref.getString(context.getString(R.string.pref_key_acceptBtnTextColor), null)
            if (acceptBtnTextColor == null || acceptBtnTextColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val cancelBtnBgColor = sharedPref.getString(context.getString(R.string.pref_key_cancelBtnBgColor), null)
            if (cancelBtnBgColor == null || cancelBtnBgColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val cancelBtnTextColor = sharedPref.getString(context.getString(R.string.pref_key_cancelBtnTextColor), null)
            if (cancelBtnTextColor == null || cancelBtnTextColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val marketUrl = sharedPref.getString(context.getString(R.string.pref_key_marketUrl), null)
            if (marketUrl == null || marketUrl.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val acceptBtnTextStyle = sharedPref.getString(context.getString(R.string.pref_key_acceptBtnTextStyle), null)
            val acceptBtnTextSize = sharedPref.getInt(context.getString(R.string.pref_key_acceptBtnTextSize), 0)
            val minDisplayDuration = sharedPref.getInt(context.getString(R.string.pref_key_iaa_minDisplayDuration), -1)
            val autoRedirect = sharedPref.getBoolean(context.getString(R.string.pref_key_iaa_autoRedirect), false)
            // The action-log parameters are built from the same preferences and never cause a null
            // result here.
            val actionLogParameters = ImageIaaActionLogParameters(context, sharedPref)

            return ImageIaaParameters (
                imageUrl, acceptBtnText, acceptBtnTextColor, acceptBtnBgColor,
                cancelBtnTextColor, cancelBtnBgColor, marketUrl, acceptBtnTextStyle,
                acceptBtnTextSize, minDisplayDuration, autoRedirect, actionLogParameters
            )
        }

        /**
         * Uses the iaa_* resource keys, which are separate resources from the pref_key_* ones used
         * for storage. optString returns "" for a missing key, so the blank check alone covers
         * both absent and whitespace-only values: {"image_url": "  "} trims to "" and the method
         * returns null.
         */
        fun fromJsonObjectOrNull(context: Context, jsonObject: JSONObject): ImageIaaParameters? {
            val imageUrl = jsonObject.optString(context.getString(R.string.iaa_image_url))
            if(imageUrl.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val acceptBtnText = jsonObject.optString(context.getString(R.string.iaa_acceptBtnText))
            if (acceptBtnText.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val acceptBtnTextColor = jsonObject.optString(context.getString(R.string.iaa_acceptBtnTextColor))
            if (acceptBtnTextColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val acceptBtnBgColor = jsonObject.optString(context.getString(R.string.iaa_acceptBtnBgColor))
            if (acceptBtnBgColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val cancelBtnTextColor = jsonObject.optString(context.getString(R.string.iaa_cancelBtnTextColor))
            if (cancelBtnTextColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val cancelBtnBgColor = jsonObject.optString(context.getString(R.string.iaa_cancelBtnBgColor))
            if (cancelBtnBgColor.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            val marketUrl = jsonObject.optString(context.getString(R.string.iaa_marketUrl))
            if (marketUrl.trim { it <= ' ' }.isEmpty()) {
                return null
            }

            // Unlike the required strings, the style is read through IaaUtil.getStringOrNull
            // rather than optString, and the constructor accepts a null value for it.
            val acceptBtnTextStyle = IaaUtil.getStringOrNull(jsonObject, context.getString(R.string.iaa_acceptBtnTextStyle))
            // Each optional field falls back to its default when the key is absent, and these
            // defaults match the ones used by the SharedPreferences factory.
            val acceptBtnTextSize = jsonObject.optInt(context.getString(R.string.iaa_acceptBtnTextSize), 0)
            val minDisplayDuration = jsonObject.optInt(context.getString(R.string.iaa_minDisplayDuration), -1)
            val autoRedirect = jsonObject.optBoolean(context.getString(R.string.iaa_autoRedirect), false)
            val actionLogParameters = ImageIaaActionLogParameters(context, jsonObject)

            return ImageIaaParameters(
                imageUrl, acceptBtnText, acceptBtnTextColor, acceptBtnBgColor,
                cancelBtnTextColor, cancelBtnBgColor, marketUrl, acceptBtnTextStyle,
                acceptBtnTextSize, minDisplayDuration, autoRedirect, actionLogParameters
            )
        }
    }

    /**
     * Puts every field in one editor and commits it with apply, which updates the in-memory
     * preferences at once and writes to disk in the background. A null acceptBtnTextStyle passed
     * to putString removes that key, so reading it back yields null again.
     */
    override fun saveToSharedPreference(context: Context, sharedPref: SharedPreferences) {
        sharedPref.edit()
            .putString(context.getString(R.string.pref_key_imageUrl), imageUrl)
            .putString(context.getString(R.string.pref_key_acceptBtnText), acceptBtnText)
            .putString(context.getString(R.string.pref_key_acceptBtnBgColor), acceptBtnBgColor)
            .putString(context.getString(R.string.pref_key_acceptBtnTextColor), acceptBtnTextColor)
            .putString(context.getString(R.string.pref_key_cancelBtnTextColor), cancelBtnTextColor)
            .putString(context.getString(R.string.pref_key_cancelBtnBgColor), cancelBtnBgColor)
            .putString(context.getString(R.string.pref_key_marketUrl), marketUrl)
            .putString(context.getString(R.string.pref_key_acceptBtnTextStyle), acceptBtnTextStyle)
            .putInt(context.getString(R.string.pref_key_acceptBtnTextSize), acceptBtnTextSize)
            .putInt(context.getString(R.string.pref_key_iaa_minDisplayDuration), minDisplayDuration)
            .putBoolean(context.getString(R.string.pref_key_iaa_autoRedirect), autoRedirect)
            .apply()

        // The nested parameters are saved after the main batch, so that
        // fromSharedPreferencesOrNull can rebuild them later through
        // ImageIaaActionLogParameters(context, sharedPref).
        actionLogParameters.saveToSharedPreference(context, sharedPref)
    }
}
