package com.drasaren.tomodoko.ui.chat.room

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * An analytics event of a screen, logged under [name] with [params].
 */
sealed class FragmentLogEvent(val name: String) {
    abstract val params: Bundle

    data class ChatPage(
        val event: String,
        val activationDetail: String,
        val upsell: Upsell,
    ) : FragmentLogEvent("chat_page") {
        override val params: Bundle
            get() = bundleOf("event" to event, "activation_detail" to activationDetail, "upsell_method" to upsell.method)
    }

    data class Upsell(val method: String)
}
