/*
 * Exposes DrasaRenAuthenticator to the system through binding: onCreate builds a single instance
 * under a lock, and each onBind clears the stored recover flag before returning that instance's
 * binder.
 */
package com.synelix.mbid.loginsdk.util

import android.app.Service
import android.content.Intent
import android.os.IBinder

internal class DrasaRenAuthenticatorService : Service() {
    private val lock = Any()
    private var mAuthenticator: DrasaRenAuthenticator? = null

    override fun onBind(intent: Intent?): IBinder? {
        // Clear the recover flag once the authenticator is bound
        MBIDSharedPref.setShouldRecoverAccount(false)
        // Null only if onCreate has not run, which the platform calls before onBind.
        return mAuthenticator?.iBinder
    }

    override fun onCreate() {
        super.onCreate()
        synchronized(lock) {
            if (mAuthenticator == null) {
                mAuthenticator = DrasaRenAuthenticator(this)
            }
        }
    }
}
