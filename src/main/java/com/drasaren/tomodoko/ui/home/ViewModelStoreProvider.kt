/*
 * Gives the lazily resolved owner's ViewModelStore, so the owner is created only when first
 * invoked.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override operator fun invoke() = ownerDelegate.value.viewModelStore
}
