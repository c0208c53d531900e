/*
 * Loads app-start data into the pops repository, then refreshes the membership subscription
 * status, in that order.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.data.StartAppResult
import kotlinx.coroutines.CoroutineScope

class AppStartInitCoroutine(
    private val model: MainActivityViewModel,
    private val result: StartAppResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.popsRepository.initWithAppStartData(result)
        model.iapRepository.updateMembershipSubscriptionStatus()
    }
}
