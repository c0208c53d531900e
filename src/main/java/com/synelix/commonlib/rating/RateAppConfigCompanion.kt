/*
 * Builds a RateAppConfig of first, click-no and click-yes counts, either from a remote config
 * JSONObject or from shared preferences, and can also remove those three preference entries. The
 * keys come from string resources, which is the only use made of the Activity. A missing or
 * non-numeric value becomes -1, which RateAppManager treats as turning that stage off.
 */
package com.synelix.commonlib.rating

import android.app.Activity
import android.content.SharedPreferences
import com.synelix.commonlib.R
import org.json.JSONObject
import rateapp.RateAppConfig

internal object RateAppConfigCompanion {
    fun fromJsonObject(activity: Activity, jsonObject: JSONObject): RateAppConfig {
        val firstCount = jsonObject.optInt(activity.getString(R.string.sys_info_firstRateAppCount), -1)
        val clickNoCount = jsonObject.optInt(activity.getString(R.string.sys_info_clickNoRateAppCount), -1)
        val clickYesCount = jsonObject.optInt(activity.getString(R.string.sys_info_clickYesRateAppCount), -1)
        return RateAppConfig(firstCount, clickNoCount, clickYesCount)
    }

    fun fromSharedPreferences(activity: Activity, sharedPref: SharedPreferences): RateAppConfig {
        // The preference keys differ from the JSON keys; saveRateAppConfig in RateAppManager maps
        // one set onto the other.
        val firstCount = sharedPref.getInt(activity.getString(R.string.pref_key_FirstRateAppCounter), -1)
        val clickNoCount = sharedPref.getInt(activity.getString(R.string.pref_key_RetryRateAppCounterClickNo), -1)
        val clickYesCount = sharedPref.getInt(activity.getString(R.string.pref_key_RetryRateAppCounterClickYes), -1)
        return RateAppConfig(firstCount, clickNoCount, clickYesCount)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so later reads
     * in the same process already see the keys gone.
     */
    fun clearFromSharedPreferences(activity: Activity, sharedPref: SharedPreferences) {
        sharedPref.edit()
                .remove(activity.getString(R.string.pref_key_FirstRateAppCounter))
                .remove(activity.getString(R.string.pref_key_RetryRateAppCounterClickNo))
                .remove(activity.getString(R.string.pref_key_RetryRateAppCounterClickYes))
                .apply()
    }
}
