/*
 * Restores cached trigger events from the object under key in rootJson. Only the commonCountEvent
 * entry is handled: its string is parsed by gson into an ACPSCache and inserted through the DAO.
 */
package acps

import android.util.Log
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.data.db.cache.acps.ACPSCache
import org.json.JSONObject

suspend fun ACPSManager.restoreCommonCache(
        rootJson: JSONObject,
        key: String,

) {
    // getJSONObject throws when key is missing or not an object.
    val jsonObject = rootJson.getJSONObject(key)
    jsonObject.keys().forEach { name ->
        when (name) {
            "commonCountEvent" -> {
                val cache = gson.fromJson(
                        jsonObject.optString(name), ACPSCache::class.java
                )
                if (cache == null) {
                    Log.d("ACPSManager", "invalid cache value")
                    return@forEach
                }
                triggerEventDao.insert(cache)
            }
        }
    }
}
