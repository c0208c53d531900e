/*
 * Holds SMS limit, cooldown, retry delay and expiry integers plus a sending record; @Parcelize
 * makes it Parcelable.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RequestSMSVerifyDetail(
    val limit: Int,
    val coolDown: Int,
    val retryDelay: Int,
    val expiresIn: Int,
    val smsSending: RequestSMSVerifyDetailSending
) : Parcelable
