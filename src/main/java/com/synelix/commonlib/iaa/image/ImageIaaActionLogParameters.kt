/*
 * Holds the four strings that identify an image IAA in action logs. It is built either from
 * SharedPreferences or from a JSON object, and saveToSharedPreference writes it back. Both sources
 * read their keys from string resources; the preference keys and the JSON keys are separate
 * resources, so a JSON-built instance can be stored and later reread from preferences.
 */
package com.synelix.commonlib.iaa.image

import android.content.Context
import android.content.SharedPreferences

import com.synelix.commonlib.R

import org.json.JSONObject

class ImageIaaActionLogParameters {
    val iaaName: String?
    val appFrom: String?
    val appTo: String?
    val variantName: String?

    constructor(context: Context, sharedPref: SharedPreferences) {
        // Keys missing from the preferences yield null.
        this.iaaName =
            sharedPref.getString(context.getString(R.string.pref_key_iaaName), null)
        this.appFrom =
            sharedPref.getString(context.getString(R.string.pref_key_appFrom), null)
        this.appTo =
            sharedPref.getString(context.getString(R.string.pref_key_appTo), null)
        this.variantName =
            sharedPref.getString(context.getString(R.string.pref_key_variantName), null)
    }

    constructor(context: Context, jsonObject: JSONObject) {
        // optString returns an empty string for an absent key, so no field built through this
        // constructor is null.
        this.iaaName = jsonObject.optString(context.getString(R.string.iaa_name))
        this.appFrom = jsonObject.optString(context.getString(R.string.iaa_appFrom))
        this.appTo = jsonObject.optString(context.getString(R.string.iaa_appTo))
        this.variantName = jsonObject.optString(context.getString(R.string.iaa_variantName))
    }

    fun saveToSharedPreference(context: Context, sharedPref: SharedPreferences) {
        // apply writes asynchronously, and putString with a null value removes that key instead of
        // storing it.
        sharedPref.edit()
            .putString(context.getString(R.string.pref_key_iaaName), this.iaaName)
            .putString(context.getString(R.string.pref_key_appFrom), this.appFrom)
            .putString(context.getString(R.string.pref_key_appTo), this.appTo)
            .putString(context.getString(R.string.pref_key_variantName), this.variantName)
            .apply()
    }
}
