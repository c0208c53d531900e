/*
 * Keeps a short history of recent locations and detects a jump: if one fix leaves a long stay and
 * the next fix returns to it, the fix in between is blacklisted. The history is trimmed before the
 * check, and the current location is stored last, so it becomes one of the compared fixes on the
 * next call.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore
import com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocation
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2.Companion.distanceTo

class RecentLocationProcessor(private val statusUpdateManager: StatusUpdateManagerV2, private val location: RecentlyLocation) {
    suspend fun process() {
        val data = statusUpdateManager.recentlyLocationDao.getAll()

        // With fewer than two stored fixes no comparison is possible, so the location is only
        // inserted.
        if (data.size >= 2) {
            val dataToDelete = data.toMutableList()

            // Treats data[0] as the newest and data[1] as the second newest, so the check relies
            // on getAll returning rows newest first.
            data[0].let { newestLocation ->
                data[1].let { secondNewestLocation ->
                    //只保留最新的兩筆位置, 其餘的刪除
                    dataToDelete.removeIf { toBeCompared ->
                        toBeCompared.id == secondNewestLocation.id || toBeCompared.id == newestLocation.id
                    }

                    statusUpdateManager.recentlyLocationDao.deleteLocations(dataToDelete.map { it.id })

                    // Example: the second newest stayed 40 min (over 1,800,000), the newest came
                    // 10 min later and the current fix 1 min after that. The current fix lies 20
                    // from the second newest, and both lie 200 from the newest. With accuracies of
                    // 10, 10 and 50, the newest is blacklisted.
                    if (
                        //目前的位置和第二新的位置距離在 30 公尺內
                        (location.distanceTo(secondNewestLocation) < 30 &&
                        //第二新的位置和最新的位置距離超過 150 公尺
                        secondNewestLocation.distanceTo(newestLocation) > 150 &&
                        //最新的位置和目前的位置距離超過 150 公尺
                        newestLocation.distanceTo(location) > 150) &&
                        //第二新的位置停留超過半小時, 且最新的位置在其後 15 分鐘內
                        //且目前的位置在最新的位置後 2 分鐘內
                        (secondNewestLocation.currentlyStayDuration > 30 * 60 * 1000L &&
                        newestLocation.timestamp - secondNewestLocation.timestamp < 15 * 60 * 1000L &&
                        location.timestamp - newestLocation.timestamp < 2 * 60 * 1000L) &&
                        //第二新的位置和目前的位置精準度小於 30 公尺且最新的位置精準度小於 100 公尺
                        (secondNewestLocation.horizontalAccuracy < 30 && location.horizontalAccuracy < 30) &&
                        newestLocation.horizontalAccuracy < 100
                    ) {
                        //最新的位置視為跳點, 加入黑名單
                        statusUpdateManager.addLocationIntoBlacklist(
                            LocationToIgnore(
                                timestamp = System.currentTimeMillis(),
                                latitude = newestLocation.latitude,
                                longitude = newestLocation.longitude,
                                lastLocationLatitude = secondNewestLocation.latitude,
                                lastLocationLongitude = secondNewestLocation.longitude
                            )
                        )
                    }
                }
            }

        }

        // The insert runs after trimming, so at most three rows remain. It also runs after the
        // check, so the current fix is never compared with itself.
        statusUpdateManager.recentlyLocationDao.insert(location)
    }
}
