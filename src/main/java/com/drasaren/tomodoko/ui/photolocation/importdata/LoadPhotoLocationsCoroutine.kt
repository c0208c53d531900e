/*
 * Loads photo locations, marks every category in each country as selected, counts photos per
 * country, publishes the selection and the list, then posts the location of the first photo from
 * the busiest country.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.ui.photolocation.data.PhotoLocationData

internal class LoadPhotoLocationsCoroutine(private val viewModel: FootprintImportViewModel) {
    internal suspend operator fun invoke() {
        val photoLocations: List<PhotoLocationData> = viewModel.getLocationDataFromPhotos()

        val selected = mutableMapOf<String, MutableMap<String, Boolean>>()
        val occurrences = mutableMapOf<String, Int>()

        // Example: photos (JP, cafe), (JP, park), (FR, cafe) give selected JP={cafe, park},
        // FR={cafe} and occurrences JP=2, FR=1.
        photoLocations.forEach {
            if (selected.containsKey(it.countryCode)) {
                selected[it.countryCode]?.put(it.category, true)
                occurrences[it.countryCode] = (occurrences[it.countryCode] ?: 0) + 1
            } else {
                selected[it.countryCode] = mutableMapOf(it.category to true)
                occurrences[it.countryCode] = 1
            }
        }

        viewModel.selected.emit(selected)
        viewModel._photoLocations.postValue(photoLocations)

        // Center the map on the country with the most photos
        occurrences.maxByOrNull { it.value }?.key?.let {
            // On a tie, the country first seen in the photos wins; an empty photo list posts no
            // map event.
            photoLocations.firstOrNull { v -> v.countryCode == it }?.location
        }?.let {
            viewModel._setMapPositionEvent.postValue(it)
        }
    }
}
