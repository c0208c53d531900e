/*
 * Creates a fresh main-thread coroutine scope on each call, and its SupervisorJob keeps one
 * failing child from cancelling the others.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MainScopeFactory : () -> CoroutineScope {
    companion object {
        val MAIN_SCOPE_FACTORY = MainScopeFactory()
    }

    override fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
