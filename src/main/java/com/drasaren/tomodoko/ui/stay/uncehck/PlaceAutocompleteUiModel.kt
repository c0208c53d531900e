/*
 * Pairs an autocomplete place result with whether that result is currently marked selected.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class PlaceAutocompleteUiModel(
    val result: PlaceAutocompleteDetail,
    val isSelected: Boolean,
)
