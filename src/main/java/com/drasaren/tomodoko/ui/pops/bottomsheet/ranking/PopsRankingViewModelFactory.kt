/*
 * Creates the ranking view model from the host activity's Application and wraps that instance in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class PopsRankingViewModelFactory(private val fragment: PopsRankingFragment) : Function0<BaseViewModelFactory<PopsRankingViewModel>> {
    override fun invoke(): BaseViewModelFactory<PopsRankingViewModel> {
        // Throws if the fragment is not yet attached to an activity.
        val viewModel = PopsRankingViewModel(fragment.requireActivity().application)
        return BaseViewModelFactory(viewModel)
    }

}
