package com.drasaren.tomodoko.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.data.user.status.StatusSnapshotResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SnapshotCollector(
    private val cache: StatusCache,
    private val database: CacheDatabase,
    private val provider: WidgetProvider,
    private val context: Context,
    private val manager: AppWidgetManager,
    private val widgetId: Int,
) : FlowCollector<Response<StatusSnapshotResponse>> {
    override suspend fun emit(value: Response<StatusSnapshotResponse>) { handleSnapshot(value) }

    private suspend fun handleSnapshot(response: Response<StatusSnapshotResponse>) {
        // body()!! throws if a successful response has no body.
        val status = response.body()!!.status
        Log.d("WidgetProvider", "snapshot: $status")
        // Ignore snapshots that are at most 5 seconds newer than the cached state.
        if (status.ts - cache.timestamp <= 5_000) return

        // Reached only when status.ts is more than 5_000 past cache.timestamp, e.g. 6_001 against
        // 1_000. Older or equal snapshots also return early.
        val data = status.contents.data
        val headers = status.contents.headers
        // A null data.icon clears all three icon fields. timestamp keeps the server ts, while
        // data_update_ts records the local receive time. is_coarse_location is true only
        // when the accuracy header is exactly "coarse".
        val updated = cache.copy(
            latitude = data.latitude,
            longitude = data.longitude,
            speed = data.speed,
            bearing = data.bearing,
            battery_pct = data.battery_percentage,
            is_charging = data.is_charging,
            stay_start_at = data.stay_start_at,
            status_icon_type = data.icon?.icon_type,
            status_icon_until = data.icon?.until,
            status_icon_place_name = data.icon?.place_name,
            is_coarse_location = headers.accuracy == "coarse",
            timestamp = status.ts,
            data_update_ts = System.currentTimeMillis(),
        )

        // The write finishes before the delayed render starts.
        database.withTransaction { StatusCacheUpdate(database, updated).invoke() }
        WidgetDelayedUpdate(provider, context, manager, widgetId, updated).invoke()
    }
}
