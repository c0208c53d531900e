/*
 * Offers two entry points: process records the install time on first run, registers if needed,
 * then starts the remote-config fetch whose result arrives through a callback, while processV2
 * creates an ACPSWebView, loads the URL and returns the view for the caller.
 */
package com.synelix.commonlib.init

import android.app.Activity
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.register.RegisterProcessor

internal object InitProcessor {

    fun process(activity: Activity, checkUpdateEnabled: Boolean, fetchRateAppFrequencyEnabled: Boolean, callback: CommonLib.InitCallback?) {
        InstallTimeManager.saveInstallTimeIfNecessary(activity)

        RegisterProcessor.tryRegisterIfNotRegistered(activity)

        val options = RemoteConfigProcessor.RemoteConfigOptions(checkUpdateEnabled, fetchRateAppFrequencyEnabled, callback)
        RemoteConfigProcessor.getAndProcessRemoteConfig(activity, options)
    }

    fun processV2(activity: Activity, url: String): ACPSWebView {
        val acpsWebView = ACPSWebView(activity)
        acpsWebView.loadUrl1(url)
        return acpsWebView
    }
}
