/*
 * Bundles many deferred jobs into one Callable. An integer code picks the job, field c holds the
 * object it works on and field b holds the value it uses. call() either runs the job inline or
 * routes the code to one of three helpers: a() returns Crashlytics Tasks, b() runs a Room query
 * and maps each cursor row to a cache entity, and c() runs one insert or delete inside a database
 * transaction and returns Unit.INSTANCE. The constructor sets all three final fields once, and
 * each helper casts them to the types its code expects, so a mismatched code, target or argument
 * fails with ClassCastException when the job runs. finalize() releases the query argument for
 * codes 6, 9, 12, 14 and 29.
 */
package com.google.firebase.crashlytics.internal.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import com.drasaren.tomodoko.data.db.auth.BffAuthDao_Impl;
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache;
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCacheDao_Impl;
import com.drasaren.tomodoko.data.db.cache.PhotoUrl;
import com.drasaren.tomodoko.data.db.cache.PhotoUrlDao_Impl;
import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCache;
import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCacheDao_Impl;
import com.drasaren.tomodoko.data.db.cache.StatusCache;
import com.drasaren.tomodoko.data.db.cache.StatusCacheDao_Impl;
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache;
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCacheDao_Impl;
import com.drasaren.tomodoko.data.db.cache.acps.ACPSCache;
import com.drasaren.tomodoko.data.db.cache.acps.ACPSEventDao_Impl;
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatisticDao_Impl;
import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerDao_Impl;
import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerLog;
import com.drasaren.tomodoko.data.db.location.NewGeohashesDao_Impl;
import com.drasaren.tomodoko.data.db.location.StatusToUpdate;
import com.drasaren.tomodoko.data.db.location.StatusToUpdateDao_Impl;
import com.drasaren.tomodoko.data.db.location.VisitedCountryToUpdate;
import com.drasaren.tomodoko.data.db.location.VisitedCountryToUpdateDao_Impl;
import com.drasaren.tomodoko.data.db.location.postprocess.LocationBlackListDao_Impl;
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore;
import com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocation;
import com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocationDao_Impl;
import com.drasaren.tomodoko.data.db.message.DirectMessageRoomsDao_Impl;
import com.drasaren.tomodoko.data.db.message.DirectStickerMessageRoomsDao_Impl;
import com.drasaren.tomodoko.data.db.message.LatestReadTimestamp;
import com.drasaren.tomodoko.data.db.message.LatestReadTimestampDao_Impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Unit;

// Callable whose work is chosen by the type code in field a; c is the target object, b the argument.
public final class i_2 implements Callable {
    /**
     * Job code that call() switches on. Each helper switches on the same number again, so a code
     * has to mean the same job in call(), in the helper it reaches and in finalize().
     */
    public final int a;
    /**
     * Object the job acts on. For the database codes it is a DAO implementation, for code 3 a
     * CrashlyticsCore, and for codes 1 and 2 other holder objects; the cast type depends entirely
     * on the code.
     */
    public final Object c;
    /**
     * Value the job consumes: a RoomSQLiteQuery for query codes, a List or single entity for
     * insert codes, a String or a List of Long for delete codes, a Boolean for code 1, a
     * SettingsProvider for code 3 and a Runnable for code 0.
     */
    public final Object b;

    /**
     * Stores the triple without checking it. Nothing is validated until call() casts the fields,
     * so a wrong pairing only shows up when the job runs.
     */
    public i_2(int type, Object target, Object argument) {
        this.a = type;
        this.c = target;
        this.b = argument;
    }

    /**
     * Handles the Task-returning codes. Code 1 uses the Boolean argument to choose between
     * discarding and sending cached reports. Any other code, in practice 3 from call(), starts
     * background initialization of the CrashlyticsCore target with the SettingsProvider argument.
     */
    public final Task a() {
        int type = this.a;
        Object argument = this.b;
        Object target = this.c;
        switch (type) {
            case 1:
                // Unboxing a null argument here throws NullPointerException before either branch
                // runs.
                boolean booleanValue = ((Boolean) argument).booleanValue();
                // The false branch deletes each file that getCommonFiles returns for the shared
                // filter, calls removeAllReports, then calls trySetResult(null) before returning.
                // Nothing is sent on this path.
                if (!booleanValue) {
                    Logger.getLogger().v("Deleting cached crash reports...");
                    android.support.v4.media.s_2 holder = (android.support.v4.media.s_2) target;
                    // The boolean returned by delete is ignored, so a file that cannot be removed
                    // does not stop the loop or change the result.
                    for (File file : ((o_2) holder.d).g.getCommonFiles(o_2.t)) {
                        file.delete();
                    }
                    ((o_2) holder.d).m.removeAllReports();
                    ((o_2) holder.d).r.trySetResult(null);
                    // Returns an already completed Task with a null result, so both branches hand
                    // back a Task.
                    return Tasks.forResult(null);
                }
                // The true branch first passes the same Boolean (true) to
                // grantDataCollectionPermission. It then chains a continuation with onSuccessTask
                // on the executor from field e, so the continuation runs only after the Task held
                // in the holder succeeds; a failure of that Task is carried to the returned Task
                // instead.
                Logger.getLogger().d("Sending cached crash reports...");
                ((o_2) ((android.support.v4.media.s_2) target).d).b_3.grantDataCollectionPermission(booleanValue);
                Executor executor = ((o_2) ((android.support.v4.media.s_2) target).d).e.getExecutor();
                return ((Task) ((android.support.v4.media.s_2) target).c).onSuccessTask(executor, new android.support.v4.media.s_2(this, executor, 19));
            default:
                // Reached by code 3 through call(). Any other code that lands here takes this path
                // too, so the target must be a CrashlyticsCore.
                return ((CrashlyticsCore) target).doBackgroundInitialization((SettingsProvider) argument);
        }
    }

    /**
     * Query codes. Each branch runs the RoomSQLiteQuery argument against the DAO's __db, without
     * copying the cursor and with no cancellation signal, and builds one entity per row. The query
     * is not released here; finalize() releases it.
     */
    public final ArrayList b() {
        Cursor cursor;
        Object argument = this.b;
        int type = this.a;
        Object target = this.c;
        switch (type) {
            case 6:
                // Code 6. Column indexes are resolved by name once before the loop.
                // getColumnIndexOrThrow throws if a column is missing, and the finally block still
                // closes the cursor.
                cursor = DBUtil.query(((LocationHistoryCacheDao_Impl) target).__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    int geoHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geoHash");
                    int resolutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
                    int centerLatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "centerLat");
                    int centerLngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "centerLng");
                    // The list is sized to the row count so it does not grow while filling. A
                    // query with no rows returns an empty list, never null.
                    ArrayList historyList = new ArrayList(cursor.getCount());
                    // Rows are added in the order the cursor returns them, so the list keeps
                    // whatever ordering the query's SQL defines.
                    while (cursor.moveToNext()) {
                        historyList.add(new LocationHistoryCache(cursor.getString(geoHashIndex), cursor.getInt(resolutionIndex), cursor.getDouble(centerLatIndex), cursor.getDouble(centerLngIndex)));
                    }
                    return historyList;
                } finally {
                    // Closing in finally keeps the cursor from staying open when a lookup or row
                    // read throws; on success the list is already built when it runs.
                    cursor.close();
                }
            case 9:
                // Code 9. Two integer columns are read per row, and the names passed to
                // getColumnIndexOrThrow must match the table's column names exactly.
                cursor = DBUtil.query(((SocialFeedFriendCacheDao_Impl) target).__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    int friendUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fiendUid");
                    int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
                    ArrayList friendList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isDefault is stored as an integer. Any nonzero value maps to true, so 1
                        // and 2 both give true and only 0 gives false.
                        friendList.add(new SocialFeedFriendCache(cursor.getInt(friendUidIndex), cursor.getInt(isDefaultIndex) != 0));
                    }
                    return friendList;
                } finally {
                    cursor.close();
                }
            case 12:
                // Code 12. Nineteen columns are resolved up front. The constructor call below is
                // positional, so the order of its arguments must match the StatusCache
                // constructor.
                cursor = DBUtil.query(((StatusCacheDao_Impl) target).__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int speedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
                    int bearingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bearing");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int handleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handle");
                    int pictureUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "picture_url");
                    int membershipIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displaying_membership_id");
                    int batteryPctIndex = CursorUtil.getColumnIndexOrThrow(cursor, "battery_pct");
                    int isChargingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_charging");
                    int stayStartAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stay_start_at");
                    int iconTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_icon_type");
                    int iconUntilIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_icon_until");
                    int iconContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_icon_customized_content");
                    int iconPlaceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_icon_place_name");
                    int isCoarseLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_coarse_location");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int dataUpdateTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data_update_ts");
                    ArrayList statusList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        double longitude = cursor.getDouble(longitudeIndex);
                        // Nullable columns are checked with isNull first so that SQL NULL stays
                        // null instead of becoming 0 or 0.0 through the primitive getters.
                        Float speed = cursor.isNull(speedIndex) ? null : Float.valueOf(cursor.getFloat(speedIndex));
                        Float bearing = cursor.isNull(bearingIndex) ? null : Float.valueOf(cursor.getFloat(bearingIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String handle = cursor.isNull(handleIndex) ? null : cursor.getString(handleIndex);
                        String pictureUrl = cursor.isNull(pictureUrlIndex) ? null : cursor.getString(pictureUrlIndex);
                        Integer membershipId = cursor.isNull(membershipIdIndex) ? null : Integer.valueOf(cursor.getInt(membershipIdIndex));
                        Integer batteryPct = cursor.isNull(batteryPctIndex) ? null : Integer.valueOf(cursor.getInt(batteryPctIndex));
                        Integer chargingValue;
                        // is_charging has three states. NULL stays null, 0 becomes FALSE and any
                        // other integer becomes TRUE; for example, a stored 1 gives Boolean.TRUE.
                        if (cursor.isNull(isChargingIndex)) {
                            chargingValue = null;
                        } else {
                            chargingValue = cursor.getInt(isChargingIndex);
                        }
                        Boolean isCharging = chargingValue == null ? null : Boolean.valueOf(chargingValue.intValue() != 0);
                        Long stayStartAt = cursor.isNull(stayStartAtIndex) ? null : Long.valueOf(cursor.getLong(stayStartAtIndex));
                        String iconType = cursor.isNull(iconTypeIndex) ? null : cursor.getString(iconTypeIndex);
                        Long iconUntil = cursor.isNull(iconUntilIndex) ? null : Long.valueOf(cursor.getLong(iconUntilIndex));
                        String iconContent = cursor.isNull(iconContentIndex) ? null : cursor.getString(iconContentIndex);
                        String iconPlaceName = cursor.isNull(iconPlaceNameIndex) ? null : cursor.getString(iconPlaceNameIndex);
                        boolean isCoarseLocation;
                        // is_coarse_location has no null check and maps to a primitive boolean, so
                        // it is treated as a required column; nonzero means true.
                        if (cursor.getInt(isCoarseLocationIndex) != 0) {
                            isCoarseLocation = true;
                        } else {
                            isCoarseLocation = false;
                        }
                        // timestamp and data_update_ts are read with getLong and no isNull check,
                        // matching the entity's primitive long parameters.
                        statusList.add(new StatusCache(id, latitude, longitude, speed, bearing, name, handle, pictureUrl, membershipId, batteryPct, isCharging, stayStartAt, iconType, iconUntil, iconContent, iconPlaceName, isCoarseLocation, cursor.getLong(timestampIndex), cursor.getLong(dataUpdateTsIndex)));
                    }
                    return statusList;
                } finally {
                    cursor.close();
                }
            case 14:
                // Code 14. Each row's shape text is passed through the DAO's JSON type converter,
                // so a NULL shape reaches toJsonObject as null.
                cursor = DBUtil.query(((VisitedCountryCacheDao_Impl) target).__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int shapeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shape");
                    ArrayList countryList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // code is read without a null check; only shape is treated as optional.
                        String code = cursor.getString(codeIndex);
                        String shape;
                        if (cursor.isNull(shapeIndex)) {
                            shape = null;
                        } else {
                            shape = cursor.getString(shapeIndex);
                        }
                        countryList.add(new VisitedCountryCache(code, ((VisitedCountryCacheDao_Impl) target).__nullableJsonObjectTypeConverter.toJsonObject(shape)));
                    }
                    return countryList;
                } finally {
                    cursor.close();
                }
            default:
                // Any other code reaches this branch, which call() uses for 29 and every code it
                // does not list. It reads roomId and timestamp from a LatestReadTimestampDao_Impl
                // query.
                cursor = DBUtil.query(((LatestReadTimestampDao_Impl) target).__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    ArrayList timestampList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        timestampList.add(new LatestReadTimestamp(cursor.getString(roomIdIndex), cursor.getLong(timestampIndex)));
                    }
                    return timestampList;
                } finally {
                    cursor.close();
                }
        }
    }

    /**
     * Write codes. Each branch runs one insert or delete between beginTransaction and
     * endTransaction and returns Unit.INSTANCE. If the write throws, setTransactionSuccessful is
     * skipped and endTransaction in finally ends the transaction without committing, so a list
     * insert is all or nothing.
     */
    public final Unit c() {
        int type = this.a;
        Object argument = this.b;
        // SQLite bind positions start at 1
        int bindIndex = 1;
        Object target = this.c;
        switch (type) {
            // Code 4. The argument must be a List, and the insertion adapter inserts every element
            // within this single transaction.
            case 4:
                ((BffAuthDao_Impl) target).__db.beginTransaction();
                try {
                    ((BffAuthDao_Impl) target).__insertionAdapterOfBffAuth.insert((List) argument);
                    ((BffAuthDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((BffAuthDao_Impl) target).__db.endTransaction();
                }
            case 5:
                ((LocationHistoryCacheDao_Impl) target).__db.beginTransaction();
                try {
                    ((LocationHistoryCacheDao_Impl) target).__insertionAdapterOfLocationHistoryCache.insert((List) argument);
                    ((LocationHistoryCacheDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((LocationHistoryCacheDao_Impl) target).__db.endTransaction();
                }
            // Code 7 inserts a single PhotoUrl rather than a list. Codes 11, 15, 18, 20, 22, 23,
            // 24 and the default branch also take one entity.
            case 7:
                ((PhotoUrlDao_Impl) target).__db.beginTransaction();
                try {
                    ((PhotoUrlDao_Impl) target).__insertionAdapterOfPhotoUrl.insert((PhotoUrl) argument);
                    ((PhotoUrlDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((PhotoUrlDao_Impl) target).__db.endTransaction();
                }
            case 8:
                ((SocialFeedFriendCacheDao_Impl) target).__db.beginTransaction();
                try {
                    ((SocialFeedFriendCacheDao_Impl) target).__insertionAdapterOfSocialFeedFriendCache.insert((List) argument);
                    ((SocialFeedFriendCacheDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((SocialFeedFriendCacheDao_Impl) target).__db.endTransaction();
                }
            // Codes 10 and 11 use the same StatusCache adapter: 10 inserts a List and 11 inserts a
            // single StatusCache.
            case 10:
                ((StatusCacheDao_Impl) target).__db.beginTransaction();
                try {
                    ((StatusCacheDao_Impl) target).__insertionAdapterOfStatusCache.insert((List) argument);
                    ((StatusCacheDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((StatusCacheDao_Impl) target).__db.endTransaction();
                }
            case 11:
                ((StatusCacheDao_Impl) target).__db.beginTransaction();
                try {
                    ((StatusCacheDao_Impl) target).__insertionAdapterOfStatusCache.insert((StatusCache) argument);
                    ((StatusCacheDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((StatusCacheDao_Impl) target).__db.endTransaction();
                }
            case 13:
                ((VisitedCountryCacheDao_Impl) target).__db.beginTransaction();
                try {
                    ((VisitedCountryCacheDao_Impl) target).__insertionAdapterOfVisitedCountryCache.insert((List) argument);
                    ((VisitedCountryCacheDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((VisitedCountryCacheDao_Impl) target).__db.endTransaction();
                }
            case 15:
                ((ACPSEventDao_Impl) target).__db.beginTransaction();
                try {
                    ((ACPSEventDao_Impl) target).__insertionAdapterOfACPSCache.insert((ACPSCache) argument);
                    ((ACPSEventDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((ACPSEventDao_Impl) target).__db.endTransaction();
                }
            case 16:
                // Code 16. The DAO's prepared delete statement is acquired and the String argument
                // is bound at position 1 before the transaction opens. The outer finally hands the
                // statement back through release whether the delete commits or throws, so it can
                // be acquired again.
                SupportSQLiteStatement deleteStatement = ((ACPSEventDao_Impl) target).__preparedStmtOfDeleteEventCache.acquire();
                deleteStatement.bindString(1, (String) argument);
                try {
                    ((ACPSEventDao_Impl) target).__db.beginTransaction();
                    try {
                        // The count of deleted rows is discarded, so matching no rows is not
                        // treated as an error.
                        deleteStatement.executeUpdateDelete();
                        ((ACPSEventDao_Impl) target).__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ((ACPSEventDao_Impl) target).__db.endTransaction();
                    }
                } finally {
                    ((ACPSEventDao_Impl) target).__preparedStmtOfDeleteEventCache.release(deleteStatement);
                }
            case 17:
                ((StickerStatisticDao_Impl) target).__db.beginTransaction();
                try {
                    ((StickerStatisticDao_Impl) target).__insertionAdapterOfStickerStatistic.insert((List) argument);
                    ((StickerStatisticDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((StickerStatisticDao_Impl) target).__db.endTransaction();
                }
            case 18:
                ((IssueTrackerDao_Impl) target).__db.beginTransaction();
                try {
                    ((IssueTrackerDao_Impl) target).__insertionAdapterOfIssueTrackerLog.insert((IssueTrackerLog) argument);
                    ((IssueTrackerDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((IssueTrackerDao_Impl) target).__db.endTransaction();
                }
            case 19:
                ((NewGeohashesDao_Impl) target).__db.beginTransaction();
                try {
                    ((NewGeohashesDao_Impl) target).__insertionAdapterOfNewGeohashes.insert((List) argument);
                    ((NewGeohashesDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((NewGeohashesDao_Impl) target).__db.endTransaction();
                }
            case 20:
                ((StatusToUpdateDao_Impl) target).__db.beginTransaction();
                try {
                    ((StatusToUpdateDao_Impl) target).__insertionAdapterOfStatusToUpdate.insert((StatusToUpdate) argument);
                    ((StatusToUpdateDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((StatusToUpdateDao_Impl) target).__db.endTransaction();
                }
            case 21:
                // Code 21 builds the IN list at run time, with one placeholder per timestamp. For
                // three timestamps the SQL becomes DELETE FROM status_to_update WHERE timestamp IN
                // (?,?,?), and the loop binds them at positions 1, 2 and 3 in list order.
                StringBuilder statusBuilder = StringUtil.newStringBuilder();
                statusBuilder.append("DELETE FROM status_to_update WHERE timestamp IN (");
                List timestamps = (List) argument;
                StringUtil.appendPlaceholders(statusBuilder, timestamps.size());
                statusBuilder.append(")");
                SupportSQLiteStatement statusStatement = ((StatusToUpdateDao_Impl) target).__db.compileStatement(statusBuilder.toString());
                Iterator timestampIterator = timestamps.iterator();
                while (timestampIterator.hasNext()) {
                    // Each element is cast to Long and unboxed for bindLong. A null element throws
                    // NullPointerException before the transaction begins, so nothing is deleted.
                    statusStatement.bindLong(bindIndex, (Long) timestampIterator.next());
                    bindIndex++;
                }
                ((StatusToUpdateDao_Impl) target).__db.beginTransaction();
                try {
                    // Building the SQL, compiling and binding all happen before beginTransaction;
                    // only the execution runs inside the transaction.
                    statusStatement.executeUpdateDelete();
                    ((StatusToUpdateDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((StatusToUpdateDao_Impl) target).__db.endTransaction();
                }
            case 22:
                ((VisitedCountryToUpdateDao_Impl) target).__db.beginTransaction();
                try {
                    ((VisitedCountryToUpdateDao_Impl) target).__insertionAdapterOfVisitedCountryToUpdate.insert((VisitedCountryToUpdate) argument);
                    ((VisitedCountryToUpdateDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((VisitedCountryToUpdateDao_Impl) target).__db.endTransaction();
                }
            case 23:
                ((LocationBlackListDao_Impl) target).__db.beginTransaction();
                try {
                    ((LocationBlackListDao_Impl) target).__insertionAdapterOfLocationToIgnore.insert((LocationToIgnore) argument);
                    ((LocationBlackListDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((LocationBlackListDao_Impl) target).__db.endTransaction();
                }
            case 24:
                ((RecentlyLocationDao_Impl) target).__db.beginTransaction();
                try {
                    ((RecentlyLocationDao_Impl) target).__insertionAdapterOfRecentlyLocation.insert((RecentlyLocation) argument);
                    ((RecentlyLocationDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RecentlyLocationDao_Impl) target).__db.endTransaction();
                }
            case 25:
                // Code 25 follows the same pattern as code 21, against recently_locations by id.
                // The SQL text changes with the list size; for example, two ids give IN (?,?),
                // bound at positions 1 and 2.
                StringBuilder locationBuilder = StringUtil.newStringBuilder();
                locationBuilder.append("DELETE FROM recently_locations WHERE id IN (");
                List ids = (List) argument;
                StringUtil.appendPlaceholders(locationBuilder, ids.size());
                locationBuilder.append(")");
                SupportSQLiteStatement locationStatement = ((RecentlyLocationDao_Impl) target).__db.compileStatement(locationBuilder.toString());
                Iterator idIterator = ids.iterator();
                while (idIterator.hasNext()) {
                    // bindIndex is local to c() and starts at 1 on every call, and only one branch
                    // runs per call, so this loop starts binding at position 1.
                    locationStatement.bindLong(bindIndex, (Long) idIterator.next());
                    bindIndex++;
                }
                ((RecentlyLocationDao_Impl) target).__db.beginTransaction();
                try {
                    locationStatement.executeUpdateDelete();
                    ((RecentlyLocationDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((RecentlyLocationDao_Impl) target).__db.endTransaction();
                }
            // Codes 26 and 27 insert room lists through two different DAOs, each in its own
            // transaction, so a write under one code never commits together with a write under the
            // other.
            case 26:
                ((DirectMessageRoomsDao_Impl) target).__db.beginTransaction();
                try {
                    ((DirectMessageRoomsDao_Impl) target).__insertionAdapterOfDirectMessageRooms.insert((List) argument);
                    ((DirectMessageRoomsDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((DirectMessageRoomsDao_Impl) target).__db.endTransaction();
                }
            case 27:
                ((DirectStickerMessageRoomsDao_Impl) target).__db.beginTransaction();
                try {
                    ((DirectStickerMessageRoomsDao_Impl) target).__insertionAdapterOfDirectStickerMessageRooms.insert((List) argument);
                    ((DirectStickerMessageRoomsDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((DirectStickerMessageRoomsDao_Impl) target).__db.endTransaction();
                }
            // Reached by code 28 from call() and by any code not listed above; it inserts one
            // LatestReadTimestamp.
            default:
                ((LatestReadTimestampDao_Impl) target).__db.beginTransaction();
                try {
                    ((LatestReadTimestampDao_Impl) target).__insertionAdapterOfLatestReadTimestamp.insert((LatestReadTimestamp) argument);
                    ((LatestReadTimestampDao_Impl) target).__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((LatestReadTimestampDao_Impl) target).__db.endTransaction();
                }
        }
    }

    /**
     * Dispatches by code. Codes 0 and 2 run inline and return null, 1 and 3 return a Task from
     * a(), 4, 5, 7, 8, 10, 11 and 13 to 28 return Unit from c(), and 6, 9, 12, 14 and every
     * unlisted value return a list from b(). The helpers switch on the same code again, so a new
     * job needs a matching case both here and in its helper.
     */
    @Override
    public final Object call() {
        Object target = this.c;
        Object argument = this.b;
        int type = this.a;
        switch (type) {
            case 0:
                // The inner switch tests the same code again, and it is 0 here, so the Runnable
                // branch runs: the argument runs on the calling thread and null is returned.
                switch (type) {
                    case 0:
                        ((Runnable) argument).run();
                        break;
                    default:
                        o_2.a((o_2) target, (String) argument, Boolean.FALSE);
                        break;
                }
                return null;
            case 1:
                return a();
            case 2:
                // Here the inner switch sees 2, so it takes the default branch and calls o_2.a
                // with the target, the String argument and Boolean.FALSE.
                switch (type) {
                    case 0:
                        ((Runnable) argument).run();
                        break;
                    default:
                        o_2.a((o_2) target, (String) argument, Boolean.FALSE);
                        break;
                }
                return null;
            case 3:
                // a() has no case 3, so code 3 falls to its default branch and starts background
                // initialization.
                return a();
            case 4:
                return c();
            case 5:
                return c();
            case 6:
                return b();
            case 7:
                return c();
            case 8:
                return c();
            case 9:
                return b();
            case 10:
                return c();
            case 11:
                return c();
            case 12:
                return b();
            case 13:
                return c();
            case 14:
                return b();
            case 15:
                return c();
            case 16:
                return c();
            case 17:
                return c();
            case 18:
                return c();
            case 19:
                return c();
            case 20:
                return c();
            case 21:
                return c();
            case 22:
                return c();
            case 23:
                return c();
            case 24:
                return c();
            case 25:
                return c();
            case 26:
                return c();
            case 27:
                return c();
            case 28:
                // c() has no case 28, so code 28 runs c()'s default branch, the single
                // LatestReadTimestamp insert.
                return c();
            default:
                // Any unlisted code, including 29 and negative values, reaches b()'s default
                // branch and its LatestReadTimestamp query. finalize() releases the query for 29
                // but not for other unlisted values.
                return b();
        }
    }

    // Query-backed types release their RoomSQLiteQuery when collected.
    @Override
    public final void finalize() throws Throwable {
        // The codes released here are ones whose work goes through b(). The query is not released
        // after it runs, so this object keeps it until collection.
        int type = this.a;
        Object argument = this.b;
        switch (type) {
            case 6:
                ((RoomSQLiteQuery) argument).release();
                return;
            case 9:
                ((RoomSQLiteQuery) argument).release();
                return;
            case 12:
                ((RoomSQLiteQuery) argument).release();
                return;
            case 14:
                ((RoomSQLiteQuery) argument).release();
                return;
            case 29:
                ((RoomSQLiteQuery) argument).release();
                return;
            default:
                // Every other code has no case here and defers to Object.finalize.
                super.finalize();
                return;
        }
    }
}
