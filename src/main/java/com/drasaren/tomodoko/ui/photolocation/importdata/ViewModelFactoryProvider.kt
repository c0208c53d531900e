/*
 * On each call, builds a factory holding a fresh FootprintImportViewModel made from the activity's
 * application; requireActivity throws if the fragment is not attached to an activity.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.ui.BaseViewModelFactory

class ViewModelFactoryProvider(
    private val fragment: FootprintImportFragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return BaseViewModelFactory(
            FootprintImportViewModel(
                fragment.requireActivity().application
            )
        )
    }
}
