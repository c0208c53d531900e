/*
 * Holds a timeline notification's target: required id, type and subtype, plus optional content,
 * place fields, distance and pid; @Parcelize makes it Parcelable.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TimelineNotificationTarget(
    val content: String?,
    val id: String,
    val type: String,
    val place_address: String?,
    val place_icon: String?,
    val place_name: String?,
    val distance: Double?,
    val subtype: String,
    val pid: String?,
) : Parcelable
