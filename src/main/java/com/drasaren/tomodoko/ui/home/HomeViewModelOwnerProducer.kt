/*
 * Builds the home view model factory from the fragment and its host activity's application.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.BaseHomeViewModelFactory

class HomeViewModelOwnerProducer(
    private val homeFragment: HomeFragment,
) {
    operator fun invoke(): BaseHomeViewModelFactory {
        // requireActivity throws when the fragment is not attached to an activity.
        val application = homeFragment.requireActivity().application
        return BaseHomeViewModelFactory(
            homeFragment,
            application,
        )
    }
}
