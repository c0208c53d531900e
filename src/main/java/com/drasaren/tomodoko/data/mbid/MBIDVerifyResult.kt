/*
 * Holds an optional verify response and an optional MBIDError.
 */
package com.drasaren.tomodoko.data.mbid

import androidx.annotation.Keep
import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp

@Keep
data class MBIDVerifyResult(
    val sampleVerifyResp: SampleVerifyResp? = null,
    val error: MBIDError? = null
) {
    fun isSuccessfully(): Boolean {
        // True only when a response exists and its success flag is true.
        return sampleVerifyResp?.success ?: false
    }
}
