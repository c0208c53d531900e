/*
 * Waits seven seconds, then has the realtime server send diagnosis to Kibana, passing false.
 */
package com.drasaren.tomodoko.backend

import kotlinx.coroutines.delay

open class DelayedKibanaDiagnosisAction(private val server: RealtimeServer) {
    open suspend fun run() {
        delay(7000L)
        server.sendDiagnosisToKibana(false)
    }
}
