/*
 * Two-valued enum separating the FOOT_PRINT view from YOUR_WORLD.
 */
package com.drasaren.tomodoko.ui.footprint.data

enum class ViewTypeEnum {
    FOOT_PRINT,
    YOUR_WORLD,
}
