package com.drasaren.tomodoko.ui.subscription.membership

/**
 * Action for handling membership benefit item clicks.
 */
class MembershipBenefitClickAction(
    private val adapter: MembershipBenefitAdapter,
    private val benefit: MembershipBenefitUiModelV2.Benefit
) : () -> Unit {

    /**
     * Passes the benefit's own tier, not the user's current one.
     */
    override fun invoke() {
        adapter.onClicked(benefit.membershipType)
    }
}
