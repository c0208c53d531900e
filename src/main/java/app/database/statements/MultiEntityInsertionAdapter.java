/*
 * Builds the INSERT for one of twenty-two Room entity types and binds one entity's fields into it.
 * tableIndex is fixed at construction and selects both the SQL text in createQuery and the
 * matching field-to-parameter mapping in bind. Room's EntityInsertionAdapter compiles the query
 * once, then calls bind for each entity before running the insert. Both switches must therefore
 * agree on index, column order and placeholder count. Three cases also read type converters from
 * the owning DAO, which must then be the matching DAO class. Nullable fields become SQL NULL, and
 * booleans become 0 or 1.
 */
package app.database.statements;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasaren.tomodoko.data.chat.MessageReceived;
import com.drasaren.tomodoko.data.chat.StickerMessageReceived;
import com.drasaren.tomodoko.data.db.auth.BffAuth;
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache;
import com.drasaren.tomodoko.data.db.cache.PhotoUrl;
import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCache;
import com.drasaren.tomodoko.data.db.cache.StatusCache;
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache;
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCacheDao_Impl;
import com.drasaren.tomodoko.data.db.cache.acps.ACPSCache;
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatistic;
import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerLog;
import com.drasaren.tomodoko.data.db.location.NewGeohashes;
import com.drasaren.tomodoko.data.db.location.StatusToUpdate;
import com.drasaren.tomodoko.data.db.location.VisitedCountryToUpdate;
import com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore;
import com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocation;
import com.drasaren.tomodoko.data.db.message.DirectMessageRooms;
import com.drasaren.tomodoko.data.db.message.DirectStickerMessageRooms;
import com.drasaren.tomodoko.data.db.message.LatestReadTimestamp;
import com.drasaren.tomodoko.data.db.message.MessageDao_Impl;
import com.drasaren.tomodoko.data.db.message.RemoteKeys;
import com.drasaren.tomodoko.data.db.message.StickerMessageDao_Impl;
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatus;
import com.synelix.mbid.loginsdk.data.model.MbId;

/**
 * Extends the raw EntityInsertionAdapter type so one class can accept every entity as Object; the
 * cast at the top of each case in bind is what enforces the type for a given index.
 */
public final class MultiEntityInsertionAdapter extends EntityInsertionAdapter {
    // Selects which entity type and table this adapter inserts.
    public final int tableIndex;
    // The DAO that created this adapter; used for its type converters.
    public final Object owner;

    /**
     * tableIndex is not range-checked here; any value is accepted, and an unknown one behaves as
     * the mbid mapping in both bind and createQuery.
     */
    public MultiEntityInsertionAdapter(Object owner, RoomDatabase database, int tableIndex) {
        // The database is handed to the super class, which uses it to compile and reuse one
        // statement for this adapter.
        super(database);
        this.tableIndex = tableIndex;
        this.owner = owner;
    }

    /**
     * entity must be the entity class for tableIndex; any other type throws ClassCastException at the
     * cast. Parameter positions are 1-based. Any index outside 0 to 20, negatives included, falls
     * to the default branch and is treated as MbId.
     */
    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // Holds the 1, 0 or null form of a nullable Boolean; it is assigned and read in case 4 and
        // again in case 10.
        Integer num;
        // Each case binds exactly as many parameters as its query in createQuery has placeholders,
        // in the same column order. Swapping two binds would store values in the wrong columns
        // without any error when the types are compatible. The returns keep a case from falling
        // through into the next entity's bindings.
        switch (this.tableIndex) {
            case 0:
                BffAuth bffAuth = (BffAuth) entity;
                // The id is bound as it is; the bffauth query has no nullif, so an id of 0 is
                // stored as 0 rather than left for the database to assign.
                supportSQLiteStatement.bindLong(1, bffAuth.getId());
                supportSQLiteStatement.bindString(2, bffAuth.getToken());
                return;
            case 1:
                LocationHistoryCache locationHistoryCache = (LocationHistoryCache) entity;
                // Only the geohash is a string here; the resolution is bound as a long and the
                // centre coordinates as doubles, in the column order of the location_history
                // query.
                supportSQLiteStatement.bindString(1, locationHistoryCache.getGeoHash());
                supportSQLiteStatement.bindLong(2, locationHistoryCache.getResolution());
                supportSQLiteStatement.bindDouble(3, locationHistoryCache.getCenterLat());
                supportSQLiteStatement.bindDouble(4, locationHistoryCache.getCenterLng());
                return;
            case 2:
                PhotoUrl photoUrl = (PhotoUrl) entity;
                supportSQLiteStatement.bindString(1, photoUrl.getAttachmentId());
                // url and photoUpdateTime may be null, so each null is bound as SQL NULL instead
                // of being passed to bindString.
                if (photoUrl.getUrl() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, photoUrl.getUrl());
                }
                if (photoUrl.getPhotoUpdateTime() == null) {
                    supportSQLiteStatement.bindNull(3);
                    return;
                } else {
                    supportSQLiteStatement.bindString(3, photoUrl.getPhotoUpdateTime());
                    return;
                }
            case 3:
                SocialFeedFriendCache socialFeedFriendCache = (SocialFeedFriendCache) entity;
                // The getter name is used as it stands and matches the fiendUid column in the
                // social_feed_friends query.
                supportSQLiteStatement.bindLong(1, socialFeedFriendCache.getFiendUid());
                // SQLite has no boolean type, so true binds 1 and false binds 0.
                supportSQLiteStatement.bindLong(2, socialFeedFriendCache.isDefault() ? 1L : 0L);
                return;
            case 4:
                StatusCache statusCache = (StatusCache) entity;
                supportSQLiteStatement.bindLong(1, statusCache.getId());
                supportSQLiteStatement.bindDouble(2, statusCache.getLatitude());
                supportSQLiteStatement.bindDouble(3, statusCache.getLongitude());
                if (statusCache.getSpeed() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    // The Float is widened to double for bindDouble, so the stored value keeps
                    // only float precision: 0.5f binds 0.5 exactly, while 0.1f binds about
                    // 0.10000000149.
                    supportSQLiteStatement.bindDouble(4, statusCache.getSpeed().floatValue());
                }
                if (statusCache.getBearing() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindDouble(5, statusCache.getBearing().floatValue());
                }
                if (statusCache.getName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, statusCache.getName());
                }
                if (statusCache.getHandle() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, statusCache.getHandle());
                }
                if (statusCache.getPicture_url() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, statusCache.getPicture_url());
                }
                if (statusCache.getDisplaying_membership_id() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    // intValue unboxes only after the null check, so a null Integer never reaches
                    // it; the int is widened to long for bindLong.
                    supportSQLiteStatement.bindLong(9, statusCache.getDisplaying_membership_id().intValue());
                }
                if (statusCache.getBattery_pct() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, statusCache.getBattery_pct().intValue());
                }
                // The nullable Boolean has three outcomes here: null leaves num null and binds
                // NULL, true binds 1, and false binds 0. Because case 10 reuses num, each case
                // assigns it before reading it.
                if (statusCache.is_charging() == null) {
                    num = null;
                } else {
                    num = Integer.valueOf(statusCache.is_charging().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, num.intValue());
                }
                if (statusCache.getStay_start_at() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    // stay_start_at and status_icon_until are nullable Longs and are unboxed only
                    // in the non-null branch.
                    supportSQLiteStatement.bindLong(12, statusCache.getStay_start_at().longValue());
                }
                if (statusCache.getStatus_icon_type() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, statusCache.getStatus_icon_type());
                }
                if (statusCache.getStatus_icon_until() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindLong(14, statusCache.getStatus_icon_until().longValue());
                }
                if (statusCache.getStatus_icon_customized_content() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, statusCache.getStatus_icon_customized_content());
                }
                if (statusCache.getStatus_icon_place_name() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, statusCache.getStatus_icon_place_name());
                }
                // is_coarse_location is a primitive boolean, so unlike is_charging it is never
                // NULL. The last three binds fill columns 17 to 19, the final three of the status
                // query's nineteen.
                supportSQLiteStatement.bindLong(17, statusCache.is_coarse_location() ? 1L : 0L);
                supportSQLiteStatement.bindLong(18, statusCache.getTimestamp());
                supportSQLiteStatement.bindLong(19, statusCache.getData_update_ts());
                return;
            case 5:
                VisitedCountryCache visitedCountryCache = (VisitedCountryCache) entity;
                supportSQLiteStatement.bindString(1, visitedCountryCache.getCode());
                // The shape is serialized by the owning DAO's JSON converter, so this case needs
                // owner to be a VisitedCountryCacheDao_Impl, or the cast throws
                // ClassCastException. A null result from the converter is stored as NULL.
                String fromJsonObject = ((VisitedCountryCacheDao_Impl) this.owner).__nullableJsonObjectTypeConverter.fromJsonObject(visitedCountryCache.getShape());
                if (fromJsonObject == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindString(2, fromJsonObject);
                    return;
                }
            case 6:
                ACPSCache aCPSCache = (ACPSCache) entity;
                // Event and type are bound as strings with count and lastUpdateTimestamp between
                // them, matching the acps column list.
                supportSQLiteStatement.bindString(1, aCPSCache.getEvent());
                supportSQLiteStatement.bindLong(2, aCPSCache.getCount());
                supportSQLiteStatement.bindLong(3, aCPSCache.getLastUpdateTimestamp());
                supportSQLiteStatement.bindString(4, aCPSCache.getType());
                return;
            case 7:
                StickerStatistic stickerStatistic = (StickerStatistic) entity;
                supportSQLiteStatement.bindLong(1, stickerStatistic.getHash());
                supportSQLiteStatement.bindLong(2, stickerStatistic.getCount());
                supportSQLiteStatement.bindLong(3, stickerStatistic.getLatestTimestamp());
                return;
            case 8:
                IssueTrackerLog issueTrackerLog = (IssueTrackerLog) entity;
                // The query wraps this parameter in nullif(?, 0), so an id of 0 is inserted as
                // NULL and the database assigns one when the column is an integer primary key. Any
                // other id replaces the row that already has that id.
                supportSQLiteStatement.bindLong(1, issueTrackerLog.getId());
                supportSQLiteStatement.bindString(2, issueTrackerLog.getEvent());
                if (issueTrackerLog.getMessage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, issueTrackerLog.getMessage());
                }
                supportSQLiteStatement.bindLong(4, issueTrackerLog.getTimestamp());
                return;
            case 9:
                // The table has a single column, so the hash string is the whole row.
                supportSQLiteStatement.bindString(1, ((NewGeohashes) entity).getHashString());
                return;
            case 10:
                StatusToUpdate statusToUpdate = (StatusToUpdate) entity;
                supportSQLiteStatement.bindLong(1, statusToUpdate.getTimestamp());
                supportSQLiteStatement.bindDouble(2, statusToUpdate.getLatitude());
                supportSQLiteStatement.bindDouble(3, statusToUpdate.getLongitude());
                // Bearing comes before speed here, the reverse of the status case, because this
                // table's column list in createQuery puts bearing fourth.
                if (statusToUpdate.getBearing() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindDouble(4, statusToUpdate.getBearing().floatValue());
                }
                if (statusToUpdate.getSpeed() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindDouble(5, statusToUpdate.getSpeed().floatValue());
                }
                if (statusToUpdate.getHorizontalAccuracy() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindDouble(6, statusToUpdate.getHorizontalAccuracy().floatValue());
                }
                if (statusToUpdate.getBatteryPercentage() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, statusToUpdate.getBatteryPercentage().intValue());
                }
                // isCharging and isOnline are primitives bound as 1 or 0, while
                // preventStayInterruption further down is a nullable Boolean and may become NULL.
                supportSQLiteStatement.bindLong(8, statusToUpdate.isCharging() ? 1L : 0L);
                supportSQLiteStatement.bindString(9, statusToUpdate.getMotion());
                supportSQLiteStatement.bindLong(10, statusToUpdate.getAge());
                supportSQLiteStatement.bindLong(11, statusToUpdate.isOnline() ? 1L : 0L);
                supportSQLiteStatement.bindString(12, statusToUpdate.getProvider());
                if (statusToUpdate.getCountryCode() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, statusToUpdate.getCountryCode());
                }
                if (statusToUpdate.getAddress() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, statusToUpdate.getAddress());
                }
                if (statusToUpdate.getArea() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, statusToUpdate.getArea());
                }
                // Same null, 1 or 0 conversion as is_charging in case 4; the result fills column
                // 16, the last placeholder of the status_to_update query.
                if (statusToUpdate.getPreventStayInterruption() == null) {
                    num = null;
                } else {
                    num = Integer.valueOf(statusToUpdate.getPreventStayInterruption().booleanValue() ? 1 : 0);
                }
                if (num == null) {
                    supportSQLiteStatement.bindNull(16);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(16, num.intValue());
                    return;
                }
            case 11:
                supportSQLiteStatement.bindString(1, ((VisitedCountryToUpdate) entity).getCountryCode());
                return;
            case 12:
                LocationToIgnore locationToIgnore = (LocationToIgnore) entity;
                // As in case 8, the query turns an id of 0 into NULL so that the database can
                // assign it.
                supportSQLiteStatement.bindLong(1, locationToIgnore.getId());
                supportSQLiteStatement.bindDouble(2, locationToIgnore.getLatitude());
                supportSQLiteStatement.bindDouble(3, locationToIgnore.getLongitude());
                supportSQLiteStatement.bindDouble(4, locationToIgnore.getLastLocationLatitude());
                supportSQLiteStatement.bindDouble(5, locationToIgnore.getLastLocationLongitude());
                supportSQLiteStatement.bindLong(6, locationToIgnore.getTimestamp());
                return;
            case 13:
                RecentlyLocation recentlyLocation = (RecentlyLocation) entity;
                // The same id rule as case 12 applies, through the nullif in the
                // recently_locations query.
                supportSQLiteStatement.bindLong(1, recentlyLocation.getId());
                supportSQLiteStatement.bindDouble(2, recentlyLocation.getLatitude());
                supportSQLiteStatement.bindDouble(3, recentlyLocation.getLongitude());
                supportSQLiteStatement.bindDouble(4, recentlyLocation.getHorizontalAccuracy());
                supportSQLiteStatement.bindLong(5, recentlyLocation.getCurrentlyStayDuration());
                supportSQLiteStatement.bindLong(6, recentlyLocation.getTimestamp());
                return;
            case 14:
                DirectMessageRooms directMessageRooms = (DirectMessageRooms) entity;
                // uid is bound before roomId here, while the sticker rooms case below binds uid
                // last; each follows its own table's column list.
                supportSQLiteStatement.bindLong(1, directMessageRooms.getUid());
                supportSQLiteStatement.bindString(2, directMessageRooms.getRoomId());
                return;
            case 15:
                DirectStickerMessageRooms directStickerMessageRooms = (DirectStickerMessageRooms) entity;
                supportSQLiteStatement.bindString(1, directStickerMessageRooms.getRoomId());
                supportSQLiteStatement.bindString(2, directStickerMessageRooms.getStickerRoomId());
                supportSQLiteStatement.bindLong(3, directStickerMessageRooms.getUid());
                return;
            case 16:
                LatestReadTimestamp latestReadTimestamp = (LatestReadTimestamp) entity;
                supportSQLiteStatement.bindString(1, latestReadTimestamp.getRoomId());
                supportSQLiteStatement.bindLong(2, latestReadTimestamp.getTimestamp());
                return;
            case 17:
                MessageReceived messageReceived = (MessageReceived) entity;
                // roomId and msgId are bound without a null check, so these getters are expected
                // to return a string; only format is nullable among the first three columns.
                supportSQLiteStatement.bindString(1, messageReceived.getRoomId());
                supportSQLiteStatement.bindString(2, messageReceived.getMsgId());
                if (messageReceived.getFormat() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, messageReceived.getFormat());
                }
                // Columns 4, 5 and 7 are serialized by converters held by the owning DAO, so this
                // case requires owner to be a MessageDao_Impl. Only the reactions converter's null
                // result is turned into NULL.
                MessageDao_Impl messageDao_Impl = (MessageDao_Impl) this.owner;
                supportSQLiteStatement.bindString(4, messageDao_Impl.__messageContentConverter.fromMessageContent(messageReceived.getContents()));
                supportSQLiteStatement.bindString(5, messageDao_Impl.__messagedUserConverter.fromMessagedUser(messageReceived.getFrom()));
                supportSQLiteStatement.bindLong(6, messageReceived.getTimestamp());
                String fromJsonArray = messageDao_Impl.__ownReactionTypeConverter.fromJsonArray(messageReceived.getOwnReactions());
                if (fromJsonArray == null) {
                    supportSQLiteStatement.bindNull(7);
                    return;
                } else {
                    supportSQLiteStatement.bindString(7, fromJsonArray);
                    return;
                }
            case 18:
                RemoteKeys remoteKeys = (RemoteKeys) entity;
                // nextKey may be null, for instance when there is no further page key, and is then
                // stored as NULL.
                supportSQLiteStatement.bindString(1, remoteKeys.getMessageId());
                if (remoteKeys.getNextKey() == null) {
                    supportSQLiteStatement.bindNull(2);
                    return;
                } else {
                    supportSQLiteStatement.bindString(2, remoteKeys.getNextKey());
                    return;
                }
            case 19:
                StickerMessageReceived stickerMessageReceived = (StickerMessageReceived) entity;
                supportSQLiteStatement.bindString(1, stickerMessageReceived.getRoomId());
                supportSQLiteStatement.bindString(2, stickerMessageReceived.getMsgId());
                if (stickerMessageReceived.getFormat() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, stickerMessageReceived.getFormat());
                }
                // Follows the same converter pattern as case 17, but owner must be a
                // StickerMessageDao_Impl and the sticker_messages table has no reactions column,
                // so six values are bound.
                StickerMessageDao_Impl stickerMessageDao_Impl = (StickerMessageDao_Impl) this.owner;
                supportSQLiteStatement.bindString(4, stickerMessageDao_Impl.__stickerMessageContentConverter.fromStickerMessageContent(stickerMessageReceived.getContents()));
                supportSQLiteStatement.bindString(5, stickerMessageDao_Impl.__messagedUserConverter.fromMessagedUser(stickerMessageReceived.getFrom()));
                supportSQLiteStatement.bindLong(6, stickerMessageReceived.getTimestamp());
                return;
            case 20:
                SubscriptionStatus subscriptionStatus = (SubscriptionStatus) entity;
                // The two strings are bound without null checks, and the two flags become 1 or 0.
                supportSQLiteStatement.bindString(1, subscriptionStatus.getPurchaseToken());
                supportSQLiteStatement.bindString(2, subscriptionStatus.getProduct());
                supportSQLiteStatement.bindLong(3, subscriptionStatus.isAutoRenewing() ? 1L : 0L);
                supportSQLiteStatement.bindLong(4, subscriptionStatus.isAcknowledged() ? 1L : 0L);
                return;
            default:
                // Only id is bound without a null check; each of the five string fields may be
                // NULL. With the nullif in the mbid query, an id of 0 leaves the id for the
                // database to assign.
                MbId mbId = (MbId) entity;
                supportSQLiteStatement.bindLong(1, mbId.getId());
                if (mbId.getUuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, mbId.getUuid());
                }
                if (mbId.getUsername() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, mbId.getUsername());
                }
                if (mbId.getEmail() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, mbId.getEmail());
                }
                if (mbId.getEncryptToken() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, mbId.getEncryptToken());
                }
                if (mbId.getToken() == null) {
                    supportSQLiteStatement.bindNull(6);
                    return;
                } else {
                    supportSQLiteStatement.bindString(6, mbId.getToken());
                    return;
                }
        }
    }

    /**
     * Room calls this when it first needs the compiled statement and reuses the result, so the
     * text must depend only on the final tableIndex.
     */
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Every table except mbid uses INSERT OR REPLACE, so a row whose primary or unique key
        // matches is deleted and the new row is inserted in its place.
        switch (this.tableIndex) {
            case 0:
                return "INSERT OR REPLACE INTO `bffauth` (`id`,`token`) VALUES (?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `location_history` (`geoHash`,`resolution`,`centerLat`,`centerLng`) VALUES (?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `photo_urls` (`attachmentId`,`url`,`photoUpdateTime`) VALUES (?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `social_feed_friends` (`fiendUid`,`isDefault`) VALUES (?,?)";
            case 4:
                // Nineteen columns and nineteen placeholders, bound in this order by case 4 of
                // bind.
                return "INSERT OR REPLACE INTO `status` (`id`,`latitude`,`longitude`,`speed`,`bearing`,`name`,`handle`,`picture_url`,`displaying_membership_id`,`battery_pct`,`is_charging`,`stay_start_at`,`status_icon_type`,`status_icon_until`,`status_icon_customized_content`,`status_icon_place_name`,`is_coarse_location`,`timestamp`,`data_update_ts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `visited_country_shape` (`code`,`shape`) VALUES (?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `acps` (`event`,`count`,`lastUpdateTimestamp`,`type`) VALUES (?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `sticker_statistic` (`hash`,`count`,`latestTimestamp`) VALUES (?,?,?)";
            case 8:
                // nullif(?, 0) appears only for the four tables whose id can be left to the
                // database: issue_tracker_logs, location_blacklist, recently_locations and mbid.
                return "INSERT OR REPLACE INTO `issue_tracker_logs` (`id`,`event`,`message`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `new_geohashes` (`hashString`) VALUES (?)";
            case 10:
                // Sixteen columns; bearing precedes speed, matching case 10 of bind.
                return "INSERT OR REPLACE INTO `status_to_update` (`timestamp`,`latitude`,`longitude`,`bearing`,`speed`,`horizontalAccuracy`,`batteryPercentage`,`isCharging`,`motion`,`age`,`isOnline`,`provider`,`countryCode`,`address`,`area`,`preventStayInterruption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 11:
                return "INSERT OR REPLACE INTO `visited_country_to_update` (`countryCode`) VALUES (?)";
            case 12:
                return "INSERT OR REPLACE INTO `location_blacklist` (`id`,`latitude`,`longitude`,`lastLocationLatitude`,`lastLocationLongitude`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 13:
                return "INSERT OR REPLACE INTO `recently_locations` (`id`,`latitude`,`longitude`,`horizontalAccuracy`,`currentlyStayDuration`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 14:
                return "INSERT OR REPLACE INTO `direct_message_rooms` (`uid`,`roomId`) VALUES (?,?)";
            case 15:
                return "INSERT OR REPLACE INTO `direct_sticker_message_rooms` (`roomId`,`stickerRoomId`,`uid`) VALUES (?,?,?)";
            case 16:
                return "INSERT OR REPLACE INTO `latest_read_timestamp` (`roomId`,`timestamp`) VALUES (?,?)";
            case 17:
                // The from column is backquoted like every other column name, which also keeps the
                // SQL keyword FROM from being parsed as part of the statement.
                return "INSERT OR REPLACE INTO `messages` (`roomId`,`msgId`,`format`,`contents`,`from`,`timestamp`,`ownReactions`) VALUES (?,?,?,?,?,?,?)";
            case 18:
                return "INSERT OR REPLACE INTO `remote_keys` (`messageId`,`nextKey`) VALUES (?,?)";
            case 19:
                return "INSERT OR REPLACE INTO `sticker_messages` (`roomId`,`msgId`,`format`,`contents`,`from`,`timestamp`) VALUES (?,?,?,?,?,?)";
            case 20:
                return "INSERT OR REPLACE INTO `subscriptions` (`purchaseToken`,`product`,`isAutoRenewing`,`isAcknowledged`) VALUES (?,?,?,?)";
            default:
                // OR IGNORE keeps an existing mbid row on a key conflict and drops the new one,
                // the only table here that does not replace.
                return "INSERT OR IGNORE INTO `mbid` (`id`,`uuid`,`username`,`email`,`encryptToken`,`token`) VALUES (nullif(?, 0),?,?,?,?,?)";
        }
    }
}
