/*
 * Wraps an external sign-in SDK and a backend token endpoint in one process-wide object. Its SDK
 * callbacks are turned into suspend functions, and a backend token is kept in the local database.
 * updateBFFToken reads the stored token, asks the SDK for a current access token, sends both to
 * the refresh endpoint and stores the new token on success. Refresh failures with certain reasons
 * or codes are posted as events on tokenRefreshError. Other failures are logged to Crashlytics.
 * The email request and verify calls resolve to results holding either the SDK response or a
 * parsed error.
 */
package com.drasaren.tomodoko.mbid

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.drasaren.tomodoko.auth.BffAuthManager
import com.drasaren.tomodoko.auth.TokenRefreshError
import com.drasaren.tomodoko.backend.auth.AuthApiService
import com.drasaren.tomodoko.data.RequestErrorBody
import com.drasaren.tomodoko.data.db.AppDatabase
import com.drasaren.tomodoko.data.mbid.MBIDError
import com.drasaren.tomodoko.data.mbid.MBIDErrorResponse
import com.drasaren.tomodoko.data.mbid.MBIDRequestVerificationResult
import com.drasaren.tomodoko.data.mbid.MBIDVerifyResult
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.synelix.mbid.loginsdk.MBIDLogin
import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp
import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp
import com.synelix.mbid.loginsdk.interfaces.AccessTokenCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDRequestVerifyCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDVerifyCallback
import com.synelix.mbid.loginsdk.network.MBIDApi
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import com.synelix.mbid.loginsdk.util.ActiveTokenReason
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from getInstance. SDK setup runs only from
 * onCreate, so this object has to be added as an observer to a lifecycle for that setup to happen.
 */
class MBIDManager private constructor(val applicationContext: Context) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "MBIDManager"
        private const val BFF_AUTH_INDEX = 813

        /**
         * Volatile makes the write done inside the synchronized block visible to threads that take
         * the unsynchronized first check in getInstance.
         */
        @Volatile
        private var instance: MBIDManager? = null

        /**
         * Double-checked locking builds at most one instance. The context from the first call is
         * kept, and contexts passed on later calls are ignored.
         */
        fun getInstance(applicationContext: Context): MBIDManager {
            return instance ?: synchronized(this) {
                instance ?: MBIDManager(applicationContext).also { instance = it }
            }
        }
    }

    val bffAuthManager: BffAuthManager by lazy {
        BffAuthManager.getInstance(applicationContext)
    }

    /**
     * Calls the factory object as a function, once, on first use. The built instance is reused
     * afterwards.
     */
    private val retrofit by lazy {
        RetrofitFactory(this)()
    }

    /**
     * Every read of this property creates a new service from the shared retrofit instance.
     */
    private val apiService: AuthApiService
        get() = retrofit.create(AuthApiService::class.java)

    // LiveData for token refresh error events from MBIDManager
    private val _tokenRefreshErrorEvent = SingleLiveEvent<TokenRefreshError>()
    /**
     * Read-only view of the event source that getActiveMBIDAccessToken and updateBFFToken post to.
     * Posting with postValue lets those events come from background threads.
     */
    val tokenRefreshError: LiveData<TokenRefreshError> = _tokenRefreshErrorEvent

    /**
     * Resolves to the SDK's access token on success and to null on every failure; it never throws.
     * For example, reason FAILURE_REFRESH_REVOKED with signOutWhenFailed true posts
     * TOKEN_REFRESH_FAIL and then resumes with null. The same reason with false only resumes with
     * null.
     */
    private suspend fun getActiveMBIDAccessToken(signOutWhenFailed: Boolean = false): String? {
        return suspendCoroutine { continuation ->
            try {
                AccessTokenManager
                    .getActiveAccessToken(object : AccessTokenCallback() {
                        override fun active(
                            success: Boolean,
                            accessToken: String,
                            reason: ActiveTokenReason,
                            rawResp: String
                        ) {
                            super.active(success, accessToken, reason, rawResp)
                            if (success) {
                                continuation.resume(accessToken)
                            } else {
                                // The four refresh-token reasons below are handled without
                                // logging. Any other reason logs the raw response and records the
                                // reason name as an exception.
                                when (reason) {
                                    ActiveTokenReason.FAILURE_REFRESH_TOKEN_EXPIRED,
                                    ActiveTokenReason.FAILURE_REFRESH_REVOKED,
                                    ActiveTokenReason.FAILURE_REFRESH_USED,
                                    ActiveTokenReason.FAILURE_REFRESH_INACTIVE -> {
                                        if (signOutWhenFailed) {
                                            _tokenRefreshErrorEvent.postValue(TokenRefreshError.TOKEN_REFRESH_FAIL)
                                        }
                                    }
                                    else -> {
                                        logToCrashlytics(rawResp)
                                        recordExceptionToCrashlytics(Throwable(reason.name))
                                    }
                                }
                                // Shared by both branches of the when, so the caller is resumed
                                // once on any failure.
                                continuation.resume(null)
                            }
                        }
                    })
            } catch (e: Exception) {
                recordExceptionToCrashlytics(e)
                continuation.resume(null)
            }
        }
    }

    /**
     * Runs the load on the IO dispatcher so the database read stays off the caller's thread.
     */
    private suspend fun getCacheToken(): String? {
        return withContext(Dispatchers.IO) {
            return@withContext BffTokenLoader(this@MBIDManager).load()
        }
    }

    /**
     * Returns whatever the SDK logout call returns.
     */
    fun clearUserData() = MBIDApi().logout()

    /**
     * Drops the stored BFF token, the one setBFFToken keeps, so the next start reads as signed out.
     */
    suspend fun clearTokenData() {
        AppDatabase.getInstance(applicationContext).bffAuthDao().deleteAll()
    }

    suspend fun getBFFToken(): String? {
        return getCacheToken()
    }

    /**
     * Each !! throws when its field is null. The catch turns that, or any SDK exception, into
     * false. Otherwise the result of setTokenData is returned as is.
     */
    fun injectTokenData(loginResult: LoginResultV2): Boolean {
        return try {
            AccessTokenManager.setTokenData(
                loginResult.mb_id_user_info?.uuid!!,
                loginResult.mb_id_access_token!!,
                loginResult.mb_id_access_token_expires_at!!,
                loginResult.mb_id_refresh_token!!,
                loginResult.mb_id_refresh_token_expires_at!!
            )
        } catch (e: Exception) {
            false
        }
    }


    /**
     * Example: a default locale of en_US gives local "en-US" and country "us".
     */
    override fun onCreate(owner: LifecycleOwner) {
        Log.d(TAG, "ON_CREATE")
        val builder = MBIDLogin.Builder().apply {
            local = "${Locale.getDefault().language}-${Locale.getDefault().country}"
            country = Locale.getDefault().country.lowercase()
            enableEmailUrlScheme = false
            enableDevMode = false
            enableBuiltInLogoutDialog = false
        }
        MBIDLogin().init(builder)
    }

    /**
     * A failure response that parses into an error resolves to a result with a null response and
     * the error. If parsing fails, the coroutine throws the SDK's error, or the parse exception
     * when the SDK gave none.
     */
    suspend fun requestEmailVerification(email: String): MBIDRequestVerificationResult {
        return suspendCoroutine { continuation ->
            try {
                MBIDApi().requestEmailVerify(
                    email,
                    false,
                    object : MBIDRequestVerifyCallback() {
                        override fun failure(response: String, error: Throwable?) {
                            super.failure(response, error)
                            Log.d(TAG, "fail to request email verification with response: $response")
                            try {
                                val errorResponse = Gson().fromJson(response, MBIDErrorResponse::class.java)
                                // A null parse result throws here and falls to the catch below,
                                // like malformed JSON does.
                                val mbidError = MBIDError(errorResponse!!)
                                continuation.resume(
                                    MBIDRequestVerificationResult(
                                        null,
                                        mbidError
                                    )
                                )
                            } catch (e: Exception) {
                                logToCrashlytics("request email verification raw response: $response")
                                if (error?.message != null) {
                                    logToCrashlytics("raw error message: ${error.message}")
                                }
                                if (error != null)
                                    continuation.resumeWithException(error)
                                else
                                    continuation.resumeWithException(e)
                            }
                        }

                        override fun success(resp: SampleRequestVerifyResp) {
                            super.success(resp)
                            continuation.resume(MBIDRequestVerificationResult(resp))
                        }
                    })
            } catch (e: Exception) {
                // Reached only if requestEmailVerify itself throws before a callback resumes the
                // coroutine.
                continuation.resumeWithException(e)
            }
        }
    }

    suspend fun setBFFToken(token: String) {
        // The one token row, keyed BFF_AUTH_INDEX, is replaced.
        BffTokenSaver(AppDatabase.getInstance(applicationContext), token).save()
    }

    /**
     * Declares IOException for Java callers. Network errors from the refresh call are not caught
     * here and reach the caller.
     */
    @Throws(IOException::class)
    suspend fun updateBFFToken(): String? {
        Log.d(TAG, "update bff token")
        // With no stored token the method returns null without any network call.
        getCacheToken()?.let { bffToken ->
            Log.d(TAG, "with bff token")
            // Passing false means a refresh-token failure here posts no event. A null access token
            // is still sent in the body.
            val mbidToken = getActiveMBIDAccessToken(false)
            val res = apiService.refreshBffToken(
                "Bearer $bffToken",
                AuthApiService.RefreshBffTokenBody(mbidToken)
            )
            if (res.isSuccessful) {
                // On a successful response the body is assumed present. The new token is saved
                // before it is returned.
                val newBFFToken = res.body()!!.bff_token
                setBFFToken(newBFFToken)
                return res.body()!!.bff_token
            } else {
                res.errorBody()?.let { errorBody ->
                    val errorResponse = try {
                        // The error body is read once, logged, then parsed. Only
                        // JsonParseException is caught, and it gives a null errorResponse that
                        // lands in the else branch.
                        Gson().fromJson(
                            errorBody.string().also { logToCrashlytics(it) },
                            RequestErrorBody::class.java
                        )
                    } catch (e: JsonParseException) {
                        null
                    }

                    when (errorResponse?.code) {
                        // Code 40199 posts TOKEN_REVOKED and returns the old stored token
                        // unchanged.
                        40199 -> {
                            _tokenRefreshErrorEvent.postValue(TokenRefreshError.TOKEN_REVOKED)
                            return bffToken
                        }

                        40190 -> {
                            // Code 40190 calls the SDK again with signOutWhenFailed true. A
                            // refresh-token failure there posts TOKEN_REFRESH_FAIL. The returned
                            // token is discarded, and the old token is returned.
                            getActiveMBIDAccessToken(true)
                            return bffToken
                        }

                        else -> {
                            recordExceptionToCrashlytics(Throwable("CANNOT_ISSUE_BFF_TOKEN"))
                        }
                    }
                }
            }
            // Any other failure, including one with no error body, keeps and returns the old
            // token.
            return bffToken
        }
        return null
    }

    /**
     * Follows the same pattern as requestEmailVerification. A parsable failure resolves to a
     * result carrying the error. An unparsable one throws the SDK error, or the parse exception
     * when the SDK gave none.
     */
    suspend fun verifyEmail(code: String): MBIDVerifyResult {
        return suspendCoroutine { continuation ->
            try {
                MBIDApi().verifyEmail(
                    code,
                    object : MBIDVerifyCallback() {
                        override fun failure(response: String, error: Throwable?) {
                            Log.d(TAG, "fail to verify email with response: $response")
                            try {
                                val errorResponse = Gson().fromJson(response, MBIDErrorResponse::class.java)
                                val mbidError = MBIDError(errorResponse!!)
                                continuation.resume(MBIDVerifyResult(null, mbidError))
                            } catch (e: Exception) {
                                if (error != null)
                                    continuation.resumeWithException(error)
                                else
                                    continuation.resumeWithException(e)
                            }
                            // Unlike requestEmailVerification, the superclass failure handler runs
                            // after the continuation has been resumed or failed.
                            super.failure(response, error)
                        }

                        override fun success(resp: SampleVerifyResp) {
                            super.success(resp)
                            continuation.resume(MBIDVerifyResult(resp))
                        }
                    }
                )
            } catch (e: Exception) {
                // Reached only if verifyEmail itself throws before a callback runs.
                continuation.resumeWithException(e)
            }
        }
    }
}
