package com.synelix.mbid.loginsdk.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The process-wide scope of appGlobalScope: one failing child does not cancel the others.
 */
class AppGlobalScopeImpl(dispatcher: CoroutineDispatcher) : CoroutineScope {
    override val coroutineContext = SupervisorJob() + dispatcher
}
