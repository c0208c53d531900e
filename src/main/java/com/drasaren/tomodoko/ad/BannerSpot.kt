/*
 * Lists the two spots where a banner can be placed: home and chatroom.
 */
package com.drasaren.tomodoko.ad

enum class BannerSpot {
    HOME,
    CHATROOM
}
