/*
 * Each call builds a new CoroutineScope with its own SupervisorJob, returned typed as Any.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

private object SupervisorScopeFactory : () -> Any {
    override fun invoke(): Any =
        CoroutineScope(SupervisorJob())
}
