/*
 * Returns a lambda that fetches the user status database instance only when it is invoked.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.UserStatusDatabase

fun StatusUpdateManagerV2.userStatusDatabaseProvider(): () -> UserStatusDatabase =
    { UserStatusDatabase.getInstance(applicationContext) }
