/*
 * Immutable holder of an email address and its domain parts.
 */
package com.drasaren.tomodoko.data.email

data class EmailBean(
    val topLevelDomain: String,
    val secondLevelDomain: String,
    val domain: String,
    val address: String
)
