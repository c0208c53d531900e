/*
 * Replaces all stored BFF tokens with one row holding the given token, under the fixed id
 * BffTokenLoader reads.
 */
package com.drasaren.tomodoko.mbid

import com.drasaren.tomodoko.data.db.AppDatabase
import com.drasaren.tomodoko.data.db.auth.BffAuth

class BffTokenSaver(private val database: AppDatabase, private val token: String) {
    suspend fun save() {
        database.bffAuthDao().deleteAll()
        database.bffAuthDao().insertAll(listOf(BffAuth(813, token)))
    }
}
