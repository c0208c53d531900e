/*
 * Joins each job in manager.queue in turn, one after another.
 */
package com.drasaren.tomodoko.utility

class StatusUpdateJoinLoop(private val manager: StatusUpdateManagerV2) {
    suspend operator fun invoke() {
        for (job in manager.queue) {
            job.join()
        }
    }
}
