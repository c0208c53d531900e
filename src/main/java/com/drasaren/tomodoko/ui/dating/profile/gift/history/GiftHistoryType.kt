/*
 * Names the two gift history tabs, received and sent.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

enum class GiftHistoryType {
    RECEIVED,
    SEND,
}
