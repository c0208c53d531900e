/*
 * Writes a map title into the coarse-position text view.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

internal class MapTitleUpdater(private val binding: FragmentHomeBinding) : suspend (String?) -> Unit {
    override suspend fun invoke(mapTitle: String?) {

        // A null title leaves the previous text in place.
        if (mapTitle != null) {
            binding.currentCoarsePositionTextView.text = mapTitle
        }
    }
}
