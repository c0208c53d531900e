/*
 * Success handler for MBIDApi's delivery-status request: after the base success runs, it passes
 * the raw body to api.processDeliveryStatus in a coroutine on the api's own scope and dispatcher.
 */
package com.synelix.mbid.loginsdk.network

import com.synelix.mbid.loginsdk.interfaces.MBIDHttpCallback
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response

internal class DeliveryStatusCallback(private val api: MBIDApi) : MBIDHttpCallback() {
    override fun success(responseBody: String?, response: Response?, request: Request?) {
        super.success(responseBody, response, request)
        api.externalScope.launch(api.defaultDispatcher) { api.processDeliveryStatus(responseBody) }
    }
}
