/*
 * Pairs a list of stays with the id of the ongoing stay; stayList sorts the stays newest first by
 * start_at and flags the current one.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserStayResponse(
    val current_stay_id: String?,
    val stays: List<UserStaysResult>,
) : Parcelable {
    val stayList: List<UserStaysResult>
        get() {
            val list = stays.sortedByDescending { it.start_at }.toMutableList()
            // isNow is set on the shared stay object, so the flag also shows through stays.
            if(!current_stay_id.isNullOrEmpty() ) list.find {
                it.id == current_stay_id
            }?.apply {
                isNow = true
            }

            return list
        }
}
