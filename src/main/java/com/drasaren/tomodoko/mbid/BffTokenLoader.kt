/*
 * Reads the stored BFF access token from the row with the fixed id that BffTokenSaver writes, or
 * null when no row comes back.
 */
package com.drasaren.tomodoko.mbid

import com.drasaren.tomodoko.data.db.AppDatabase

class BffTokenLoader(private val manager: MBIDManager) {
    suspend fun load(): String? {
        return AppDatabase.getInstance(manager.applicationContext).bffAuthDao().getBFFAccessToken(813)?.token
    }
}
