/*
 * Builds a new BaseViewModelFactory around a new FootprintViewModel on each call, using the
 * fragment's activity application, so the fragment must be attached.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class FootprintViewModelFactoryProvider(private val fragment: FootprintFragment) : Function0<BaseViewModelFactory<*>> {
    override fun invoke(): BaseViewModelFactory<*> {
        return BaseViewModelFactory(FootprintViewModel(fragment.requireActivity().application))
    }
}
