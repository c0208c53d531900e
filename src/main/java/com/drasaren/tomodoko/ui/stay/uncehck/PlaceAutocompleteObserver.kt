/*
 * Connects the view model's place autocomplete results to a results collector that updates the
 * search screen's list.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding
import kotlinx.coroutines.flow.collectLatest

class PlaceAutocompleteObserver(private val binding: FragmentStaySearchBinding, private val fragment: StaySearchFragment) {
    suspend fun observe() {
        // Because collectLatest is used, a newer list cancels any unfinished emit for the previous
        // list before handling the new one.
        fragment.viewModel.placeAutocompleteResultList.collectLatest(StaySearchResultsCollector(binding, fragment)::emit)
    }
}
