/*
 * Forwards a tap by invoking the adapter's onClicked callback directly.
 */
package com.drasaren.tomodoko.ui.subscription

internal class ProductTapHandler(
    private val adapter: ProductContentAdapter
) {
    operator fun invoke() {
        adapter.onClicked.invoke()
    }
}
