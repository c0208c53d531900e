/*
 * Receives Application lifecycle callbacks and forwards each one to a single shared
 * ActivityLifecycleHandler. While each Activity lives, it also listens for time, time zone and
 * date changes. registerActivityLifecycleCallbacks must run first: until then
 * getActivityLifecycleHandler returns null and every forward is skipped.
 */
package com.synelix.mbid.loginsdk.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.annotation.Nullable
import com.synelix.mbid.loginsdk.receiver.TimeChangeReceiver

class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var activityLifecycleHandler: ActivityLifecycleHandler? = null
        private var instance: ActivityLifecycleListener? = null
        private var configuration: ComponentCallbacks? = null

        @Nullable
        fun getActivityLifecycleHandler(): ActivityLifecycleHandler? {
            return activityLifecycleHandler
        }

        fun registerActivityLifecycleCallbacks(application: Application) {
            // The null check makes repeated calls register only once, which avoids delivering each
            // callback twice.
            if (instance == null) {
                instance = ActivityLifecycleListener()
                application.registerActivityLifecycleCallbacks(instance)
            }
            if (activityLifecycleHandler == null) {
                activityLifecycleHandler = ActivityLifecycleHandler()
            }
        }
    }

    /**
     * One receiver object is shared by every Activity this listener sees, and each Activity
     * registers it separately.
     */
    private var timeChangeReceiver: BroadcastReceiver? = TimeChangeReceiver()

    override fun onActivityResumed(activity: Activity) {
        activityLifecycleHandler?.onActivityResumed(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        activityLifecycleHandler?.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        activityLifecycleHandler?.onActivityStopped(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityLifecycleHandler?.onActivityCreated(activity)
        // 註冊時間變更廣播
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        // The receiver is registered on the Activity, so it stays tied to that Activity until
        // onActivityDestroyed unregisters it.
        activity.registerReceiver(timeChangeReceiver, intentFilter)
    }

    override fun onActivityPaused(activity: Activity) {
        activityLifecycleHandler?.onActivityPaused(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        activityLifecycleHandler?.onActivityDestroyed(activity)
        // Activity 移除時取消接收時間變更廣播
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered with this Activity, and that case is only printed.
            activity.unregisterReceiver(timeChangeReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
