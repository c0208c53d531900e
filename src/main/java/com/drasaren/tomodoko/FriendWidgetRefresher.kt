/*
 * Refreshes widgets for cached friend statuses. Each cache id is mapped to a widget id, ids of
 * zero or below are dropped, and the rest go out in one update call.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.widget.WidgetUtils

fun FriendWidgetRefresher(
    database: CacheDatabase,
    service: PushNotificationService
) {
    val friendStatusCaches =
        database.statusCacheDao().getFriendStatusCaches()

    val widgetIDAssociatedToUserIDs = friendStatusCaches.mapNotNull {
        WidgetUtils.getWidgetIdByUID(service, it.id)
            .takeIf { it > 0 }
    }

    WidgetUtils.notifyWidgetUpdate(service, widgetIDAssociatedToUserIDs)
}
