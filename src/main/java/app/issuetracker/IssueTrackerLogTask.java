/*
 * Runs one write against the issue_tracker_logs table as a Callable. The mode chosen at
 * construction decides what the write does: mode 0 treats items as log entities to insert, and any
 * other mode treats items as Long ids to delete. call just runs execute, and each path wraps its
 * write in a transaction and returns Unit.
 */
package app.issuetracker;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerDao_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class IssueTrackerLogTask implements Callable {
    public final int mode;
    public final IssueTrackerDao_Impl dao;
    public final List items;

    public IssueTrackerLogTask(IssueTrackerDao_Impl issueTrackerDao_Impl, List list, int i) {
        this.mode = i;
        this.dao = issueTrackerDao_Impl;
        this.items = list;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                // Both branches run the same method, because execute switches on mode again
                // itself.
                return execute();
            default:
                return execute();
        }
    }

    // mode 0 inserts the given logs, any other mode deletes the logs with the given ids
    public final Unit execute() {
        switch (this.mode) {
            case 0: {
                IssueTrackerDao_Impl issueTrackerDao_Impl = this.dao;
                List list = this.items;
                issueTrackerDao_Impl.__db.beginTransaction();
                try {
                    // setTransactionSuccessful is reached only if the insert returns normally, so
                    // an exception makes endTransaction roll back every row.
                    issueTrackerDao_Impl.__insertionAdapterOfIssueTrackerLog.insert(list);
                    issueTrackerDao_Impl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    issueTrackerDao_Impl.__db.endTransaction();
                }
            }
            default: {
                IssueTrackerDao_Impl dao = this.dao;
                List list = this.items;
                StringBuilder newStringBuilder = StringUtil.newStringBuilder();
                newStringBuilder.append("DELETE FROM issue_tracker_logs WHERE id IN (");
                // Emits one comma-separated ? per id, so three ids give IN (?,?,?).
                StringUtil.appendPlaceholders(newStringBuilder, list.size());
                newStringBuilder.append(")");
                SupportSQLiteStatement compileStatement = dao.__db.compileStatement(newStringBuilder.toString());
                int i = 1;
                // Each element must be a non-null Long. Binding indexes start at 1 and follow the
                // placeholders in order.
                for (Long value : (List<Long>) list) {
                    compileStatement.bindLong(i, value.longValue());
                    i++;
                }
                dao.__db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    dao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.__db.endTransaction();
                }
            }
        }
    }
}
