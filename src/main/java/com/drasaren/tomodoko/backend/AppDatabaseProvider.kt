/*
 * Function object that returns AppDatabase.getInstance for the data source's application context.
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.data.db.AppDatabase

open class AppDatabaseProvider(private val source: DataSource) : () -> AppDatabase {
    override operator fun invoke() = AppDatabase.getInstance(source.appContext)
}
