/*
 * Parcelable user fields from a push, all nullable; Parcelize generates the parceling code.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserPushData(
    val id: Int?,
    val name: String?,
    val picture_url: String?
) : Parcelable
