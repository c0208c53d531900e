package app.pops

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.pops.bottomsheet.component.PopsRankingSelf

/**
 * Captured action that passes the stored reward body and position to the owner's onCollectReward
 * callback. It does nothing while no callback is set.
 */
private class CollectRewardAction(
    private val owner: PopsRankingSelf,
    private val body: UserApiService.CollectPopsRewardBody,
    private val position: Int,
) : Function0<Unit> {
    override fun invoke() {
        owner.onCollectReward?.invoke(body, position)
    }
}
