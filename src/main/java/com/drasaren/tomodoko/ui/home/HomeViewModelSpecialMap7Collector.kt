/*
 * Emits 1 when a timestamp falls on a different calendar day than now in the device's time zone,
 * else 0.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant
import java.time.ZoneId

class HomeViewModelSpecialMap7Collector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // The zone is read on each emit, so a time zone change applies from the next value.
        val zoneId = ZoneId.systemDefault()
        // Compares local dates, not 24-hour spans: 23:59 and 00:01 the next day are two minutes
        // apart yet give 1, and a future date also counts as different.
        val isDifferentDay = Instant.ofEpochMilli(value).atZone(zoneId).toLocalDate() != Instant.ofEpochMilli(System.currentTimeMillis()).atZone(
                    zoneId
                ).toLocalDate()
        downstream.emit(if (isDifferentDay) 1 else 0)
    }
}
