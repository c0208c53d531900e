/*
 * Builds the view-model factory for the free heart extension screen from the fragment's
 * application and its booster type, on each invocation.
 */
package com.drasaren.tomodoko.ui.dating.booster.heartextension

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class FreeHeartExtensionViewModelFactoryCreator(private val fragment: FreeHeartExtensionFragment): () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        return FreeHeartExtensionViewModel(fragment.requireActivity().application, fragment.boosterType).run { BaseViewModelFactory(this) }
    }
}
