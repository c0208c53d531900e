/*
 * Pairs provider and message id; Parcelable so RequestSMSVerifyDetail, itself Parcelable, can
 * parcel it.
 */
package com.drasaren.tomodoko.data.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RequestSMSVerifyDetailSending(
    val provider: String,
    val messageId: String
) : Parcelable
