/*
 * Parcelable holder for only a membership id, so it can travel in Bundles and Intents.
 */
package com.drasaren.tomodoko.data.user.membership

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DisplayMembership (
    val id: Int,
) : Parcelable
