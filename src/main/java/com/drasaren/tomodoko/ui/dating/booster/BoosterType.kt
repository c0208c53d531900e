/*
 * The five booster kinds, each mapped by the adapter to a fixed item id.
 */
package com.drasaren.tomodoko.ui.dating.booster

enum class BoosterType {
    RADAR,
    CRYSTAL_BALL,
    TELESCOPE,
    HEART_EXTENSION,
    HEART_EXTENSION_LARGE
}
