/*
 * Describes one place suggestion by id, name, description, types and language, and is made
 * Parcelable by Parcelize.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PlaceAutocompleteDetail(
    var place_id: String,
    var name: String,
    var description: String,
    var types: List<String>,
    var language: String
) : Parcelable
