/*
 * Logs an init outcome and sends it as a URL to the HTTP client. The region fills the endpoint's
 * {{region}} placeholder, then package name, status and, on failure, the error code become query
 * parameters. Any Exception from these steps is caught and logged rather than rethrown.
 */
package com.moloco.sdk.internal.services.init

import android.net.Uri
import com.moloco.sdk.Init
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.Result
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient

internal class InitTrackingApiImpl(
    private val endpoint: String,
    private val applicationPackageName: String,
    private val httpRequestClient: HttpRequestClient,
) : InitTrackingApi {

    override fun invoke(initStatus: Result<Unit, Int>, region: Init.SDKInitResponse.Region) {
        try {
            initStatus.logInitStatus()

            // Regions without a mapping end the report silently: nothing is sent, though the
            // status was already logged.
            val regionStr = region.stringify() ?: return
            // Replaces every occurrence of the placeholder; an endpoint without it is used
            // unchanged.
            val preparedEndpoint = endpoint.replace("{{region}}", regionStr)

            val prepared = Uri.parse(preparedEndpoint)
                .buildUpon()
                .appendQueryParameter("package_name", applicationPackageName)
                .appendQueryParameter("status", "${initStatus is Result.Success}")
                .also {
                    (initStatus as? Result.Failure)?.value?.let { errCode ->
                        it.appendQueryParameter("err_code", errCode.toString())
                    }
                }
                .build()
                .toString()

            httpRequestClient.send(prepared)
        } catch (e: Exception) {
            MolocoLogger.error("InitTrackingApiImpl", "invoke()", e)
        }
    }

    private fun Result<Unit, Int>.logInitStatus() {
        when (this) {
            is Result.Success -> MolocoLogger.debug("InitTrackingApiImpl", "Reporting InitTracking success")
            is Result.Failure -> MolocoLogger.debug("InitTrackingApiImpl", "Reporting InitTracking failure: $value")
        }
    }

    companion object {
        private const val Asia: String = "asia"

        /**
         * ASIA and INDIA share one token; any other region maps to null, which skips sending.
         */
        private fun Init.SDKInitResponse.Region.stringify(): String? =
            when (this) {
                Init.SDKInitResponse.Region.US -> "us"
                Init.SDKInitResponse.Region.EU -> "eu"
                Init.SDKInitResponse.Region.ASIA, Init.SDKInitResponse.Region.INDIA -> Asia
                else -> null
            }
    }
}
