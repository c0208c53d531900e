/*
 * Each call returns a new scope: a fresh SupervisorJob is handed to q_2.s.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.google.firebase.concurrent.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

private object SupervisorScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = q_2.s(SupervisorJob())
}
