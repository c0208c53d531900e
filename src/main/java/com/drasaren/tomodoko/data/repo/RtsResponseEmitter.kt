/*
 * Runs request and emits the response only when it succeeds; otherwise onError gets the error code
 * and message, or an empty message.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.RTSResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<RTSResponse>.emitRtsResponse(
    request: suspend () -> RTSResponse,
    onError: (code: String?, message: String) -> Unit
) {
    val response = request()
    if (response.isSuccessful) {
        emit(response)
    } else {
        onError(response.error?.code, response.error?.message ?: "")
    }
}
