/*
 * Picks a view model factory. The lazy owner's default factory is used when the owner offers one,
 * and the fragment's own default factory otherwise. The owner is resolved on the first call.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val delegateFactory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return delegateFactory ?: fragment.defaultViewModelProviderFactory
    }
}
