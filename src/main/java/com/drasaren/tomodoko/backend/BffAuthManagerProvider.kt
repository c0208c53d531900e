/*
 * Supplies the BffAuthManager instance for the backend's app context whenever it is invoked as a
 * function.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.auth.BffAuthManager

class BffAuthManagerProvider(private val backend: BffBackend) : () -> BffAuthManager {
    override fun invoke(): BffAuthManager {
        return BffAuthManager.getInstance(backend.appContext)
    }
}
