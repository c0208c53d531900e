/*
 * A Gson deserializer that splits a response object into an optional data object and an optional
 * error, then builds an RTSResponse from both.
 */
package com.drasaren.tomodoko.utility

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.drasaren.tomodoko.data.RTSError
import com.drasaren.tomodoko.data.RTSResponse
import java.lang.reflect.Type

class RTSResponseGsonParserAdapter : JsonDeserializer<RTSResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RTSResponse {
        val jsonObj = json.asJsonObject
        val error = jsonObj.get("error")
        val data = jsonObj.get("data")
        // A data member that is present but is not a JSON object makes asJsonObject throw instead
        // of yielding null.
        val dataJsonObj =
            if (data != null) jsonObj.get("data").asJsonObject else null
        // An error object must carry a code. A missing message key becomes a null message.
        val rtsError = if (error != null) {
            RTSError(
                error.asJsonObject.get("code").asString,
                error.asJsonObject.get("message")?.asString
            )
        } else null
        return RTSResponse(dataJsonObj, rtsError)
    }
}
