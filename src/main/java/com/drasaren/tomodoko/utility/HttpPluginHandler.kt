/*
 * Adapts Ktor pipeline callbacks to suspend lambdas. A caught error reaches the block with no
 * status code, and a request reaches it with its builder and content.
 */
package com.drasaren.tomodoko.utility

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext

// Reports a caught flow error without a status code
suspend fun httpPluginCatch(block: suspend (Int?, String?) -> Unit, cause: Throwable) {
    block(null, cause.message)
}

suspend fun httpPluginRequest(
    block: suspend (HttpRequestBuilder, OutgoingContent) -> Unit,
    charsSequence: PipelineContext<Any, HttpRequestBuilder>
) {
    // The subject must be OutgoingContent, or the cast throws.
    block(charsSequence.context, charsSequence.subject as OutgoingContent)
}
