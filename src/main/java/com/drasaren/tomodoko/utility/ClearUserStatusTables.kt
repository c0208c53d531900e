/*
 * Deletes all rows from three tables of the manager's user status database, one after another.
 */
package com.drasaren.tomodoko.utility

suspend fun clearUserStatusTables(statusUpdateManager: StatusUpdateManagerV2) {
    statusUpdateManager.userStatusDatabase.statusToUpdateDao().deleteAll()
    statusUpdateManager.userStatusDatabase.newGeohashesDao().deleteAll()
    statusUpdateManager.userStatusDatabase.visitedCountryToUpdateDao().deleteAll()
}
