/*
 * Captures java.util.logging records into a bounded in-memory buffer that keeps the latest 48. It
 * then uploads them as one diagnosis report, along with the DNS addresses recorded earlier, the
 * network capability, the device country, and the host, result and proxy passed by the caller.
 * publish fills the buffer. recordDnsLookupAddresses must run before logReportToKibana for the
 * addresses to appear in the report. A report whose send call returns clears the buffer through
 * flush.
 */
package com.drasaren.tomodoko.backend.rts

import android.content.Context
import android.util.Log

import com.drasaren.tomodoko.backend.InternetConnectivityDiagnosis
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.IssueTrackerApiService
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.toDateString

import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.logging.Handler
import java.util.logging.LogRecord

class SocketLoggingHandler(
    private val applicationContext: Context,
    private val tag: String = SocketLoggingHandler::class.java.name
) : Handler() {
    companion object {
        private const val TAG = "SocketLoggingHandler"
        private const val bufferSize = 48
    }

    private val logBuffer = ConcurrentLinkedQueue<BufferedLog>()
    override fun flush() {
        // Unlike a typical flush, this discards the buffered logs; logReportToKibana relies on it
        // to start each report fresh.
        logBuffer.clear()
    }

    override fun close() {
        // Do nothing.
    }

    fun logReportToKibana(host: String, isSuccessful: Boolean, proxy: String) {
        Log.i(tag, "send report to kibana")
        try {
            // toList takes a snapshot, so records published while the report is being built are
            // not in this report.
            val logs = logBuffer.toList().map { it.toString() }
            IssueTracker.getInstance(applicationContext)
                .sendRTSDiagnosisToKibana(
                    IssueTrackerApiService.RTSDiagnosis(
                        SharedPrefUtils.getUID(applicationContext),
                        logs,
                        host,
                        InternetConnectivityDiagnosis.getNetworkCapability(applicationContext),
                        addresses.joinToString(", "),
                        Locale.getDefault().country,
                        isSuccessful,
                        proxy,
                    )
                )
            flush()
        } catch (e: Exception) {
            Log.e(TAG, "fail to upload RTS diagnosis: ${e.message}")
        }
    }

    override fun publish(record: LogRecord) {
        logBuffer.add(BufferedLog(record))
        // Drops the oldest records until 48 remain; for example, the 49th publish evicts the first
        // record.
        while (logBuffer.size > bufferSize) {
            logBuffer.poll()
        }
    }

    private var addresses: List<InetAddress> = emptyList()

    fun recordDnsLookupAddresses(addresses: List<InetAddress>) {
        this.addresses = addresses
    }

    data class BufferedLog(
        val key: String,
        val message: String,
        val timestamp: Long,
        val level: String
    ) {
        /**
         * The key uses the source class, else the logger name, else Unknown, for example "[Foo]
         * [run]"; toString brackets it again, giving "[[Foo] [run]]".
         */
        constructor(record: LogRecord) : this(
            "[${record.sourceClassName ?: record.loggerName ?: "Unknown"}] [${record.sourceMethodName ?: "Unknown"}]",
            record.message,
            record.millis,
            record.level.name
        )

        override fun toString(): String {
            return "${timestamp.toDateString("yyyy MM dd HH:mm:ss")} [$level] [$key]: {$message}"
        }
    }
}
