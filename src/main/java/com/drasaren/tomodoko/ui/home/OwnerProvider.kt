/*
 * Forwards each invocation to the wrapped owner supplier, so nothing is cached here.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override operator fun invoke() = ownerProducer()
}
