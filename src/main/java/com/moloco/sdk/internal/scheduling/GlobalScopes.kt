package com.moloco.sdk.internal.scheduling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Global Scope
 */
internal object GlobalScopes {
    /**
     * Global IO Coroutine Scope.
     */
    val globalIOScope = CoroutineScope(Dispatchers.IO)

    /**
     * Global Default Coroutine Scope.
     */
    val globalDefaultScope = CoroutineScope(Dispatchers.Default)
}
