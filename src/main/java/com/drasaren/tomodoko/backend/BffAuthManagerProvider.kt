package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.auth.BffAuthManager

/**
 * Returned as Any, so callers must cast the result to BffAuthManager.
 */
class BffAuthManagerProvider(private val backend: BffBackend) : () -> Any {
    override fun invoke(): Any {
        return BffAuthManager.getInstance(backend.appContext)
    }
}
