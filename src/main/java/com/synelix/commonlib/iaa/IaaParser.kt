/*
 * Turns a JSON object, or values already stored in SharedPreferences, into an ImageIaa or HtmlIaa,
 * trying image parameters before HTML parameters. When CommonLibInternal.bypassInstalledApp is
 * set, an IAA is dropped (null is returned) if its URL is a market details link naming a package
 * in CommonLibInternal.installedAppArray other than the caller's own package.
 * parseIaaWithDetailsOrNull also pairs the IAA with an IaaDetails record built from the JSON id
 * and type. parseSettingIaa reads the stored image flag to decide which parameter type to load.
 */
package com.synelix.commonlib.iaa

import android.content.Context
import android.content.SharedPreferences

import com.synelix.commonlib.CommonLibInternal
import com.synelix.commonlib.IaaDetails
import com.synelix.commonlib.R
import com.synelix.commonlib.iaa.html.HtmlIaa
import com.synelix.commonlib.iaa.html.HtmlIaaParameters
import com.synelix.commonlib.iaa.image.ImageIaa
import com.synelix.commonlib.iaa.image.ImageIaaParameters

import details.FocusChangeListener

import org.json.JSONObject

internal class IaaParser {
    /**
     * The order sets priority: a JSON object accepted by both parsers is treated as an image IAA,
     * and null means neither accepted it.
     */
    private fun parseParametersOrNull(context: Context, jsonObject: JSONObject): AbstractIaa.IaaParameters? {
        ImageIaaParameters.fromJsonObjectOrNull(context, jsonObject)?.let {
            return it
        }

        HtmlIaaParameters.fromJsonObjectOrNull(context, jsonObject)?.let {
            return it
        }

        return null
    }

    private fun getAppPackageNameFromMarketUrl(marketUrl: String): String? {
        if (!marketUrl.startsWith("market://details?")) return null
        return marketUrl.split("id=")[1].substringBefore('&')
    }

    /**
     * Builds a new list and leaves the receiver unchanged; e.g. ["com.me", "com.a"] with "com.me"
     * gives ["com.a"], so the app's own package is never treated as installed.
     */
    fun ArrayList<String>.filterNotMyApp(myAppPackageName: String): ArrayList<String> {
        return ArrayList<String>().also { list ->
            for (appId in this) {
                if (appId != myAppPackageName) list.add(appId)
            }
        }
    }

    /**
     * Parse IAA parameters with IAA details
     */
    fun parseIaaWithDetailsOrNull(context: Context, jsonObject: JSONObject): Pair<AbstractIaa, IaaDetails>? {
        parseParametersOrNull(context, jsonObject)?.let { parameters ->
            val iaaId = jsonObject.optInt(context.getString(R.string.iaa_id), -1)
            val iaaType = jsonObject.optString(context.getString(R.string.iaa_type))

            return when (parameters) {
                is ImageIaaParameters -> {
                    // The IAA is dropped only when both conditions hold; a URL that is not a
                    // market link makes the let yield null, and null == true is false, so the IAA
                    // is kept.
                    if (
                        CommonLibInternal.bypassInstalledApp &&
                        getAppPackageNameFromMarketUrl(parameters.marketUrl)?.let { appPackageName ->
                            CommonLibInternal.installedAppArray.filterNotMyApp(context.packageName).contains(appPackageName)
                        } == true
                    ) {
                        null
                    } else {
                        // Image details carry no URL or title; the superclass gets null for both
                        // and the constant 1 where HTML details pass 2.
                        ImageIaa(parameters) to IaaDetailsDataClass.ImageIaaDetails(iaaId, iaaType)
                    }
                }
                is HtmlIaaParameters -> {
                    // For HTML the page URL itself is checked, so only HTML IAAs whose url is a
                    // market details link can be filtered.
                    if (
                        CommonLibInternal.bypassInstalledApp &&
                        getAppPackageNameFromMarketUrl(parameters.url)?.let { appPackageName ->
                            CommonLibInternal.installedAppArray.filterNotMyApp(context.packageName).contains(appPackageName)
                        } == true
                    ) {
                        null
                    } else {
                        HtmlIaa(parameters) to IaaDetailsDataClass.HtmlIaaDetails(iaaId, parameters.url, parameters.title, iaaType)
                    }
                }
                else -> null
            }
        }
        // Reached only when neither parameter parser accepted the JSON object.
        return null
    }

    /**
     * Load setting IAA from SharedPreferences
     */
    fun parseSettingIaa(context: Context, sharedPref: SharedPreferences): AbstractIaa? {
        context.packageName

        // The flag is written by SettingIaaDataManager.saveToSharedPreferences; a missing flag
        // reads as false and takes the HTML path.
        if (sharedPref.getBoolean(context.getString(R.string.pref_key_IsImageIaa), false)) {
            // If the stored image parameters cannot be read, the let is skipped and the method
            // falls through to return null.
            ImageIaaParameters.fromSharedPreferencesOrNull(context, sharedPref)?.let { parameters ->

                return if (
                    CommonLibInternal.bypassInstalledApp &&
                    getAppPackageNameFromMarketUrl(parameters.marketUrl)?.let { appPackageName ->
                        CommonLibInternal.installedAppArray.filterNotMyApp(context.packageName).contains(appPackageName)
                    } == true
                ) {
                    null
                } else {
                    ImageIaa(parameters)
                }
            }
        }
        else {
            // The HTML branch is also the fallback for a store that never saved the flag.
            HtmlIaaParameters.fromSharedPreferencesOrNull(context, sharedPref)?.let { parameters ->

                return if (
                    CommonLibInternal.bypassInstalledApp &&
                    getAppPackageNameFromMarketUrl(parameters.url)?.let { appPackageName ->
                        CommonLibInternal.installedAppArray.filterNotMyApp(context.packageName).contains(appPackageName)
                    } == true
                ) {
                    null
                } else {
                    HtmlIaa(parameters)
                }
            }
        }
        return null
    }

    /**
     * Parse setting IAA parameters from a JSON object
     */
    fun parseSettingIaaParametersOrNull(context: Context, jsonObject: JSONObject): AbstractIaa.IaaParameters? {
        // Uses the same image-first order as parseIaaWithDetailsOrNull, so a setting IAA and a
        // normal IAA from the same JSON resolve to the same type.
        return parseParametersOrNull(context, jsonObject)
    }

    /**
     * Holds the two IaaDetails forms returned with a parsed IAA, each fixing the last constructor
     * argument to a per-kind constant.
     */
    object IaaDetailsDataClass {
        class ImageIaaDetails(
            iaaId: Int,
            type: String
        ) : FocusChangeListener(iaaId, null, null, type, 1)

        class HtmlIaaDetails(
            iaaId: Int,
            url: String?,
            title: String?,
            type: String
        ) : FocusChangeListener(iaaId, url, title, type, 2)
    }
}
