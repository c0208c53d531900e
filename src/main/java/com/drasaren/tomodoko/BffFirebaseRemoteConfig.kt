/*
 * Sets up Firebase Remote Config once per process. It applies the bundled XML defaults, starts a
 * fetch-and-activate, and activates the real-time updates it is sent. getInstance builds the
 * single instance under a lock, and the init block wires every Task to listener lambdas kept in
 * the companion object. Those lambdas only log and report to Crashlytics, so callers read values
 * through remoteConfig.
 */
package com.drasaren.tomodoko

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

/**
 * Process-wide singleton obtained through getInstance. Only the Activity passed on the first call
 * is used to scope the fetch callback.
 */
class BffFirebaseRemoteConfig private constructor(activity: Activity) {
    /**
     * Every value a caller reads comes from here, falling back to the XML defaults until fetched
     * values are activated.
     */
    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    init {
        // The returned task is not awaited, so fetchAndActivate below starts without waiting for
        // the defaults to be written.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // The completion listener is tied to the Activity and is removed when it stops, while the
        // failure listener has no such scope.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity, onFetchComplete)
            .addOnFailureListener(onFetchFailure)

        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                Log.d(TAG, "Config update error with code: " + error.code, error)
                recordExceptionToCrashlytics(error)
            }

            override fun onUpdate(configUpdate: ConfigUpdate) {
                Log.d(TAG, "Updated keys: " + configUpdate.updatedKeys)
                // Real-time updates arrive fetched but not yet active, so activate is needed
                // before getters return the new values.
                remoteConfig.activate()
                    .addOnCompleteListener(onActivateComplete)
                    .addOnFailureListener(onActivateFailure)
            }
        })
    }

    companion object {
        private const val TAG = "BffFirebaseRemoteConfig"
        private const val REMOTE_CONFIG_UNKNOWN_ERROR = "remoteConfigUnknownError"
        const val FIRST_FRIEND_TEMPLATE = "first_friend_template"

        @Volatile
        private var INSTANCE: BffFirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(activity: Activity) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BffFirebaseRemoteConfig(activity).also {
                    INSTANCE = it
                }
            }

        /**
         * task.result is true only when activation changed the active values. Canceled tasks
         * carry no exception, so a generic Throwable is recorded instead.
         */
        private val onFetchComplete: (Task<Boolean>) -> Unit = { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "[fetch] Config params updated: ${task.result}")
            } else if (task.isCanceled) {
                // A fetch that failed without being canceled is reported by onFetchFailure
                // instead, so it is not recorded here.
                Log.d(TAG, "fetch firebaseRemoteConfig failed")
                logToCrashlytics("fetch")
                recordExceptionToCrashlytics(Throwable(REMOTE_CONFIG_UNKNOWN_ERROR))
            }
        }

        private val onFetchFailure: (Exception) -> Unit = { exception ->
            Log.d(TAG, "fetch firebaseRemoteConfig error: ${exception.message}")
            logToCrashlytics("fetch")
            recordExceptionToCrashlytics(exception)
        }

        private val onActivateComplete: (Task<Boolean>) -> Unit = { task ->
            if (task.isSuccessful) {
                Log.d(TAG, "[activate] Config params updated: ${task.result}")
            } else {
                // This branch takes any unsuccessful task, failed or canceled; for a failure,
                // onActivateFailure also runs with the real exception.
                Log.d(TAG, "activate firebaseRemoteConfig failed")
                logToCrashlytics("activate")
                recordExceptionToCrashlytics(Throwable(REMOTE_CONFIG_UNKNOWN_ERROR))
            }
        }

        private val onActivateFailure: (Exception) -> Unit = { exception ->
            Log.d(TAG, "activate firebaseRemoteConfig error: ${exception.message}")
            logToCrashlytics("activate")
            recordExceptionToCrashlytics(exception)
        }
    }
}
