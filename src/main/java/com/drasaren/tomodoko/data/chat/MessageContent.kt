package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement

@Keep
data class MessageContent(
    val type: String? = null,
    val text: String,
    val block: JsonElement? = null,
    val addMembers: JsonArray? = null,
    val removeMembers: JsonArray? = null,
    val newProps: JsonElement? = null,
    val oldProps: JsonElement? = null,
    val props: JsonElement? = null,
    val msgId: String? = null
) {
    // True when the media block holds more than one uri or attachment; any parse failure counts as false
    fun containsMultiMedia(): Boolean {
        return try {
            // The lists are counted separately: one uri plus one attachment gives false, while two
            // uris give true.
            Gson().fromJson(block, MediaMessageBlock::class.java).let {
                (it.uris != null && it.uris.size > 1 || (it.attachments != null && it.attachments.size > 1))
            }
        } catch (e: Exception) {
            // A null block makes fromJson return null, so reading uris throws and ends here.
            false
        }
    }
}
