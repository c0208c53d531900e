/*
 * Holds a verification-request response or an MBIDError, both optional.
 */
package com.drasaren.tomodoko.data.mbid

import androidx.annotation.Keep
import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp

@Keep
data class MBIDRequestVerificationResult(
    val sampleRequestVerifyResp: SampleRequestVerifyResp? = null,
    val error: MBIDError? = null
) {
    fun isSuccessfully(): Boolean {
        // False whenever the response is absent, including when error is also null.
        return sampleRequestVerifyResp?.success ?: false
    }
}
