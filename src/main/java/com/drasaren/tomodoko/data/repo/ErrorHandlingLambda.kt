/*
 * Turns throwables into callback arguments for error reporting: each handler calls its callback u
 * once with a code or tag and a message, and they differ in how a null message is rendered. Only
 * handleCodedError classifies the error and records non-network ones to Crashlytics, while
 * handleWithContext hands the pipeline's context to a suspending callback.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import io.ktor.util.pipeline.PipelineContext
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

private const val UNKNOWN_MESSAGE = "unknown exception message"

/**
 * Covers DNS, connect, timeout, socket and TLS certificate failures, all of which are treated as
 * lost connectivity.
 */
private fun Throwable.isNetworkError(): Boolean =
    this is UnknownHostException ||
        this is ConnectException ||
        this is SocketTimeoutException ||
        this is CertPathValidatorException ||
        this is SSLHandshakeException ||
        this is CertificateException ||
        this is SSLPeerUnverifiedException ||
        this is SocketException

internal fun handleNullMessage(t: Throwable, u: (Int?, String) -> Unit) {
    // A null message becomes the literal string null, because calling toString on a null reference
    // yields it.
    u(null, t.message.toString())
}

internal fun handleExceptionMessage(t: Throwable, u: (String?, String) -> Unit) {
    u("exception", t.message ?: UNKNOWN_MESSAGE)
}

internal fun handleUnknownMessage(t: Throwable, u: (Int?, String) -> Unit) {
    u(null, t.message ?: UNKNOWN_MESSAGE)
}

// Network errors get code 900; everything else gets 923 and is recorded
internal fun handleCodedError(t: Throwable, u: (Int?, String) -> Unit) {
    val code = if (t.isNetworkError()) {
        BaseAndroidViewModel.NO_INTERNET_CODE
    } else {
        // Only non-network/unknown issues are forwarded to Crashlytics
        923.also {
            recordExceptionToCrashlytics(t)
        }
    }
    // Falls back to an empty message, unlike the handlers above.
    u(code, t.message ?: "")
}

internal suspend fun PipelineContext<*, *>.handleWithContext(u: suspend (Any) -> Unit) {
    u(context)
}
