/*
 * Holds one action entry with trigger, action, event and type strings and optional product data;
 * getExtraObject turns the optional Gson extra object into an org.json JSONObject by serializing
 * it to a JSON string.
 */
package com.drasaren.tomodoko.acps

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject

@Keep
data class ACPSActionData(
    val trigger: String,
    val action: String,
    val event: String,
    val type: String,
    val product: ACPSAProduct? = null,
    val extra: JsonObject? = null
) {
    // To JSON Object
    fun getExtraObject(): JSONObject {
        // A null extra yields an empty JSONObject.
        return if (extra == null) JSONObject() else JSONObject(Gson().toJson(extra))
    }
}
