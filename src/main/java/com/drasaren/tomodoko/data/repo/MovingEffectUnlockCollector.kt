/*
 * Decides for one moving effect whether to emit a value or report it as locked. Items with no pops
 * requirement emit false. A user below the requirement who is not Plus or Premium triggers
 * onLocked with the required count, the current count and the subscription flag, and nothing is
 * emitted. Everyone else gets the inverse of the stored unlock state.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils

import kotlinx.coroutines.flow.FlowCollector

internal class MovingEffectUnlockCollector(
    private val repository: PopsRepository,
    private val item: MovingEffectItem,
    private val onLocked: (Int?, Int?, Boolean) -> Unit,
) {
    suspend fun invoke(collector: FlowCollector<Boolean>) {
        val popsCount: Int? = repository._popsCount.value
        val membershipState = SharedPrefUtils.getMembershipState()
        // Plus and Premium members are not held back by the pops requirement.
        val isPaid =
            (membershipState?.id == MembershipType.PLUS.type) || (membershipState?.id == MembershipType.PREMIUM.type)
        val requiredPops = item.requiredPops
        if (requiredPops == null) {
            collector.emit(false)
        } else {
            // Assumes a count is loaded whenever the item has a requirement; a null count throws
            // here.
            popsCount!!
            if (requiredPops > popsCount && !isPaid) {
                val subscriptionEnabled: Boolean = repository.isSubscriptionEnabled.value ?: false
                onLocked(requiredPops, popsCount, subscriptionEnabled)
            } else {
                collector.emit(!PopsUtils.isMovingEffectUnlocked(repository.appContext, item))
            }
        }
    }
}
