/*
 * Hashes the string's bytes with MD5 and returns toHex of the 16-byte digest.
 */
package com.moloco.sdk.internal

import java.security.MessageDigest

internal fun String.toMD5(): String {
    val bytes = MessageDigest.getInstance("MD5").run {
        update(toByteArray())
        digest()
    }
    return toHex(bytes)
}
