/*
 * Feeds each new maximum free-heart amount to FreeHeartRefillCoroutine, cancelling the previous
 * run.
 */
package com.drasaren.tomodoko.utility

import kotlinx.coroutines.flow.collectLatest

class FreeHeartAmountObserver(private val manager: FreeHeartManager) {
    suspend fun observe() {
        manager.maxFreeHeartAmount.collectLatest(FreeHeartRefillCoroutine(manager))
    }
}
