/*
 * Wraps a new ProductDetailPageViewModel, built from the activity's application, in a factory;
 * requireActivity throws if the fragment is detached.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal fun ProductDetailPageFragment.ViewModelFactoryProvider(): ViewModelProvider.Factory {
    val app = requireActivity().application
    return BaseViewModelFactory(
        ProductDetailPageViewModel(
            app
        )
    )
}
