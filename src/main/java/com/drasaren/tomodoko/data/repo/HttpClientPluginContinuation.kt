/*
 * Runs one of four Ktor client pipeline steps chosen by kind, with captured holding what that step
 * needs. invoke creates a new instance for each run, stores the relevant argument in its
 * savedValue and runs invokeSuspend on it, so the receiving instance's own state is left alone.
 * Kind 0 passes an error's message to a string callback; kind 1 proceeds with the pipeline and
 * reports receive failures on the client monitor; kind 2 calls an on-request handler with the
 * request context and subject; any other kind runs a body transformer and swaps the body when it
 * returns one.
 */
package com.drasaren.tomodoko.data.repo

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.OnRequestContext
import io.ktor.client.plugins.api.TransformRequestBodyContext
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.utils.HttpResponseReceiveFail
import io.ktor.client.utils.HttpResponseReceiveFailed
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.reflect.TypeInfo

internal class HttpClientPluginContinuation(
    private val kind: Int,
    private val captured: Any?,
) {
    private var label: Int = 0
    private var savedValue: Any? = null

    /**
     * Starts a fresh run: kind 0 keeps the thrown error, the other kinds keep the pipeline context.
     */
    suspend fun invoke(first: Any?, second: Any?): Any? {
        val lambda = HttpClientPluginContinuation(kind, captured)
        lambda.savedValue = if (kind == 0) second else first
        return lambda.invokeSuspend(Unit)
    }

    /**
     * [kind] tells what [captured] holds: an error callback, the HttpClient,
     * an on-request handler or a request body transformer.
     */
    suspend fun invokeSuspend(value: Any?): Any? = when (kind) {
        0 -> {
            val throwable = savedValue as Throwable
            @Suppress("UNCHECKED_CAST")
            (captured as (String) -> Unit).invoke(throwable.message.toString())
        }
        1 -> {
            val pipelineExecuteCall = savedValue as PipelineContext<*, *>
            try {
                pipelineExecuteCall.proceed()
            } catch (cause: Throwable) {
                val httpClient = captured as HttpClient
                // The failure is announced as HttpResponseReceiveFailed with the call's response
                // before being rethrown, so monitor subscribers see it and the caller still gets
                // the original error.
                httpClient.monitor.raise(
                    HttpResponseReceiveFailed,
                    HttpResponseReceiveFail((pipelineExecuteCall.context as HttpClientCall).response, cause)
                )
                throw cause
            }
            Unit
        }
        2 -> {
            val pipelineRequest = savedValue as PipelineContext<*, *>
            @Suppress("UNCHECKED_CAST")
            val onRequest = captured as suspend (OnRequestContext, Any?, Any?) -> Unit
            onRequest.invoke(
                OnRequestContext(),
                pipelineRequest.context,
                pipelineRequest.subject
            )
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val pipelineTransformRequestBody = savedValue as PipelineContext<Any, *>
            // A null from the transformer leaves the pipeline subject as it is; a non-null body is
            // passed on with proceedWith.
            @Suppress("UNCHECKED_CAST")
            val transformBody =
                captured as suspend (TransformRequestBodyContext, Any?, Any?, TypeInfo?) -> OutgoingContent?
            transformBody.invoke(
                TransformRequestBodyContext(),
                pipelineTransformRequestBody.context,
                pipelineTransformRequestBody.subject,
                (pipelineTransformRequestBody.context as HttpRequestBuilder).bodyType
            )?.let { newBody -> pipelineTransformRequestBody.proceedWith(newBody) }
            Unit
        }
    }
}
