/*
 * Deletes one status row by id inside a transaction, wrapped as a Callable whose result is
 * Kotlin's Unit.
 */
package app.cache.impl;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasaren.tomodoko.data.db.cache.StatusCacheDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StatusDeleteCallable implements Callable {
    public final StatusCacheDao_Impl dao;
    public final int statusId;

    public StatusDeleteCallable(StatusCacheDao_Impl dao, int statusId) {
        this.dao = dao;
        this.statusId = statusId;
    }

    @Override // java.util.concurrent.Callable
    public final java.lang.Object call() {
        StatusCacheDao_Impl dao = this.dao;
        final SupportSQLiteStatement acquire = dao.__preparedStmtOfDeleteStatus.acquire();
        // Binds statusId to the first placeholder; the shared statement is reused, so every call
        // must bind again.
        acquire.bindLong(1, statusId);
        Unit unit;
        try {
            dao.__db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                dao.__db.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                dao.__db.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the statement is handed back even when the
            // delete or the transaction throws.
            dao.__preparedStmtOfDeleteStatus.release(acquire);
        }
        return unit;
    }
}
