/*
 * Callback that reports the opposite of the stored checked flag to the filter's onChecked.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

class FriendsOnlyFilterToggleAction(
    val filter: ViewHolderPopsRankingFriendsOnlyFilter,
    val checked: Boolean
) : Function0<Unit> {
    override fun invoke() {
        filter.onChecked(!checked)
    }
}
