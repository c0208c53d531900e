/*
 * Parcelable wrapper for the full country list that the picker reads.
 */
package com.drasaren.tomodoko.ui.contacts.country

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CountryData(
    val countryList: List<CountryDetail>,
) : Parcelable
