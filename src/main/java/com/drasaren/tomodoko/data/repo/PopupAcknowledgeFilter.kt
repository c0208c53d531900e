package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.PopupToAcknowledge

import io.ktor.http.Cookie

/** Depending on matchMode: matches a popup by id, a cookie expiring before threshold, or returns threshold. */
class PopupAcknowledgeFilter(
    val threshold: Long,
    val matchMode: Int,
) : Function1<Any?, Any> {

    override fun invoke(arg: Any?): Any {
        // Modes 0, 1 and 2 all compare the popup id with threshold. Mode 3 checks cookie expiry.
        // Any other mode returns threshold itself, not a Boolean.
        return when (matchMode) {
            2 -> matchesPopupId(arg as PopupToAcknowledge)
            0 -> matchesPopupId(arg as PopupToAcknowledge)
            1 -> matchesPopupId(arg as PopupToAcknowledge)
            3 -> {
                val cookie = arg as Cookie
                // A cookie without an expiry never matches.
                cookie.expires?.let { it.timestamp < threshold } ?: false
            }
            else -> threshold
        }
    }

    private fun matchesPopupId(popup: PopupToAcknowledge): Boolean = popup.id == threshold
}
