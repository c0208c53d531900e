/*
 * Holds raw status fields, all nullable, with no checks or defaults.
 */
package com.drasaren.tomodoko.data.user

data class PersonalStatusSnapshot(
    val type: String?,
    val until: Long?,
    val content: String?,
    val placeName: String?
) {
}
