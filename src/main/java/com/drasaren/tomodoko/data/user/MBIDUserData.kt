/*
 * Holds one user record: stored and entered email and handle, integer timestamps, and phone
 * numbers as a list and a nullable string.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class MBIDUserData(
    val created: Int,
    val email: String,
    val enteredEmail: String,
    val updated: Int,
    val uuid: String,
    val handle: String,
    val enteredHandle: String,
    val displayName: String,
    val handleReviseTimes: Int,
    val handleIsSystemGenerated: Boolean,
    val phoneNumbers: List<PhoneNumber>,
    val phoneNumber: String?
)
