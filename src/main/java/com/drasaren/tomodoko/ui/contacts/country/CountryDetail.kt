/*
 * One country entry; the picker shows and searches name and dial_code, returning dial_code.
 */
package com.drasaren.tomodoko.ui.contacts.country

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CountryDetail(
    val name: String,
    val dial_code: String,
    val code: String,
) : Parcelable
