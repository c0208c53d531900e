/*
 * Waits two seconds, then asks the widget provider to redraw one widget from the given cache with
 * the final flag true; used after a snapshot is stored and from onFailure callbacks.
 */
package com.drasaren.tomodoko.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import com.drasaren.tomodoko.data.db.cache.StatusCache
import kotlinx.coroutines.delay

class WidgetDelayedUpdate(
    private val provider: WidgetProvider,
    private val context: Context,
    private val manager: AppWidgetManager,
    private val widgetId: Int,
    private val cache: StatusCache,
) {
    suspend operator fun invoke() {
        delay(2_000)
        provider.updateWidgetView(context, manager, widgetId, cache, true)
    }
}
