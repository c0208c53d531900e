package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial

/**
 * Gets the tutorial data from the holder's userInfoLayout and passes it, along with the
 * member, to the adapter's onOptionsClicked callback.
 */
class MemberOptionsClickAction(
    private val adapter: FamilyPlanMemberAdapter,
    private val member: FamilyPlanMemberUiModel.Member,
    private val holder: FamilyPlanMemberAdapter.MemberViewHolder,
) {
    operator fun invoke() {
        // The tutorial data is read from this holder's userInfoLayout, so it matches the row that
        // was clicked.
        val tutorial = DatingMapTutorial.getTutorialData(holder.binding.userInfoLayout)
        adapter.onOptionsClicked(member, tutorial)
    }
}
