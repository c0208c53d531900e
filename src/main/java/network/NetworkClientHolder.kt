package network

import com.drasaren.tomodoko.ToMoApplication
import com.drasaren.tomodoko.auth.BffAuthManager
import okhttp3.Authenticator
import okhttp3.Interceptor

/**
 * The token interceptor and authenticator of the app's backend clients, shared with the legacy
 * location services' own OkHttp clients.
 */
class NetworkClientHolder {
    val interceptor: Interceptor = BffAuthManager.getInstance(ToMoApplication.INSTANCE).authTokenInterceptor
    val authenticator: Authenticator = BffAuthManager.getInstance(ToMoApplication.INSTANCE).tokenAuthenticator

    companion object {
        @JvmField
        var instance: NetworkClientHolder? = null

        fun getInstance(): NetworkClientHolder = instance ?: NetworkClientHolder().also { instance = it }
    }
}
