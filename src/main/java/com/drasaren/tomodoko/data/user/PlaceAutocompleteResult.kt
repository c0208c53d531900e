/*
 * Wraps a list of place suggestions so the whole set can be parcelled at once.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlaceAutocompleteResult(
    var results: List<PlaceAutocompleteDetail>
) : Parcelable
