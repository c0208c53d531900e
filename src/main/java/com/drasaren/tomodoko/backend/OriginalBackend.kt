/*
 * Holds a lazily built Retrofit whose construction is handed to RetrofitFactory, which receives
 * this backend. It also exposes a lazy, module-visible auth manager.
 */
package com.drasaren.tomodoko.backend

import android.content.Context
import com.drasaren.tomodoko.auth.BffAuthManager
import retrofit2.Retrofit

class OriginalBackend(appContext: Context) {
    // Created lazily on first access.
    val retrofit: Retrofit by lazy(RetrofitFactory(this))
    internal val bffAuthManager by lazy { BffAuthManager.getInstance(appContext) }
}
