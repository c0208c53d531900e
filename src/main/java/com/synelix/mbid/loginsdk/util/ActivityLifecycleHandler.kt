/*
 * Keeps the Activity most recently created or resumed, and clears it when that same Activity
 * pauses or is destroyed. Each newly current Activity is passed to every registered listener. The
 * listeners and the foreground flag live in the companion, so all instances share them.
 * notifyMessage reads that flag to choose between opening BounceNotifyActivity with the email and
 * sending a local push through LocalPushUtil.
 */
package com.synelix.mbid.loginsdk.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.synelix.mbid.loginsdk.BounceNotifyActivity
import com.safedk.android.utils.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * 監聽生命週期、緩存最上層的Activity
 */
class ActivityLifecycleHandler {
    abstract class ActivityAvailableListener {
        open fun available(activity: Activity) {}
    }

    companion object {
        /**
         * True from a resume until the next pause.
         */
        private var isForeground = false
        private var isFinishing = false
        private var isDestroyed = false
        /**
         * ConcurrentHashMap rejects null keys and values, so calling addActivityAvailableListener
         * with a null key or listener throws NullPointerException.
         */
        private val sActivityAvailableListeners: MutableMap<String?, ActivityAvailableListener?> = ConcurrentHashMap()

        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    @SuppressLint("StaticFieldLeak")
    private var curActivity: Activity? = null

    /**
     * A null activity clears the current one without notifying listeners.
     */
    fun setCurActivity(activity: Activity?) {
        curActivity = activity
        if (activity != null) {
            for (listener in sActivityAvailableListeners.values) {
                listener?.available(activity)
            }
        }
    }

    fun onActivityStarted(activity: Activity?) {}
    fun onActivityResumed(activity: Activity) {
        isForeground = true
        isFinishing = false
        isDestroyed = false
        setCurActivity(activity)
    }

    fun onActivityPaused(activity: Activity) {
        isForeground = false
        isFinishing = true
        // The identity check keeps a pause of an older Activity from clearing one that has already
        // become current.
        if (activity === curActivity) {
            curActivity = null
        }
    }

    fun onActivityStopped(activity: Activity) {}
    /**
     * Listeners are notified here and again on resume, so they may receive the same Activity
     * twice.
     */
    fun onActivityCreated(activity: Activity?) {
        isFinishing = false
        isDestroyed = false
        setCurActivity(activity)
    }

    fun onActivityDestroyed(activity: Activity) {
        isDestroyed = true
        if (activity === curActivity) {
            curActivity = null
        }
    }

    fun addActivityAvailableListener(key: String?, listener: ActivityAvailableListener?) {
        sActivityAvailableListeners[key] = listener
        if (curActivity != null && listener != null) {
            // A newly added listener is called at once when an Activity is already current.
            listener.available(curActivity!!)
        }
    }

    fun removeActivityAvailableListener(key: String?) {
        sActivityAvailableListeners.remove(key)
    }

    fun notifyMessage(email: String) {
        if (isForeground) {
            val it = Intent(MBIDInternal.getApplicationContext(), BounceNotifyActivity::class.java)
            it.putExtra(Intent.EXTRA_EMAIL, email)
            // NEW_TASK is needed because the start comes from the application context, not from an
            // Activity.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(MBIDInternal.getApplicationContext(), it)
        } else {
            val localPushUtil = LocalPushUtil()
            localPushUtil.sendLocalPush(email)
        }
    }
}
