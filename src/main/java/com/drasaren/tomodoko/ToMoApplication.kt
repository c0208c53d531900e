/*
 * Application subclass that publishes itself as INSTANCE on construction and calls
 * DexBridge.appClassOnCreateBefore before super.onCreate.
 */
package com.drasaren.tomodoko

import android.app.Application
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger

class ToMoApplication : Application() {
    companion object {
        lateinit var INSTANCE: ToMoApplication
            private set
    }
    init {
        // Assigned at construction, so INSTANCE is already set before onCreate runs.
        INSTANCE = this
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/drasaren/tomodoko/ToMoApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
    }
}
