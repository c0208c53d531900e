package com.drasaren.tomodoko.ui.subscription.membership

/**
 * Action for handling check detail button clicks.
 */
class CheckDetailClickAction(
    private val adapter: MembershipBenefitAdapter,
    private val detail: MembershipBenefitUiModelV2.CheckDetail
) : () -> Unit {

    /**
     * Passes the tier this check-detail entry belongs to.
     */
    override fun invoke() {
        adapter.onClicked(detail.membershipType)
    }
}
