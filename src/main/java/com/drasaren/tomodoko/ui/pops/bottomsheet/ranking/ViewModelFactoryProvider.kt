/*
 * Each call creates a fresh view model from the host activity's application and the fragment's
 * current interval. requireActivity throws unless the fragment is attached.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.ui.BaseViewModelFactory

// Provide custom ViewModel creation using application and interval
class ViewModelFactoryProvider(
    private val fragment: PopsRankingPageFragment
) : () -> BaseViewModelFactory<*> {
    override fun invoke(): BaseViewModelFactory<*> {
        val application = fragment.requireActivity().application
        val interval = fragment.interval
        val viewModel = PopsRankingPageViewModel(application, interval)
        return BaseViewModelFactory(viewModel)
    }
}
