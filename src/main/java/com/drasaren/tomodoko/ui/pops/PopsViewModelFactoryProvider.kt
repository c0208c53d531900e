/*
 * Supplies a factory that builds a PopsViewModel from the fragment's application; the fragment
 * must be attached, since requireActivity throws otherwise.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class PopsViewModelFactoryProvider(
    private val fragment: PopsFragment,
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val application = fragment.requireActivity().application
        return BaseViewModelFactory(PopsViewModel(application))
    }
}
