/*
 * Wipes local user data by emptying each of the four databases in turn and then calling
 * mbidManager.clearUserData; if any step throws, the steps after it are skipped.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.db.AppDatabase
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.location.UserStatusDatabase
import com.drasaren.tomodoko.data.db.message.MessageDatabase

suspend fun UserRepository.clearAllUserData() {
    MessageDatabase.getInstance(appContext).clearAllTables()
    AppDatabase.getInstance(appContext).clearAllTables()
    CacheDatabase.getInstance(appContext).clearAllTables()
    UserStatusDatabase.getInstance(appContext).clearAllTables()
    mbidManager.clearUserData()
}
