/*
 * Refreshes one widget for a user: it reads the cached status, draws it at once, then either
 * redraws it after two seconds or fetches a new snapshot. The fetch goes through the flow returned
 * by requestStatusSnapshot, which the snapshot collector consumes to store and redraw, while the
 * onFailure callback redraws the old cache after the same delay.
 */
package com.drasaren.tomodoko.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import com.drasaren.tomodoko.backend.BffBackend
import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import kotlinx.coroutines.delay

class WidgetRefreshTask(
    private val context: Context,
    private val userId: Int,
    private val provider: WidgetProvider,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int,
) {
    suspend operator fun invoke() {
        val database = CacheDatabase.getInstance(context)
        // With no cached row for this user nothing is drawn or fetched.
        val cache = database.statusCacheDao().getStatusCache(userId) ?: return

        // Show the cached state first.
        provider.updateWidgetView(context, manager, appWidgetId, cache, false)

        if (!provider.shouldUpdateWidgetLocation(cache)) {
            // No location update needed; render again after a short delay.
            delay(2_000)
            provider.updateWidgetView(context, manager, appWidgetId, cache, true)
            return
        }

        val service = BffBackend(context.applicationContext).retrofit.create(LocationApiService::class.java)
        provider.requestStatusSnapshot(
            userId,
            service,
            onFailure = { WidgetDelayedUpdate(provider, context, manager, appWidgetId, cache).invoke() },
        ).collect(SnapshotCollector(cache, database, provider, context, manager, appWidgetId))
    }
}
