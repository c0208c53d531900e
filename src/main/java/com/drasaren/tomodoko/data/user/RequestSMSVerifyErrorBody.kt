/*
 * Parcelable value for an SMS verification error body; each of its five fields may be null.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RequestSMSVerifyErrorBody(
    val statusCode: String?,
    val code: String?,
    val message: String?,
    val type: String?,
    val success: Boolean?
) : Parcelable
