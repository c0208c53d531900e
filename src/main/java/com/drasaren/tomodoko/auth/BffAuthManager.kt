/*
 * Keeps one BffAuthManager per process that hands bearer tokens to HTTP clients. Its interceptor
 * and authenticator both call a blocking controller, which reads the stored BFF token from
 * MBIDManager and refreshes it when none is stored. When a refresh fails, the error goes to
 * Crashlytics and the caller gets null instead of an exception.
 */
package com.drasaren.tomodoko.auth

import android.content.Context
import android.util.Log
import com.drasaren.tomodoko.backend.OAuthInterceptor
import com.drasaren.tomodoko.backend.RetryWithFallbackInterceptor
import com.drasaren.tomodoko.backend.TokenAuthenticator
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.runBlocking

class BffAuthManager private constructor(private val applicationContext: Context) {

    companion object {
        private const val TAG = "BffAuthManager"

        @Volatile
        private var INSTANCE: BffAuthManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(applicationContext: Context): BffAuthManager {
            // Return INSTANCE if not null, otherwise synchronize and create a new instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BffAuthManager(applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    private val synchronousAuthTokenController = object : SynchronousAuthTokenController {
        // runBlocking holds the calling thread until the lookup or the refresh finishes.
        override fun getToken(): String? = runBlocking {
            // Fall back to refreshing when no token is stored yet
            getMbidManager().getBFFToken() ?: updateToken()
        }

        override fun updateToken(): String? = runBlocking {
            refreshToken()
        }
    }

    val tokenAuthenticator =
        TokenAuthenticator(
            "Bearer",
            synchronousAuthTokenController
        )
    val authTokenInterceptor =
        OAuthInterceptor("Bearer", synchronousAuthTokenController)
    val retryWithFallbackInterceptor = RetryWithFallbackInterceptor()

    fun getMbidManager(): MBIDManager {
        return MBIDManager.getInstance(applicationContext)
    }

    /**
     * Blocks like the controller's getToken, and returns null if no token is stored and the
     * refresh also fails.
     */
    fun getToken(): String? = synchronousAuthTokenController.getToken()

    suspend fun refreshToken(): String? {
        Log.d(TAG, "refreshToken")

        val mbidManager = MBIDManager.getInstance(applicationContext)
        return try {
            mbidManager.updateBFFToken()
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            null
        }
    }

}
