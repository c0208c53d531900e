/*
 * Turns a remote configuration JSON into an update decision and shows the matching dialog.
 * processRemoteConfig reads version thresholds and app ids from the JSON and compares the
 * installed version code against them. It then shows a forced-update dialog that stays open, shows
 * an optional-update dialog, or does nothing. Both positive buttons open the market for the
 * configured app id. The caller's InitCallback is notified only after a dialog has been shown.
 */
package com.synelix.commonlib.update

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.CommonLibInternal
import com.synelix.commonlib.R

import model.UpdateConfig
import model.UpdateType

import org.json.JSONObject

internal object UpdateProcessor {

    class ForcedUpdate(val appId: String) : UpdateType()
    class OptionalUpdate(val appId: String) : UpdateType()
    object NoUpdate : UpdateType()

    object UpdateConfigCompanion {
        /**
         * Missing keys default to version 0 and an empty app id, so a JSON without thresholds
         * gives no update for any version code above 0.
         */
        fun fromJsonObject(activity: Activity, jsonObject: JSONObject): UpdateConfig {
            val forced = jsonObject.optInt(activity.getString(R.string.sys_info_forcedUpdateVersion), 0)
            val optional = jsonObject.optInt(activity.getString(R.string.sys_info_optionalUpdateVersion), 0)
            val forcedAppId = jsonObject.optString(activity.getString(R.string.sys_info_forcedUpdateAppId), "")
            val optionalAppId = jsonObject.optString(activity.getString(R.string.sys_info_optionalUpdateAppId), "")

            return UpdateConfig(forced, optional, forcedAppId, optionalAppId)
        }
    }

    private fun determineUpdateType(
        activity: Activity,
        updateConfig: UpdateConfig
    ): UpdateType {
        val versionCode = CommonLibInternal.getVersionCode(
            activity,
            Int.MAX_VALUE
        )

        // Thresholds are inclusive: with forcedUpdateVersion 12, codes 12 and below are forced.
        // Forced wins when both apply; for example, code 10 with forced 12 and optional 15 gives
        // ForcedUpdate.
        val isForced = versionCode <= updateConfig.forcedUpdateVersion
        val isOptional = versionCode <= updateConfig.optionalUpdateVersion

        return when {
            isForced -> UpdateProcessor.ForcedUpdate(updateConfig.forcedUpdateAppId)
            isOptional -> UpdateProcessor.OptionalUpdate(updateConfig.optionalUpdateAppId)
            else -> UpdateProcessor.NoUpdate
        }
    }

    private fun onForcedUpdatePositiveButtonClicked(activity: Activity, appId: String) {
        CommonLib.openMarket(activity, appId)
    }

    private fun onOptionalUpdatePositiveButtonClicked(activity: Activity, appId: String) {
        CommonLib.openMarket(activity, appId)
    }

    /**
     * Returns without showing anything if the activity is finishing. Exceptions from building or
     * showing the dialog are printed, and the callback is then skipped.
     */
    private fun showForcedUpdate(activity: Activity, appId: String, InitCallback: CommonLib.InitCallback?) {
        if (activity.isFinishing) return

        try {
            val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(R.string.commonlib_forced_update_text)
                .setPositiveButton(R.string.commonlib_ok) { _, _ -> }
                .create()
            // The dialog must be shown before getButton returns the button, so the listener is
            // replaced only after show.
            dialog.show()
            // Replaced on the shown button so that a click does not dismiss the dialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                onForcedUpdatePositiveButtonClicked(activity, appId)
            }
            InitCallback?.onShowForceUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The optional dialog also ignores back presses, but Not now closes it without action, and any
     * button click dismisses it.
     */
    private fun showOptionalUpdate(activity: Activity, appId: String, InitCallback: CommonLib.InitCallback?) {
        if (activity.isFinishing) return

        try {
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(R.string.commonlib_optional_update_text)
                .setPositiveButton(R.string.commonlib_ok) { _, _ ->
                    onOptionalUpdatePositiveButtonClicked(activity, appId)
                }
                .setNegativeButton(R.string.commonlib_not_now) { _, _ -> }
                .show()
            InitCallback?.onShowOptionalUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun processRemoteConfig(
        activity: Activity,
        jsonObject: JSONObject,
        InitCallback: CommonLib.InitCallback?
    ) {
        val updateType = determineUpdateType(
            activity,
            UpdateConfigCompanion.fromJsonObject(activity, jsonObject)
        )

        when (updateType) {
            is ForcedUpdate -> showForcedUpdate(activity, updateType.appId, InitCallback)
            is OptionalUpdate -> showOptionalUpdate(activity, updateType.appId, InitCallback)
            // Neither threshold is reached, so no dialog is shown and no callback is made.
            NoUpdate -> {}
        }
    }
}
