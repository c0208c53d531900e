/*
 * Acts as a suspend collector that hands each emitted benefit list, null included, straight to the
 * adapter's submitList.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit

internal class ProductListSubmitter(
    private val adapter: ProductContentAdapter,
    private val id: Int
) : suspend (List<MembershipBenefit>?) -> Unit {
    override suspend fun invoke(value: List<MembershipBenefit>?) {
        adapter.submitList(value)
    }
}
