/*
 * Runs block once and emits the response only when it succeeds; otherwise it reports the error
 * code, which may be null, and a message to onError without emitting.
 */
package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.data.RTSResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RTSResponse>.RTSResponseFlow(
    block: suspend () -> RTSResponse,
    onError: (code: String?, message: String) -> Unit
) {
    val response = block()
    if (response.isSuccessful) {
        emit(response)
    } else {
        val code = response.error?.code
        // A missing error or message yields this fixed text.
        val msg = response.error?.message ?: "unknown error message"
        onError(code, msg)
    }
}
