/*
 * Decides when to show a rate-app dialog, using counters and status kept in the library's private
 * shared preferences. onStop stamps the leave time. onStart counts a visit only after more than
 * three minutes away, and checks whether the stored threshold for the current status has been
 * reached. If it has, the counter is reset and the dialog shown; if not, the counter goes up by
 * one. The dialog buttons store the new status, and processRemoteConfig stores or clears the
 * thresholds.
 */
package com.synelix.commonlib.rating

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.CommonLibInternal
import com.synelix.commonlib.R
import org.json.JSONObject

internal object RateAppManager {

    /**
     * These are stored under pref_key_RateAppStatus. An absent status is read as FIRST.
     */
    private const val RATE_APP_STATUS_FIRST = 1
    private const val RATE_APP_STATUS_CLICK_NO = 2
    private const val RATE_APP_STATUS_CLICK_YES = 3

    private fun getCommonLibSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
    }

    /**
     * JSON fields that are missing are stored as -1, which turns off the matching stage in
     * shouldShowRateDialog.
     */
    private fun saveRateAppConfig(activity: Activity, updateJsonObject: JSONObject) {
        val rateAppConfig = RateAppConfigCompanion.fromJsonObject(activity, updateJsonObject)
        val sharedPref = getCommonLibSharedPreferences(activity)

        sharedPref.edit()
                .putInt(activity.getString(R.string.pref_key_FirstRateAppCounter), rateAppConfig.firstCount)
                .putInt(activity.getString(R.string.pref_key_RetryRateAppCounterClickNo), rateAppConfig.clickNoCount)
                .putInt(activity.getString(R.string.pref_key_RetryRateAppCounterClickYes), rateAppConfig.clickYesCount)
                .apply()
    }

    private fun clearRateAppConfig(activity: Activity) {
        val sharedPref = getCommonLibSharedPreferences(activity)
        RateAppConfigCompanion.clearFromSharedPreferences(activity, sharedPref)
    }

    /**
     * Example with status FIRST and firstCount 3: counted visits see counters 0, 1 and 2, return
     * false and are incremented. The fourth sees 3 and returns true. A threshold of -1, or an
     * unknown status, always gives false.
     */
    private fun shouldShowRateDialog(activity: Activity) : Boolean {
        val sharedPref = getCommonLibSharedPreferences(activity)
        val rateAppConfig = RateAppConfigCompanion.fromSharedPreferences(activity, sharedPref)
        val rateAppStatus = sharedPref.getInt(activity.getString(R.string.pref_key_RateAppStatus), RATE_APP_STATUS_FIRST)
        val retryCounter = sharedPref.getInt(activity.getString(R.string.pref_key_RetryRateAppNumber), 0)

        when (rateAppStatus) {
            RATE_APP_STATUS_FIRST -> {
                val targetCount = rateAppConfig.firstCount
                if (targetCount != -1 && retryCounter >= targetCount) {
                    return true
                }
            }

            RATE_APP_STATUS_CLICK_NO-> {
                val targetCount = rateAppConfig.clickNoCount
                if (targetCount != -1 && retryCounter >= targetCount) {
                    return true
                }
            }

            // After a yes, the dialog can come back only once the counter is reached and the
            // installed version code is higher than the one saved when yes was clicked.
            RATE_APP_STATUS_CLICK_YES -> {
                val versionCode = CommonLibInternal.getVersionCode(activity, 0)
                val prevVersionCode = sharedPref.getInt(activity.getString(R.string.pref_key_RateAppYesVersion), 0)
                val targetCount = rateAppConfig.clickYesCount
                if (targetCount != -1 &&
                        retryCounter >= targetCount &&
                        versionCode > prevVersionCode) {
                    return true
                }
            }
        }

        return false
    }

    private fun incrementCounter(activity: Activity) {
        val sharedPref = getCommonLibSharedPreferences(activity)
        val counterPrefKey = R.string.pref_key_RetryRateAppNumber
        val currentCounter = sharedPref.getInt(activity.getString(counterPrefKey), 0)
        sharedPref.edit().putInt(activity.getString(counterPrefKey), currentCounter + 1).apply()
    }

    private fun resetCounter(activity: Activity) {
        getCommonLibSharedPreferences(activity)
                .edit()
                .putInt(activity.getString(R.string.pref_key_RetryRateAppNumber), 0)
                .apply()
    }

    private fun recordClickingYes(activity: Activity) {
        val versionCode = CommonLibInternal.getVersionCode(activity, 0)
        val sharedPref = getCommonLibSharedPreferences(activity)
        sharedPref.edit()
                .putInt(activity.getString(R.string.pref_key_RateAppStatus), RATE_APP_STATUS_CLICK_YES)
                .putInt(activity.getString(R.string.pref_key_RateAppYesVersion), versionCode)
                .apply()
    }

    private fun recordClickingNo(activity: Activity) {
        getCommonLibSharedPreferences(activity)
                .edit()
                .putInt(activity.getString(R.string.pref_key_RateAppStatus), RATE_APP_STATUS_CLICK_NO)
                .apply()
    }

    /**
     * The counter is reset before showing. A new count therefore starts from 0 even when
     * showRateDialog returns early for a finishing activity.
     */
    private fun triggerCounter(activity: Activity, callback: CommonLib.RateCallback?) {
        val shouldShowRateDialog = shouldShowRateDialog(activity)
        if (shouldShowRateDialog) {
            resetCounter(activity)
            showRateDialog(activity, callback)
        } else {
            incrementCounter(activity)
        }
    }

    private fun showRateDialog(activity: Activity, callback: CommonLib.RateCallback?) {
        // A finishing activity gets no dialog and no onShowRate call.
        if (activity.isFinishing) {
            return
        }

        try {
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setMessage(R.string.commonlib_rate_app_text)
                    .setPositiveButton("   " + activity.getString(R.string.commonlib_ok) + "   ", DialogInterface.OnClickListener { di, which -> onYesRate(activity, di, which) })
                    .setNegativeButton(R.string.commonlib_not_now, DialogInterface.OnClickListener { di, which -> onNoRate(activity, di, which) })
                    .setOnCancelListener(DialogInterface.OnCancelListener { di -> onCancelRate(activity, di) })
                    .show()
            // Reached only when show() returned without throwing, so onShowRate is never called
            // for a dialog that failed to appear.
            callback?.onShowRate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The public entry points used by the dialog's listeners, each passing straight through to a
     * private recorder.
     */
    fun onYesRate(activity: Activity, di: DialogInterface, whick: Int) {
        recordYesAndOpenMarket(activity, di, whick)
    }

    fun onNoRate(activity: Activity, di: DialogInterface, whick: Int) {
        recordNoClick(activity, di, whick)
    }

    /**
     * Cancelling with back or by touching outside is recorded exactly like "not now".
     */
    fun onCancelRate(activity: Activity, di: DialogInterface) {
        recordCancelClick(activity, di)
    }

    /**
     * Three minutes in milliseconds: the time away needed before onStart counts a visit.
     */
    private val COUNTER_TRIGGER_TIME = 180000L

    @JvmStatic
    private fun recordYesAndOpenMarket(activity: Activity, di: DialogInterface, which: Int) {
        recordClickingYes(activity)
        CommonLib.openMarket(activity)
    }

    @JvmStatic
    private fun recordNoClick(activity: Activity, di: DialogInterface, which: Int) {
        recordClickingNo(activity)
    }

    @JvmStatic
    private fun recordCancelClick(activity: Activity, whick: DialogInterface) {
        recordClickingNo(activity)
    }

    /**
     * When enabled, the JSON thresholds overwrite the stored ones. When disabled, they are
     * removed, so later reads give -1 and no dialog is shown. Status and counter are left as they
     * are.
     */
    fun processRemoteConfig(activity: Activity, jsonObject: JSONObject, fetchRateAppFrequencyEnabled: Boolean) {
        if (fetchRateAppFrequencyEnabled) {
            saveRateAppConfig(activity, jsonObject)
        } else {
            clearRateAppConfig(activity)
        }
    }

    private fun shouldTriggerCounter(): Boolean {
        return LastLeaveTimeSingleton.hasLeftLongEnough(COUNTER_TRIGGER_TIME)
    }

    /**
     * The leave time lives only in memory, so the first onStart after the process starts always
     * counts.
     */
    fun onStart(activity: Activity, callback: CommonLib.RateCallback?) {
        if (shouldTriggerCounter()) {
            triggerCounter(activity, callback)
        }
    }

    /**
     * Only records the leave time; onStart compares against it.
     */
    fun onStop(context: Context) {
        LastLeaveTimeSingleton.updateByCurrentTime()
    }
}
