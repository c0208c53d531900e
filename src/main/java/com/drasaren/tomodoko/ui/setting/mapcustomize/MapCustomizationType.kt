/*
 * The three map customization pages; their names are passed to each page as fragment arguments.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

enum class MapCustomizationType {
    MOVING_EFFECT,
    APP_THEME,
    MAP_TYPE,
}
