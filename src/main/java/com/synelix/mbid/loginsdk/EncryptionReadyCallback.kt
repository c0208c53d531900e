/*
 * Receives the outcome of Encryption setup: on success it opens the encrypted database, and on
 * error it sets MbIdDatabase.securityInitFailure.
 */
package com.synelix.mbid.loginsdk

import com.synelix.mbid.loginsdk.util.Encryption
import com.synelix.mbid.loginsdk.util.MbIdDatabase

internal class EncryptionReadyCallback : Encryption.EncryptionCallback {
    override fun isReady() {
        MbIdDatabase.getDatabase()
    }

    override fun onError() {
        MbIdDatabase.securityInitFailure = true
    }
}
