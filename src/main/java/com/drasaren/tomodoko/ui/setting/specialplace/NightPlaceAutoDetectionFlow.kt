/*
 * Exposes a place-settings flow as a Boolean? flow by collecting the source through
 * NightPlaceAutoDetectionCollector, so each value maps one-for-one and nulls pass through.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.data.user.PlaceSettingsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@JvmInline
value class NightPlaceAutoDetectionFlow(private val source: Flow<PlaceSettingsResponse?>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(NightPlaceAutoDetectionCollector(collector))
    }
}
