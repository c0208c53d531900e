package com.drasaren.tomodoko.ui.subscription

internal class ProductListSubmitter(
    private val adapter: ProductContentAdapter,
    private val id: Int
) : suspend (List<SubscriptionContentItem>?) -> Unit {
    override suspend fun invoke(value: List<SubscriptionContentItem>?) {
        // A null value is handed to submitList as is, not filtered.
        adapter.submitList(value)
    }
}
