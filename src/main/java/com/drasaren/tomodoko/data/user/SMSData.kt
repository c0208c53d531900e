/*
 * Parcelable SMS state whose fields all default to null; only smsVerifyTimes is a var, so it can
 * change after construction.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SMSData(
    val result: RequestSMSVerifyResult? = null,
    val phoneNumber: String? = null,
    val code: Int? = null,
    val message: String? = null,
    var smsVerifyTimes: Int? = null
) : Parcelable
