/*
 * Keeps per-app IAA state in the common library's SharedPreferences, obtained through IaaManager's
 * getCommonLibSharedPreferences extension, and builds the JSON object describing that state for an
 * IAA query. incrementGetIaaRunCount raises a run counter, and processType copies that counter and
 * the current time whenever a promotion type arrives. getAppInfoCollectionQueryUrl reads those
 * values back, together with history, install time and which stored package ids have a launcher
 * activity. initializeNeedCheckAppIdsIfHasNotBeenDone seeds the stored id list from resources
 * once, and saveNeedCheckInstallApps replaces it from a JSON response.
 */
package com.synelix.commonlib.iaa

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.synelix.commonlib.CommonLibInternal
import com.synelix.commonlib.R

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object IaaUserDataManager {
    fun incrementGetIaaRunCount(context: Context) {
        with(IaaManager) { (context).getCommonLibSharedPreferences() }.let { sharedPreferences ->
            val resources = context.resources
            // A missing counter reads as 0, so the first call stores 1.
            val currentRunCount = sharedPreferences.getInt(resources.getString(R.string.pref_key_Run_Count), 0)
            val editor = sharedPreferences.edit()
            editor.putInt(context.resources.getString(R.string.pref_key_Run_Count), currentRunCount + 1)
            editor.apply()
        }
    }

    fun initializeNeedCheckAppIdsIfHasNotBeenDone(activity: Activity) {
        val sharedPreferences = with(IaaManager) { (activity).getCommonLibSharedPreferences() }
        if (
            sharedPreferences.getBoolean(
                activity.resources.getString(R.string.pref_key_IsProcessInstallApps),
                false
            )
        ) {
            // The flag is only set together with the id list below, so the resource list is copied
            // at most once and later updates from saveNeedCheckInstallApps are never overwritten
            // by it.
            return // has been done before
        }
        else {
            // The resource array is stored as JSON text, e.g. ["com.a","com.b"], which is the form
            // getAppInfoCollectionQueryUrl parses back with JSONArray.
            activity.resources.getStringArray(R.array.need_check_app_ids)
                .toList()
                .let { originalNeedCheckIds ->
                    JSONArray(originalNeedCheckIds)
                }.let { jsonArray ->
                    val editor = sharedPreferences.edit()
                    editor.putBoolean(activity.resources.getString(R.string.pref_key_IsProcessInstallApps), true)
                    editor.putString(activity.resources.getString(R.string.iaa_app_ids), jsonArray.toString())
                    editor.apply()
                }
        }
    }

    /**
     * Returns a JSONObject rather than a URL: the map from CommonLibInternal.getConfigData with
     * the state fields added, any of which replace config entries under the same key.
     */
    fun getAppInfoCollectionQueryUrl(
        context: Context,
        excludePromotions: Boolean,
        extra: JSONObject?
    ): JSONObject {
        val commonSharedPref = with(IaaManager) { (context).getCommonLibSharedPreferences() }
        val history = commonSharedPref.getString(context.getString(R.string.iaa_history_json_name), "")
        val lastIAATime = commonSharedPref.getLong(context.getString(R.string.pref_key_Last_IAA_Time), 0L)
        // -1 marks that no setting IAA is stored; the settingIaaId field is then left out.
        val settingIaaId = commonSharedPref.getInt(context.getString(R.string.pref_key_setting_iaa_id), -1)
        var checkInstallAppsResult = JSONArray()
        var iaaAppIdsArray: JSONArray? = null

        // With the bypass set no apps are queried: installedApps stays an empty array and
        // needCheckInstallAppsSize is left out.
        if (!CommonLibInternal.bypassInstalledApp) {
            val iaaAppIds = commonSharedPref.getString(
                context.getString(R.string.iaa_app_ids),
                "[]"
            )

            // Only apps that expose a launcher activity are found by this query.
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

            try {
                val needCheckAppIdsArray = JSONArray(iaaAppIds)
                // Assigned only after parsing succeeds, so malformed stored text leaves it null
                // and the size field is omitted.
                iaaAppIdsArray = needCheckAppIdsArray

                // Get app list, and will be used to check needInstallApp
                val appList = context.packageManager.queryIntentActivities(
                    mainIntent,
                    0
                )
                val appIdsLen = needCheckAppIdsArray.length()
                // The guard is needed because the do-while runs its body once before testing x <
                // appIdsLen.
                if (appIdsLen > 0) {
                    //for needInstallApp app
                    var j = 0
                    do {
                        val x = j + 1
                        for (imageInfo in appList){
                            val app = imageInfo.activityInfo
                            // Ids are matched against each launcher activity's processName; break
                            // stops at the first match, so each stored id is added at most once
                            // and results follow the stored id order.
                            if (needCheckAppIdsArray.getString(j) == app.processName) {
                                checkInstallAppsResult.put(app.processName)
                                break
                            }
                        } //end for
                        j = x
                    } while (x < appIdsLen)
                } //end if >0

            } catch (e: JSONException) {
                // On a parse failure the query is still built, with whatever matches were
                // collected before the exception.
                e.printStackTrace()
            }
        }

        val installedTime = commonSharedPref.getLong(context.getString(R.string.pref_key_Installed_Time), -1L)
        val runCount = commonSharedPref.getInt(context.getString(R.string.pref_key_Run_Count), 0)
        val lastIAARunCount = commonSharedPref.getInt(context.getString(R.string.pref_key_Last_IAA_Run_Count), 0)

        return CommonLibInternal.getConfigData(context).toMutableMap().let {
            it["installedApps"] = checkInstallAppsResult
            it["installedTime"] = installedTime
            iaaAppIdsArray?.let { needCheckAppIds ->
                it["needCheckInstallAppsSize"] = needCheckAppIds.length()
            }
            it["lastIAATime"] = lastIAATime
            it["fewIAA"] = excludePromotions
            // History is sent under the same resource key it is stored under, as the raw stored
            // string.
            it[context.getString(R.string.iaa_history_json_name)] = history
            it["runCount"] = runCount
            it["lastIAARunCount"] = lastIAARunCount
            extra?.apply {
                // extra is embedded as its JSON text, a string value, not as a nested object.
                it["extra"] = toString()
            }
            if (settingIaaId >= 0) {
                it["settingIaaId"] = settingIaaId
            }

            JSONObject(it)
        }
    }

    fun saveNeedCheckInstallApps(context: Context, jsonObject: JSONObject) {
        // Without the key the stored list is left as it is; when present, optString stores an
        // array's JSON text, which getAppInfoCollectionQueryUrl can parse again.
        if (jsonObject.has(context.getString(R.string.need_check_install_apps))) {
            val needCheckInstallApps = jsonObject.optString(context.getString(R.string.need_check_install_apps))
            val editor = with(IaaManager) { (context).getCommonLibSharedPreferences() }.edit()
            editor.putString(context.resources.getString(R.string.iaa_app_ids), needCheckInstallApps)
            editor.apply()
        }
    }

    fun saveHistoryString(context: Context, jsonObject: JSONObject) {
        val editor = with(IaaManager) { (context).getCommonLibSharedPreferences() }.edit()
        val history = jsonObject.optString(context.getString(R.string.iaa_history_json_name))
        // The stored history is overwritten on every call; a missing key stores an empty string.
        editor.putString(context.getString(R.string.iaa_history_json_name), history)
        editor.apply()
    }

    fun saveIaaId(context: Context, jsonObject: JSONObject) {
        val editor = with(IaaManager) { (context).getCommonLibSharedPreferences() }.edit()
        // A missing id is saved as -1.
        val iaaId = jsonObject.optInt(context.getString(R.string.iaa_id), -1)

        editor.putInt(context.getString(R.string.pref_key_IAA_id), iaaId)
        editor.apply()
    }

    fun processType(context: Context, jsonObject: JSONObject) {
        val commonSharedPref = with(IaaManager) { (context).getCommonLibSharedPreferences() }
        val editor = commonSharedPref.edit()
        val type = jsonObject.optString(context.getString(R.string.iaa_type))
        // Only a promotion type records the current run count and time that
        // getAppInfoCollectionQueryUrl later reports as lastIAARunCount and lastIAATime; for any
        // other type the editor is applied with no changes.
        if (context.getString(R.string.iaa_type_promotion) == type) {
            val currentTime = System.currentTimeMillis()
            val currentRunCount = commonSharedPref.getInt(context.getString(R.string.pref_key_Run_Count), 0)
            editor.putInt(context.getString(R.string.pref_key_Last_IAA_Run_Count), currentRunCount)
            editor.putLong(context.getString(R.string.pref_key_Last_IAA_Time), currentTime)
        }
        editor.apply()
    }

}
