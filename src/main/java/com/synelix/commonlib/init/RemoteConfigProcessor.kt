/*
 * Fetches remote config and fans the result out: getAndProcessRemoteConfig builds a request from
 * local config data and hands it to GetConfigTask, whose callback passes the returned JSON to the
 * update and rating processors with the caller's options.
 */
package com.synelix.commonlib.init

import android.app.Activity
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.CommonLibInternal
import com.synelix.commonlib.network.InternetHelper
import com.synelix.commonlib.rating.RateAppManager
import com.synelix.commonlib.update.UpdateProcessor
import org.json.JSONObject

internal object RemoteConfigProcessor {

    internal class RemoteConfigOptions(val checkUpdateEnabled: Boolean, val fetchRateAppFrequencyEnabled: Boolean, val callback: CommonLib.InitCallback?)

    fun getAndProcessRemoteConfig(activity: Activity, options: RemoteConfigOptions) {
        /**
         * The request body comes from CommonLibInternal.getConfigData; a string that is not a JSON
         * object throws here before any fetch starts.
         */
        val json = JSONObject(CommonLibInternal.getConfigData(activity))
        val getConfigTask = InternetHelper.GetConfigTask { jsonObject: JSONObject? -> processRemoteConfig(jsonObject, activity, options) }
        getConfigTask.execute(activity, json)
    }

    private fun processRemoteConfig(json: JSONObject?, activity: Activity, options: RemoteConfigOptions) {
        // A null result ends processing, so neither the update check nor rating handling runs.
        if (json == null) return

        if (options.checkUpdateEnabled) {
            UpdateProcessor.processRemoteConfig(activity, json, options.callback)
        }

        // Rating handling runs whether or not update checking is enabled;
        // fetchRateAppFrequencyEnabled is only passed through.
        RateAppManager.processRemoteConfig(activity, json, options.fetchRateAppFrequencyEnabled)
    }

}
