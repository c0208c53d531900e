/*
 * Supplies a factory that builds ProductDetailPageViewModel from the fragment's activity
 * application; requireActivity throws unless the fragment is attached when invoked.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ProductDetailViewModelFactoryProvider(
    private val fragment: ProductDetailPageFragmentV2,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val application = fragment.requireActivity().application
        return BaseViewModelFactory(ProductDetailPageViewModel(application, true))
    }
}
