/*
 * Handles each autocomplete list by hiding the loading panel and then handing the list to the
 * search adapter.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding

class StaySearchResultsCollector(private val binding: FragmentStaySearchBinding, private val fragment: StaySearchFragment) {
    suspend fun emit(latestList: List<PlaceAutocompleteUiModel>) {
        // The panel is hidden for every emitted list, including an empty one.
        binding.loadingPanel.visibility = View.GONE
        fragment.staySearchAdapter.submitList(latestList)
    }
}
