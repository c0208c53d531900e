/*
 * Builds a factory around a new PopsScorePageViewModel on each call, using the host activity's
 * application and the fragment's interval; requireActivity throws when the fragment is detached.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import com.drasaren.tomodoko.ui.BaseViewModelFactory

@Suppress("UNUSED", "unused")
class PopsScoreViewModelFactoryProvider(
    private val fragment: PopsScorePageFragment,
) : Function0<BaseViewModelFactory<*>> {
    override fun invoke(): BaseViewModelFactory<*> {
        val app = fragment.requireActivity().application
        return BaseViewModelFactory(PopsScorePageViewModel(app, fragment.interval))
    }
}
