/*
 * Caches the access token, refresh token, user UUID and both expiry timestamps in memory, loading
 * each from shared preferences on first read (the refresh token from encrypted preferences) and
 * writing through on every set. Setting the access-token expiry also schedules a one-time
 * WorkManager job ten minutes before that expiry. getActiveAccessToken decides from the stored
 * status and the expiry seconds, corrected by a server-clock offset, whether to return the cached
 * token, call MBIDApi to refresh it with refreshTokenCallback, or report a failure. Refresh
 * failures set the status, sometimes clear all tokens, and can launch a re-login activity once
 * while the config flags allow it.
 */
package com.synelix.mbid.loginsdk.util

import android.app.PendingIntent
import android.content.Intent
import android.text.TextUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.synelix.mbid.loginsdk.ReLoginNotifyActivity
import com.synelix.mbid.loginsdk.data.model.ErrorResp
import com.synelix.mbid.loginsdk.data.model.MBIDSysInfo
import com.synelix.mbid.loginsdk.interfaces.AccessTokenCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDGeneralCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDHttpCallback
import com.synelix.mbid.loginsdk.network.MBIDApi
import com.synelix.mbid.loginsdk.worker.RefreshTokenWorker
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.Response

/**
 * Singleton object that manages access tokens and provides utility functions for accessing related data and scheduling refresh tasks.<br></br><br></br>
 * Retrieval of the current access token data will be conducted in the following order:
 *
 *  1.  When the object is first accessed during the app's lifetime, it will fetch the token data from the shared preferences.<br></br>
 *  1.  If the refresh token is present, and it has already expired, an empty string is returned for the refresh token and the "re-login" dialog is notified<br></br>
 *
 */
object AccessTokenManager {
    /**
     * The same tag is used to schedule and to cancel, so cancelling by tag before enqueueing
     * replaces the refresh job that was scheduled before.
     */
    const val REFRESH_WORKER_TAG = "refresh_token_work"

    /**
     * An empty value counts as not loaded, so while the stored token is also empty every read goes
     * back to shared preferences.
     */
    var currentAccessToken: String = ""
        get() {
            if (TextUtils.isEmpty(field)) field = MBIDSharedPref.getMBIDAccessToken()
            return field
        }
        set(value) {
            field = value
            MBIDSharedPref.setMBIDAccessToken(value)
        }
    /**
     * Zero means not loaded; the accessTokenExpiresAt getter then reads shared preferences again.
     */
    private var currentAccessTokenExpiresAtField: Long = 0
    /**
     * Reading this has side effects: once a positive stored expiry is behind the device clock, the
     * expiry is written as 0, the re-login dialog is requested and an empty string is returned,
     * but the cached token itself is not cleared.
     */
    internal var currentRefreshToken: String = ""
        set(value) {
            field = value
            EncryptedSharedPref(MBIDInternal.getApplicationContext()).setRefreshToken(field)
        }
        get() {
            if (TextUtils.isEmpty(field)) field = EncryptedSharedPref(MBIDInternal.getApplicationContext()).getRefreshToken() ?: ""
            // Uses only the device clock in seconds, without MBID_LAST_TIMESTAMP_OFFSET; for
            // example expiry 1000 and now 1001 gives an empty result.
            if (refreshTokenExpiresAt > 0 && refreshTokenExpiresAt < System.currentTimeMillis() / 1000) {
                refreshTokenExpiresAt = 0
                notifyReLoginDialog()
                return ""
            }
            return field
        }
    private var currentRefreshTokenExpiresAtField: Long = 0

    /**
     * getActiveAccessToken branches on this: the expired, revoked, used and logout states
     * short-circuit every later call until setTokenData sets SUCCESS_REFRESH again.
     */
    var currentRefreshTokenStatus: ActiveTokenReason = ActiveTokenReason.FAILURE_NON_LOGIN

    /**
     * Holds the id of the most recently enqueued refresh request; it is not cleared when that work
     * is cancelled.
     */
    var currentWorkUUID: UUID? = null
    /**
     * When true, the next getActiveAccessToken call first asks the server for its time; the flag
     * is cleared before that request, so each setting triggers one server check.
     */
    var isSystemChange: Boolean = false

    /**
     * Stores the current UUID / user ID.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var currentUUID: String = ""
        get() {
            // An empty string counts as not loaded, the same convention as currentAccessToken.
            if (field == "") field = MBIDSharedPref.getUUID()
            return field
        }
        set(value) {
            field = value
            MBIDSharedPref.setUUID(field)
        }

    /**
     * Retrieves the access token expiration timestamp.<br></br><br></br>
     *  - When the object is initially accessed, it will fetch the token data from the shared preferences<br></br>
     *  - Stores a Unix timestamp representing the access token expiration time (in seconds)
     */
    @Suppress("MemberVisibilityCanBePrivate", "WeakerAccess")
    var accessTokenExpiresAt: Long
        get() {
            // Seconds since the epoch; 0 also means no expiry, since every expiry check first
            // requires a value above 0.
            if (currentAccessTokenExpiresAtField == 0L) currentAccessTokenExpiresAtField = MBIDSharedPref.getMBIDAccessTokenExpiresAt()
            return currentAccessTokenExpiresAtField
        }
        set(value) = setCurrentAccessTokenExpiresAt(value)

    /**
     * Seconds since the epoch; 0 disables the expiry checks here and in getActiveAccessToken.
     */
    internal var refreshTokenExpiresAt: Long
        get() {
            if (currentRefreshTokenExpiresAtField == 0L) currentRefreshTokenExpiresAtField = MBIDSharedPref.getMBIDRefreshTokenExpiresAt()
            return currentRefreshTokenExpiresAtField
        }
        set(value) {
            currentRefreshTokenExpiresAtField = value
            MBIDSharedPref.setMBIDRefreshTokenExpiresAt(currentRefreshTokenExpiresAtField)
        }

    /**
     * Order matters: assigning accessTokenExpiresAt goes through setCurrentAccessTokenExpiresAt,
     * which may reschedule the refresh worker, and setting the status to SUCCESS_REFRESH lifts any
     * earlier failure status that getActiveAccessToken would otherwise keep reporting.
     */
    fun setTokenData(accessToken: String, accessTokenExpire: Long, refreshToken: String, refreshTokenExpire: Long): Boolean {
        currentAccessToken = accessToken
        this.accessTokenExpiresAt = accessTokenExpire
        currentRefreshToken = refreshToken
        this.refreshTokenExpiresAt = refreshTokenExpire
        currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_REFRESH
        return true
    }

    /**
     * Same as the other overload, but also stores the user UUID first.
     */
    fun setTokenData(
        mbIdUuid: String,
        accessToken: String,
        accessTokenExpire: Long,
        refreshToken: String,
        refreshTokenExpire: Long
    ): Boolean {
        currentUUID = mbIdUuid
        currentAccessToken = accessToken
        this.accessTokenExpiresAt = accessTokenExpire
        currentRefreshToken = refreshToken
        this.refreshTokenExpiresAt = refreshTokenExpire
        currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_REFRESH
        return true
    }

    /**
     * The value is stored before the auto-refresh check, so the expiry is saved even when auto
     * refresh is off.
     */
    private fun setCurrentAccessTokenExpiresAt(value: Long) {
        currentAccessTokenExpiresAtField = value
        MBIDSharedPref.setMBIDAccessTokenExpiresAt(currentAccessTokenExpiresAtField)
        if (!MBIDInternal.internal.MBID_ENABLE_AUTO_REFRESH_TOKEN) return

        // The expiry is in seconds and converted to milliseconds; for an expiry 30 minutes away
        // the job runs after about 20 minutes.
        val triggerTime = calculateDelayTime(targetTimestampMillis = TimeUnit.SECONDS.toMillis(value), minutesBeforeTarget = 10)
        // Zero means less than ten minutes remain or the expiry is 0; the method returns before
        // cancelling, so an earlier scheduled job stays in place.
        if (triggerTime == 0L) return

        WorkManager.getInstance(MBIDInternal.getApplicationContext()).apply {
            // Cancelling first means this method leaves at most one pending job with this tag.
            cancelAllWorkByTag(REFRESH_WORKER_TAG)
            val workRequest = OneTimeWorkRequest.Builder(RefreshTokenWorker::class.java)
                .addTag(REFRESH_WORKER_TAG)
                .setInitialDelay(triggerTime, TimeUnit.MILLISECONDS)
                .build()
            currentWorkUUID = workRequest.id
            enqueue(workRequest)
        }
    }

    /**
     * Calculates the delay from now until the moment that lies the given number of minutes before the target timestamp.
     *
     * @param targetTimestampMillis The timestamp when something is scheduled to happen.
     * @param minutesBeforeTarget The number of minutes before the target timestamp when you want to trigger an event or action.
     *
     * @return The delay time in milliseconds until the trigger time from the designated moment.
     *         If the trigger time has already passed, the function returns 0.
     */
    private fun calculateDelayTime(targetTimestampMillis: Long, minutesBeforeTarget: Int): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // For example target 1,000,000 ms with 10 minutes (600,000 ms) gives trigger 400,000; at
        // now 100,000 the delay is 300,000, and at now 400,000 or later it is 0.
        val triggerTimeMillis = targetTimestampMillis - TimeUnit.MINUTES.toMillis(minutesBeforeTarget.toLong())

        return if (triggerTimeMillis > currentTimeMillis) {
            // Trigger time is in the future, calculate the delay time
            triggerTimeMillis - currentTimeMillis
        } else {
            // Trigger time has already passed, no need to set a delay
            0L
        }
    }

    /**
     * Cancels all scheduled refresh tasks.
     */
    fun cancelAllRefreshWork() {
        val workManager = WorkManager.getInstance(MBIDInternal.getApplicationContext())
        workManager.cancelAllWorkByTag(REFRESH_WORKER_TAG)
        // Also prunes finished work records held by WorkManager.
        workManager.pruneWork()
    }

    /**
     * A new callback is built per refresh call; every failure path ends in notifyReLoginDialog,
     * while success only updates the status.
     */
    internal fun refreshTokenCallback(callback: AccessTokenCallback?) = object : MBIDGeneralCallback() {
        @Suppress("JsonObjectAsCacheKey")
        override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
            super.failure(responseBody, response, error)

            if (responseBody != null) {
                try {
                    // An empty body makes Gson return null, so reading code throws and the catch
                    // reports FAILURE_UNKNOWN; a code that is missing or not listed falls to else.
                    when (Gson().fromJson(responseBody, ErrorResp::class.java).code) {
                        "token_inactive" -> {
                            // Inactive keeps the stored tokens, and getActiveAccessToken does not
                            // short-circuit on this status, so a later call checks the expiries
                            // again.
                            currentRefreshTokenStatus = ActiveTokenReason.FAILURE_REFRESH_INACTIVE
                            callback?.active(false, "", currentRefreshTokenStatus, responseBody)
                        }

                        "token_expired" -> {
                            currentRefreshTokenStatus = ActiveTokenReason.FAILURE_REFRESH_TOKEN_EXPIRED
                            callback?.active(false, "", currentRefreshTokenStatus, responseBody)
                            // The callback runs before the tokens are cleared, so code inside it
                            // still sees the old values.
                            resetTokenSeries()
                        }

                        "token_revoked" -> {
                            currentRefreshTokenStatus = ActiveTokenReason.FAILURE_REFRESH_REVOKED
                            callback?.active(false, "", currentRefreshTokenStatus, responseBody)
                            resetTokenSeries()
                        }

                        "token_used" -> {
                            currentRefreshTokenStatus = ActiveTokenReason.FAILURE_REFRESH_USED
                            callback?.active(false, "", currentRefreshTokenStatus, responseBody)
                            resetTokenSeries()
                        }

                        else -> {
                            currentRefreshTokenStatus = ActiveTokenReason.FAILURE_REFRESH
                            callback?.active(false, "", currentRefreshTokenStatus, responseBody)
                        }
                    }
                } catch (e: Throwable) {
                    currentRefreshTokenStatus = ActiveTokenReason.FAILURE_UNKNOWN
                    callback?.active(false, "", currentRefreshTokenStatus, "")
                }

            } else {
                currentRefreshTokenStatus = ActiveTokenReason.FAILURE_UNKNOWN
                callback?.active(false, "", currentRefreshTokenStatus, "")
            }
            // Shown at most once per setting of MBID_NOTIFY_RELOGIN_DIALOG, because
            // notifyReLoginDialog clears that flag.
            notifyReLoginDialog()
        }

        override fun success(responseBody: String?, response: Response?, request: Request?) {
            super.success(responseBody, response, request)
            currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_REFRESH
            // Delivers whatever currentAccessToken holds at this moment; nothing in this callback
            // stores tokens from the response.
            callback?.active(true, currentAccessToken, currentRefreshTokenStatus, responseBody ?: "")
        }
    }

    /**
     * Each assignment goes through its setter, so the empties are also written to storage; an
     * expiry of 0 schedules no new job, existing jobs are not cancelled, and the status is left
     * unchanged.
     */
    internal fun resetTokenSeries() {
        currentAccessToken = ""
        accessTokenExpiresAt = 0L
        currentRefreshToken = ""
        refreshTokenExpiresAt = 0L
    }

    /**
     * Retrieves a valid access token for the backend API and delivers it through the callback.<br></br><br></br>
     * Also includes logic to determine the current login / token status of the user:
     *
     *  - Token expired
     *  - Logged out by the user (or the app for token revocation), etc.
     */
    fun getActiveAccessToken(callback: AccessTokenCallback?) {
        // The expired, revoked and used states report failure and clear tokens on every call,
        // logout reports without clearing, and all other states fall through to the expiry checks.
        when (currentRefreshTokenStatus) {
            ActiveTokenReason.FAILURE_REFRESH_TOKEN_EXPIRED -> {
                callback?.active(false, "", ActiveTokenReason.FAILURE_REFRESH_TOKEN_EXPIRED, "")
                resetTokenSeries()
                return
            }

            ActiveTokenReason.FAILURE_REFRESH_REVOKED -> {
                callback?.active(false, "", ActiveTokenReason.FAILURE_REFRESH_REVOKED, "")
                resetTokenSeries()
                return
            }

            ActiveTokenReason.FAILURE_REFRESH_USED -> {
                callback?.active(false, "", ActiveTokenReason.FAILURE_REFRESH_USED, "")
                resetTokenSeries()
                return
            }

            ActiveTokenReason.FAILURE_LOGOUT -> {
                callback?.active(false, "", ActiveTokenReason.FAILURE_LOGOUT, "")
                return
            }

            else -> {
                // Server-time path: runs once after isSystemChange is set, and the result arrives
                // asynchronously through the HTTP callback.
                if (isSystemChange) {
                    isSystemChange = false
                    MBIDApi().getSysInfo(object : MBIDHttpCallback() {
                        override fun success(responseBody: String?, response: Response?, request: Request?) {
                            super.success(responseBody, response, request)
                            // Without a timestamp, the last line checks with the device clock instead.
                            val sysTime: Number? = (Gson().fromJson(responseBody, MBIDSysInfo::class.java)).timestamp
                            sysTime?.toLong()?.let {
                                // Offset in seconds is server time minus device time; for example
                                // server 1,000,100 and device 1,000,000 give 100, added to the
                                // device clock in later checks.
                                MBIDInternal.internal.MBID_LAST_TIMESTAMP_OFFSET = it - System.currentTimeMillis() / 1000
                                MBIDInternal.updateConfig(MBIDInternal.getInternal())
                                // Compares directly with server time; this branch sets the expired
                                // status without clearing tokens, which the next call does through
                                // the first branch of the when.
                                if (refreshTokenExpiresAt > 0 && refreshTokenExpiresAt < it) {
                                    currentRefreshTokenStatus = ActiveTokenReason.FAILURE_REFRESH_TOKEN_EXPIRED
                                    callback?.active(false, "", currentRefreshTokenStatus, "")
                                } else if (accessTokenExpiresAt > 0 && accessTokenExpiresAt < it) {
                                    // Only the access token has expired, so a refresh is requested
                                    // and the result is reported through refreshTokenCallback.
                                    MBIDApi().refreshToken(refreshTokenCallback(callback))
                                } else {
                                    currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_CACHE
                                    callback?.active(true, currentAccessToken, currentRefreshTokenStatus, "")
                                }
                            }
                            if (sysTime == null) getActiveAccessToken(callback)
                        }

                        // The flag is already cleared, so this checks with the device clock and the
                        // stored offset.
                        override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                            super.failure(responseBody, response, error)
                            getActiveAccessToken(callback)
                        }
                    })
                } else {
                    // For example expiry 1,000,050, device time 1,000,000 and offset 100 give
                    // 1,000,050 < 1,000,100, so the refresh token counts as expired.
                    if (refreshTokenExpiresAt > 0
                        && refreshTokenExpiresAt < System.currentTimeMillis() / 1000 + MBIDInternal.internal.MBID_LAST_TIMESTAMP_OFFSET
                    ) {
                        currentRefreshTokenStatus = ActiveTokenReason.FAILURE_REFRESH_TOKEN_EXPIRED
                        callback?.active(false, "", currentRefreshTokenStatus, "")
                        return
                    }

                    // The refresh token is still valid here, so an expired access token leads to a
                    // network refresh and otherwise the cached token is returned.
                    if (accessTokenExpiresAt > 0 && accessTokenExpiresAt < System.currentTimeMillis() / 1000 + MBIDInternal.internal.MBID_LAST_TIMESTAMP_OFFSET) {
                        MBIDApi().refreshToken(refreshTokenCallback(callback))
                    } else {
                        currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_CACHE
                        callback?.active(true, currentAccessToken, currentRefreshTokenStatus, "")
                    }
                }
            }
        }
    }

    internal fun notifyReLoginDialog() {
        // Passes the configured redirect class name, which may be null; then no pending intent is
        // attached.
        notifyReLoginDialog(MBIDInternal.internal.MBID_REDIRECT_CLASS)
    }

    private fun notifyReLoginDialog(className: String?) {
        // built-in UI notification
        if (MBIDInternal.internal.MBID_ENABLE_BUILT_IN_LOGOUT_DIALOG
            && MBIDInternal.internal.MBID_NOTIFY_RELOGIN_DIALOG
        ) {
            // The flag is cleared and saved before launching, so later failures do not start the
            // activity again until it is set back to true.
            MBIDInternal.internal.MBID_NOTIFY_RELOGIN_DIALOG = false
            MBIDInternal.updateConfig(MBIDInternal.getInternal())
            val intent = Intent(MBIDInternal.getApplicationContext(), ReLoginNotifyActivity::class.java)
            // Needed because the activity is started from the application context, which has no
            // task of its own.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            className?.let {
                try {
                    // If the class cannot be found, the stack trace is printed and the activity is
                    // still started without the pendingIntent extra.
                    val cls = Class.forName(className)
                    val shadowIntent = Intent(MBIDInternal.getApplicationContext(), cls)
                    // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one
                    // pending intent and update its target.
                    val shadowPendingIntent = PendingIntent.getActivity(
                        MBIDInternal.getApplicationContext(),
                        0,
                        shadowIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    intent.putExtra("pendingIntent", shadowPendingIntent)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
            // Started from the application context, so the call does not depend on a visible
            // activity.
            MBIDInternal.getApplicationContext().startActivity(intent)
        }
    }
}
