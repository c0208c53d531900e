package app.pops

import com.drasaren.tomodoko.ui.pops.bottomsheet.component.PopsRankingSelf

/**
 * Action that calls the owner's onShowRewardOverview callback, if one is set.
 */
private class ShowRewardOverview(
    private val owner: PopsRankingSelf,
) : Function0<Unit> {
    override fun invoke() {
        owner.onShowRewardOverview?.invoke()
    }
}
