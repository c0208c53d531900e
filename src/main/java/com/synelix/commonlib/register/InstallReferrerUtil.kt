/*
 * Reads the Play install referrer through InstallReferrerClient, then either logs a one-time
 * "newInstall" event or also hands the referrer string to a caller. checkInstallReferrer and
 * fetchReferrer each build a client on an IO coroutine and attach a listener. In that listener's
 * setup callback, the ReferrerDetails are read and the connection is ended. When the running
 * versionName matches the referrer's installVersion, the app id, locale, timestamps, uuid and
 * decoded referrer parameters are sent as a KibanaRequest. A shared-preferences flag, set after
 * the first successful read, keeps that log from being attempted again. fetchReferrer also reports
 * its outcome through FetchCallback.
 */
package com.synelix.commonlib.register

import android.content.Context
import android.content.pm.PackageManager
import android.os.RemoteException
import android.util.ArrayMap
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.R
import com.synelix.commonlib.protocal.ClientProxy
import com.synelix.commonlib.protocal.CommonLibRequest
import com.synelix.commonlib.protocal.KibanaRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.net.URLDecoder
import java.util.Locale

object InstallReferrerUtil {

    /**
     * Receives fetchReferrer's outcome, possibly off the main thread. onFetched gets the raw
     * referrer string. onError gets a short code such as no_play_services_SERVICE_MISSING or
     * install_referrer_DEVELOPER_ERROR. onNeedRetry signals a temporary state: Play services
     * updating, or the referrer service disconnecting during setup.
     */
    interface FetchCallback {
        fun onFetched(referrer: String)

        fun onError(errorMessage: String)

        fun onNeedRetry()
    }

    private const val TAG = "InstallReferrerUtil"

    /**
     * Returns at once if the newInstall log was already recorded; otherwise it connects on an IO
     * coroutine, and all results are handled inside CheckReferrerStateListener, so the caller
     * learns nothing. Unlike fetchReferrer, it neither checks Play services first nor catches
     * errors from building or connecting the client.
     */
    fun checkInstallReferrer(context: Context) {
        if (hasSentReferrerLog(context)) return
        // A new scope is built per call and not kept, so there is no handle to cancel the launched
        // work.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(CheckReferrerStateListener(referrerClient, context))
        }
    }

    fun fetchReferrer(context: Context, fetchCallback: FetchCallback) {
        // Play services are checked before any connection so that a missing, disabled or outdated
        // service yields a named error code.
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (result != ConnectionResult.SUCCESS) {
            // Maps the status to a name for the log and error code. SUCCESS cannot reach this
            // branch, and any unlisted code leaves the name blank, so the error is just
            // no_play_services_.
            val resultName = when (result) {
                ConnectionResult.SUCCESS -> "SUCCESS"
                ConnectionResult.SERVICE_MISSING -> "SERVICE_MISSING"
                ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "SERVICE_VERSION_UPDATE_REQUIRED"
                ConnectionResult.SERVICE_DISABLED -> "SERVICE_DISABLED"
                ConnectionResult.SERVICE_INVALID -> "SERVICE_INVALID"
                ConnectionResult.SERVICE_UPDATING -> "SERVICE_UPDATING"
                else -> ""
            }
            Log.w(TAG, "Google Play Service $resultName")
            // SERVICE_UPDATING is treated as passing, so the caller is asked to retry instead of
            // receiving an error.
            if (result == ConnectionResult.SERVICE_UPDATING) {
                fetchCallback.onNeedRetry()
            } else {
                fetchCallback.onError("no_play_services_$resultName")
            }
            return
        }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val referrerClient = InstallReferrerClient.newBuilder(context).build()
                referrerClient.startConnection(FetchReferrerStateListener(referrerClient, context, fetchCallback))
            } catch (e: SecurityException) {
                Log.e(TAG, e.message.toString())
                fetchCallback.onError("install_referrer_SecurityException")
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
                // Other exceptions become a code built from their simple class name, e.g.
                // install_referrer_NullPointerException.
                fetchCallback.onError("install_referrer_${e::class.java.simpleName}")
            }
        }
    }

    /**
     * Reads the flag recording that the newInstall step finished; it is false when never set, and
     * it shares its file and key with setSentReferrerLog.
     */
    fun hasSentReferrerLog(context: Context): Boolean {
        val sharePref = context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE)
        return sharePref.getBoolean(context.getString(R.string.pref_key_hasSentReferrerLog), false)
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background.
     */
    fun setSentReferrerLog(context: Context) {
        context.getSharedPreferences(context.getString(R.string.lib_shared_pref_name), Context.MODE_PRIVATE).edit()
            .putBoolean(context.getString(R.string.pref_key_hasSentReferrerLog), true).apply()
    }

    /**
     * Listener for checkInstallReferrer. OK reads the referrer, logs newInstall when versions
     * match and sets the flag. SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED end the connection
     * and log the code; any other code is ignored here.
     */
    internal class CheckReferrerStateListener(
        private val referrerClient: InstallReferrerClient,
        private val context: Context
    ) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            Log.v(TAG, "onInstallReferrerSetupFinished")
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    try {
                        // The details are fetched while connected, and endConnection follows once
                        // every field has been read.
                        val response: ReferrerDetails = referrerClient.installReferrer
                        val referrerUrl = response.installReferrer
                        val referrerClickTime: Long = response.referrerClickTimestampSeconds
                        val appInstallTime: Long = response.installBeginTimestampSeconds
                        val installVersion = response.installVersion
                        referrerClient.endConnection()
                        Log.v(TAG, "OK/Install Referrer: $referrerUrl")
                        Log.v(TAG, "OK/Referrer Click Time: $referrerClickTime")
                        Log.v(TAG, "OK/App Install Time: $appInstallTime")
                        val packageName = context.packageName
                        var versionName: String
                        try {
                            versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
                        } catch (e: PackageManager.NameNotFoundException) {
                            versionName = ""
                            e.printStackTrace()
                        }
                        // Sends only when the running versionName equals the version the referrer
                        // was recorded for: installed as 1.2.0 and still 1.2.0 sends, but after an
                        // update to 1.3.0 nothing is sent.
                        if (versionName == installVersion) {
                            val bodyMap = ArrayMap<String, Any?>()
                            bodyMap["appId"] = packageName
                            // Gives e.g. "en-US"; a locale without a country gives "en-".
                            bodyMap["locale"] = Locale.getDefault().language + "-" + Locale.getDefault().country
                            bodyMap["clickTime"] = referrerClickTime
                            bodyMap["installTime"] = appInstallTime
                            bodyMap["uuid"] = CommonLib.getUuid(context)
                            bodyMap["installVersion"] = installVersion

                            // Treats the referrer as a query string:
                            // utm_source=google&utm_medium=cpc adds utm_source→google and
                            // utm_medium→cpc. Pieces without '=' are skipped, anything after a
                            // second '=' is dropped, and a referrer key such as uuid overwrites
                            // the value set above.
                            val params = referrerUrl.split("&").toTypedArray()
                            for (i in params.indices) {
                                val kv = params[i].split("=").toTypedArray()
                                if (kv.size > 1) {
                                    bodyMap[URLDecoder.decode(kv[0])] = URLDecoder.decode(kv[1])
                                }
                            }
                            val tracker = KibanaRequest("newInstall", bodyMap)
                            // When ClientProxy.instance gives null, nothing is sent, yet the flag
                            // below is still set.
                            ClientProxy.instance(context)?.sendRequest(CommonLibRequest().KIBANA_LOG, tracker)
                        }
                        // Set after any successful read, even when the versions differ, so later
                        // checkInstallReferrer calls return early and the event is not attempted
                        // again.
                        setSentReferrerLog(context)
                    } catch (e: Exception) {
                        referrerClient.endConnection()
                        Log.e(TAG, "OK/" + e.message)
                    }
                }

                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    referrerClient.endConnection()
                    Log.e(TAG, "SERVICE_UNAVAILABLE")
                }

                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    referrerClient.endConnection()
                    Log.e(TAG, "FEATURE_NOT_SUPPORTED")
                }
            }
        }

        override fun onInstallReferrerServiceDisconnected() {}
    }

    /**
     * Performs the same read and one-time newInstall log as CheckReferrerStateListener, but checks
     * the flag itself and reports each handled response code to fetchCallback.
     */
    internal class FetchReferrerStateListener(
        private val referrerClient: InstallReferrerClient,
        private val context: Context,
        private val fetchCallback: FetchCallback,
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    try {
                        val response: ReferrerDetails = referrerClient.installReferrer
                        val referrerUrl = response.installReferrer
                        val referrerClickTime: Long = response.referrerClickTimestampSeconds
                        val appInstallTime: Long = response.installBeginTimestampSeconds
                        val installVersion = response.installVersion
                        referrerClient.endConnection()
                        Log.d(TAG, "Install Referrer = $referrerUrl")
                        Log.d(TAG, "Click Timestamp = $referrerClickTime")
                        Log.d(TAG, "Install Timestamp = $appInstallTime")
                        // The flag is checked here because fetchReferrer connects without checking
                        // it; the referrer still reaches the caller either way.
                        if (!hasSentReferrerLog(context)) {
                            try {
                                val packageName = context.packageName
                                var versionName: String
                                try {
                                    versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
                                } catch (e: PackageManager.NameNotFoundException) {
                                    versionName = ""
                                    e.printStackTrace()
                                }
                                if (versionName == installVersion) {
                                    val bodyMap = ArrayMap<String, Any?>()
                                    bodyMap["appId"] = packageName
                                    bodyMap["locale"] = Locale.getDefault().language + "-" + Locale.getDefault().country
                                    bodyMap["clickTime"] = referrerClickTime
                                    bodyMap["installTime"] = appInstallTime
                                    bodyMap["uuid"] = CommonLib.getUuid(context)
                                    bodyMap["installVersion"] = installVersion

                                    val params = referrerUrl.split("&").toTypedArray()
                                    for (i in params.indices) {
                                        val kv = params[i].split("=").toTypedArray()
                                        if (kv.size > 1) {
                                            bodyMap[URLDecoder.decode(kv[0])] = URLDecoder.decode(kv[1])
                                        }
                                    }
                                    val tracker = KibanaRequest("newInstall", bodyMap)
                                    ClientProxy.instance(context)?.sendRequest(CommonLibRequest().KIBANA_LOG, tracker)
                                }
                                setSentReferrerLog(context)
                            } catch (e: Exception) {
                                Log.e(TAG, "OK/" + e.message)
                            }
                        }
                        // If onFetched itself throws, the last catch below also calls onError.
                        fetchCallback.onFetched(referrerUrl)
                    } catch (e: RemoteException) {
                        referrerClient.endConnection()
                        Log.e(TAG, e.message.toString())
                        fetchCallback.onError("install_referrer_RemoteException")
                    } catch (e: IllegalStateException) {
                        referrerClient.endConnection()
                        Log.e(TAG, e.message.toString())
                        fetchCallback.onError("install_referrer_IllegalStateException")
                    } catch (e: Exception) {
                        referrerClient.endConnection()
                        Log.e(TAG, e.message.toString())
                        fetchCallback.onError("install_referrer_${e::class.java.simpleName}")
                    }
                }

                InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                    referrerClient.endConnection()
                    fetchCallback.onError("install_referrer_DEVELOPER_ERROR")
                }

                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    referrerClient.endConnection()
                    fetchCallback.onError("install_referrer_FEATURE_NOT_SUPPORTED")
                }

                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    referrerClient.endConnection()
                    fetchCallback.onError("install_referrer_SERVICE_UNAVAILABLE")
                }

                InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                    // the connection to the install referrer service was lost while fetching the referrer
                    fetchCallback.onNeedRetry()
                }
            }
        }

        /**
         * A disconnect after setup is ignored; only SERVICE_DISCONNECTED reported during setup
         * asks the caller to retry.
         */
        override fun onInstallReferrerServiceDisconnected() {
        }
    }
}
