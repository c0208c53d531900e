/*
 * Adapts a collector of Boolean? into one that accepts place settings, forwarding only
 * nightPlaceAutoDetection, or null when the settings themselves are null.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.data.user.PlaceSettingsResponse
import kotlinx.coroutines.flow.FlowCollector

@JvmInline
value class NightPlaceAutoDetectionCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<PlaceSettingsResponse?> {

    override suspend fun emit(value: PlaceSettingsResponse?) {
        collector.emit(value?.nightPlaceAutoDetection)
    }
}
