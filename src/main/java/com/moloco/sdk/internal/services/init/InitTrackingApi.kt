/*
 * Contract for reporting an init result, success or integer error code, with region defaulting to
 * US.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.Init
import com.moloco.sdk.internal.Result

internal interface InitTrackingApi {

    fun invoke(initStatus: Result<Unit, Int>, region: Init.SDKInitResponse.Region = DefaultRegion)

    companion object {
        val DefaultRegion = Init.SDKInitResponse.Region.US
    }
}
