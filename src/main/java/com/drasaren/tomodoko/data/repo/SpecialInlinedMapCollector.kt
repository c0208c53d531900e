/*
 * Turns each emitted pair of agent profiles and following statuses into a list of AgentSharedData,
 * caches the statuses that carry a location, and passes the list downstream. For every pair it
 * first reports the friend count to the repository, then joins profiles to statuses by uid, writes
 * the caches through the repository's DAO, asks home-screen widgets bound to those uids to update,
 * and finally emits. A null profile map yields a null list and skips caching.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.ui.FollowingStatus
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.widget.WidgetUtils
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMapCollector(
    private val collector: FlowCollector<List<AgentSharedData>?>,
    private val _this: UserRepository,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        @Suppress("UNCHECKED_CAST")
        val pair = value as Pair<Map<String, AgentProfile>?, List<FollowingStatus>?>
        val agents = pair.first
        val statuses = pair.second

        _this.checkAddFirstFriendEvent(friendListSize = agents?.size)

        // Map profiles to status to AgentSharedData
        val agentSharedDatas = agents?.map {
            val uid = it.value.id
            val profile = it.value
            // find takes the first status with a matching uid; a profile with no match, or a null
            // status list, gets a null status.
            val status = statuses?.find { status -> status.uid == uid }
            AgentSharedData(profile, status)
        }

        // Build status caches
        val statusCaches = agentSharedDatas?.let { datas ->
            val caches = ArrayList<StatusCache>()
            datas.forEach {
                // Only statuses with a location are cached; when no agent has one, an empty list
                // is still passed to insertAll.
                if (it.status?.location != null) {
                    caches.add(StatusCache(it.profile, it.status))
                }
            }
            caches
        }
        if (statusCaches != null) {
            _this.statusCacheDao.insertAll(statusCaches)
            // Notify widget to update if needed
            try {
                statusCaches.forEach { newStatus ->
                    val widgetId = WidgetUtils.getWidgetIdByUID(_this.appContext, newStatus.id)
                    // Only widget ids above 0 trigger an update.
                    if (widgetId > 0)
                        WidgetUtils.notifyWidgetUpdate(_this.appContext, widgetId)
                }
            } catch (e: Exception) {
                logToCrashlytics("CANNOT_NOTIFY_WIDGET_TO_UPDATE")
                e.recordExceptionToCrashlytics()
            }
        }

        collector.emit(agentSharedDatas)
    }
}
