/*
 * Names the pages of the special place edit flow as enum constants.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

enum class SpacialPlaceEditPage {
    EDIT,
    DETAIL,
    RESULT
}
