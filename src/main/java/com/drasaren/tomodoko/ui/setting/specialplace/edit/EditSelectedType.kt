/*
 * Marks whether a special place's name or address is being edited.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

enum class EditSelectedType {
    NAME,
    ADDRESS,
}
