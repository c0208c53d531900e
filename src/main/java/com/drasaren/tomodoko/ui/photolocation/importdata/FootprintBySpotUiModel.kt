/*
 * Carries a spot name, its list of geoHashes strings, and a flag for whether it is selected.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

data class FootprintBySpotUiModel(
    val name: String,
    val geoHashes: List<String>,
    val isSelected: Boolean
)
