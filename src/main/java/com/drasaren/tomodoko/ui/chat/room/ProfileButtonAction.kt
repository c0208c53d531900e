/*
 * The two variants a chat room profile button can take: dating or normal.
 */
package com.drasaren.tomodoko.ui.chat.room

sealed class ProfileButtonAction {
    data object DatingProfile : ProfileButtonAction()
    data object NormalProfile : ProfileButtonAction()
}
