/*
 * Forwards each call to the wrapped producer and returns whatever owner it yields.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
