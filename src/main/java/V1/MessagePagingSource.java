/*
 * Pages the rows of a Room query into MessageReceived objects. The base LimitOffsetPagingSource
 * runs the query one page at a time and hands each page's cursor to convertRows, which decodes the
 * contents, sender and reactions columns through converters held by the DAO. An extra invalidation
 * observer on the queried tables invalidates the source whenever those tables change, so the
 * paging library requests a fresh source.
 */
package V1;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.google.gson.JsonArray;
import com.drasaren.tomodoko.data.chat.MessageContent;
import com.drasaren.tomodoko.data.chat.MessageReceived;
import com.drasaren.tomodoko.data.chat.MessagedFrom;
import com.drasaren.tomodoko.data.db.message.MessageDao_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MessagePagingSource extends LimitOffsetPagingSource {
    /**
     * Used only for its type converters when cursor rows are turned into messages.
     */
    public final MessageDao_Impl dao;
    // Watches the tables from construction on: the base class starts watching only asynchronously and
    // drops a change before its first load completes. Held here, as the tracker keeps it weakly.
    private final InvalidationTracker.Observer observer;

    public MessagePagingSource(MessageDao_Impl dao, RoomSQLiteQuery query, RoomDatabase database, String... tableNames) {
        super(query, database, tableNames);
        this.dao = dao;
        this.observer = new InvalidationTracker.Observer(tableNames) {
            @Override
            public void onInvalidated(Set<String> tables) {
                // Invalidating a PagingSource is final; the paging library then creates a new
                // source and reloads.
                invalidate();
            }
        };
        database.getInvalidationTracker().addWeakObserver(observer);
    }

    @Override // androidx.room.paging.LimitOffsetPagingSource
    public final List convertRows(Cursor cursor) {
        // Each column lookup throws if the query's result lacks that name.
        int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
        int msgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
        int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "format");
        int contentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contents");
        int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
        int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        int ownReactionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownReactions");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String roomId = cursor.getString(roomIdIndex);
            String msgId = cursor.getString(msgIdIndex);
            // format and ownReactions may be NULL and become null; the other text columns are read
            // directly.
            String format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
            String contents = cursor.getString(contentsIndex);
            MessageContent messageContent = this.dao.__messageContentConverter.toMessageContent(contents);
            String from = cursor.getString(fromIndex);
            MessagedFrom messagedFrom = this.dao.__messagedUserConverter.toMessagedUser(from);
            long timestamp = cursor.getLong(timestampIndex);
            String ownReactions = cursor.isNull(ownReactionsIndex) ? null : cursor.getString(ownReactionsIndex);
            // The reactions string, null included, is passed to the converter exactly as read.
            JsonArray jsonArray = this.dao.__ownReactionTypeConverter.toJsonArray(ownReactions);
            arrayList.add(new MessageReceived(roomId, msgId, format, messageContent, messagedFrom, timestamp, jsonArray));
        }
        return arrayList;
    }
}
