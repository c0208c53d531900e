/*
 * Holds one response with an SMS verification detail; success and message alone may be null, and
 * @Parcelize generates the Parcelable code, so an instance can travel in a Bundle or Intent.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MBIDRequestSMSVerifyResult(
    val success: Boolean?,
    val message: String?,
    val code: String,
    val expired: Int,
    val verifyToken: String,
    val challenge: String,
    val detail: RequestSMSVerifyDetail
) : Parcelable
