/*
 * Defines four blood type strings and lists them in display order O, A, B, AB.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype

object BloodType {
    const val A: String = "A"
    const val B: String = "B"
    const val AB: String = "AB"
    const val O: String = "O"

    val bloodTypeOptions: List<String> = listOf(O, A, B, AB)
}
