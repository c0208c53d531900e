/*
 * Pairs one country code with the list of footprint spot entries grouped under it.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

data class FootprintByCountryUiModel(
    val countryCode: String,
    val spots: List<FootprintBySpotUiModel>
)
