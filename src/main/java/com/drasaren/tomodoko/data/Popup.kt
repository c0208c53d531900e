/*
 * Pairs a type string with its PopupData; @Parcelize generates the Parcelable code, so PopupData
 * must be parcelable too.
 */
package com.drasaren.tomodoko.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Popup(
    val type: String,
    val data: PopupData
) : Parcelable
