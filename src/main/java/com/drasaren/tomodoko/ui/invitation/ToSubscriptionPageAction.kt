/*
 * Calls the adapter's nullable toSubscriptionPage callback, or does nothing when it is null.
 */
package com.drasaren.tomodoko.ui.invitation

internal class ToSubscriptionPageAction(
    private val adapter: PYMKAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.toSubscriptionPage?.invoke()
    }
}
