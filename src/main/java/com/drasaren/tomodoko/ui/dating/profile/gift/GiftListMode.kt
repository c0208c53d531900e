/*
 * The modes a gift list can be shown in; the mappers here only use PURCHASE.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

enum class GiftListMode {
    PURCHASE, SELF_SHOWCASE, FRIEND_SHOWCASE
}
