/*
 * Holds the app context and lazily creates an auth manager and a Retrofit instance, each through a
 * provider given this backend; updateAuthToken only delegates the refresh.
 */
package com.drasaren.tomodoko.backend

import android.content.Context
import com.drasaren.tomodoko.auth.BffAuthManager
import retrofit2.Retrofit

class BffBackend(internal val appContext: Context) {

    companion object {
        private const val TAG = "BffBackend"
    }

    internal val bffAuthManager: BffAuthManager by lazy(BffAuthManagerProvider(this))

    val retrofit: Retrofit by lazy(BffRetrofitFactory(this))

    suspend fun updateAuthToken(): String? {
        return bffAuthManager.refreshToken()
    }
}
