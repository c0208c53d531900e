/*
 * Collects setup variables into one JSON object from the names listed in the array under key, then
 * hands it to CommonLib.setVariable. The name actionDoneMap adds cached trigger events keyed by
 * event name, cachedAppInfo adds getExtra(), and unknown names are skipped.
 */
package acps

import android.util.Log
import com.drasaren.tomodoko.acps.ACPSManager
import com.synelix.commonlib.CommonLib
import org.json.JSONObject

suspend fun ACPSManager.buildSetupVariables(
        setupJson: JSONObject,
        key: String,
) {
    val obj = JSONObject()
    val jsonArray = setupJson.getJSONArray(key)
    val length = jsonArray.length()
    for (i in 0 until length) {
        when (jsonArray.getString(i)) {
            "actionDoneMap" -> {
                val actionDoneMapList = triggerEventDao.getEventCaches()
                // An empty cache list leaves the actionDoneMap key out of the result altogether.
                if (actionDoneMapList.isNotEmpty()) {
                    val actionDoneMap = JSONObject()
                    actionDoneMapList.forEach {
                        val jsonObject = JSONObject().apply {
                            put("event", it.event)
                            put("count", it.count)
                            put("lastUpdateTimestamp", it.lastUpdateTimestamp)
                            put("type", it.type)
                        }
                        // Caches sharing an event name overwrite each other, so the later one
                        // wins.
                        actionDoneMap.put(it.event, jsonObject)
                    }
                    obj.put("actionDoneMap", actionDoneMap)
                }
            }

            "cachedAppInfo" -> obj.put("cachedAppInfo", getExtra())
        }
    }
    Log.d("ACPSManager", "setup: $obj")
    CommonLib.setVariable(obj, null)
}
