/*
 * Event kinds for the home page: two map-agent focuses or gift history.
 */
package com.drasaren.tomodoko.ui.home

enum class HomePageArgEventType {
    FOCUS_ON_NORMAL_MAP_AGENT,
    FOCUS_ON_DATING_MAP_AGENT,
    SHOW_GIFT_RECEIVE_HISTORY
}
