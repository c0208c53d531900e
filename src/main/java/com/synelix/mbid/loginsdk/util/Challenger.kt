/*
 * Signs the challenge with HMAC-SHA256 keyed by the SDK secret key and returns the 32-byte digest
 * as 64 lowercase hex characters.
 */
package com.synelix.mbid.loginsdk.util

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 產生帳號登入認證碼
 * @property challenge String
 * @constructor
 */
class Challenger(private val challenge: String) {
    /**
     * 執行轉碼
     * @return String
     */
    fun solve(): String {
        val secretKey = MBIDInternal.getMbidSecretKey()
        return Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA256"))
        }.doFinal(challenge.toByteArray()).bytesToHex().lowercase()
    }

    private fun ByteArray.bytesToHex(): String {
        val digits = "0123456789ABCDEF"
        val hexChars = CharArray(size * 2)

        forEachIndexed { i, byte ->
            val v = byte and 0xFF
            hexChars[i * 2] = digits[v.ushr(4)]
            hexChars[i * 2 + 1] = digits[v and 0x0F]
        }

        return String(hexChars)
    }

    private infix fun Byte.and(mask: Int): Int {
        return this.toInt() and mask
    }
}
