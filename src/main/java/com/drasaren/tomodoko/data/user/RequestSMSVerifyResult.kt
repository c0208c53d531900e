/*
 * Parcelable holder for one non-null verifyToken string, unlike the all-nullable error body.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RequestSMSVerifyResult(
    val verifyToken: String,
) : Parcelable
