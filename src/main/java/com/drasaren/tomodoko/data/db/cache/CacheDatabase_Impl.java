/*
 * Room database implementation for seven cache tables. Each DAO getter builds its DAO lazily and
 * only once, using double-checked locking over a volatile field. clearAllTables empties every
 * table in one transaction, then checkpoints and vacuums. The open helper is wired to
 * CacheOpenHelperDelegate, and callbacks and onOpened expose protected RoomDatabase state to it.
 */
package com.drasaren.tomodoko.data.db.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.impl.CacheOpenHelperDelegate;

import com.drasaren.tomodoko.data.db.cache.acps.ACPSEventDao;
import com.drasaren.tomodoko.data.db.cache.acps.ACPSEventDao_Impl;
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatisticDao;
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatisticDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheDatabase_Impl extends CacheDatabase {
   /**
    * Volatile so the unlocked first read in each getter sees a fully built DAO; the second check
    * inside synchronized(this) keeps two threads from creating two instances.
    */
   private volatile ACPSEventDao _aCPSEventDao;
   private volatile LocationHistoryCacheDao _locationHistoryCacheDao;
   private volatile PhotoUrlDao _photoUrlDao;
   private volatile SocialFeedFriendCacheDao _socialFeedFriendCacheDao;
   private volatile StatusCacheDao _statusCacheDao;
   private volatile StickerStatisticDao _stickerStatisticDao;
   private volatile VisitedCountryCacheDao _visitedCountryCacheDao;

   @Override
   public void clearAllTables() {
      // Refuses the main thread, since the deletes, checkpoint and VACUUM all block on disk.
      super.assertNotMainThread();
      SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();

      try {
         // All seven deletes share one transaction, so a failure in any of them leaves every table
         // unchanged.
         super.beginTransaction();
         writableDatabase.execSQL("DELETE FROM `status`");
         writableDatabase.execSQL("DELETE FROM `location_history`");
         writableDatabase.execSQL("DELETE FROM `visited_country_shape`");
         writableDatabase.execSQL("DELETE FROM `sticker_statistic`");
         writableDatabase.execSQL("DELETE FROM `photo_urls`");
         writableDatabase.execSQL("DELETE FROM `acps`");
         writableDatabase.execSQL("DELETE FROM `social_feed_friends`");
         super.setTransactionSuccessful();
      } finally {
         // Runs even when a delete threw, so the transaction is rolled back and the checkpoint and
         // VACUUM still happen before the exception propagates.
         super.endTransaction();
         writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
         // When an outer transaction was open before this call, endTransaction leaves it open and
         // VACUUM, which SQLite refuses inside a transaction, is skipped.
         if (!writableDatabase.inTransaction()) {
            writableDatabase.execSQL("VACUUM");
         }

      }

   }

   @Override
   @NonNull
   public InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      // These seven names, with no shadow or view tables, are the only tables whose changes notify
      // observers; they match the tables cleared above.
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"status", "location_history", "visited_country_shape", "sticker_statistic", "photo_urls", "acps", "social_feed_friends"});
   }

   @Override
   @NonNull
   public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
      // The two strings go to RoomOpenHelper as the schema's identity hashes, which it checks
      // against the stored schema on open.
      RoomOpenHelper helper = new RoomOpenHelper(configuration, new CacheOpenHelperDelegate(this), "08a4ef1ae80bdf601309aa5cfc2147a2", "8ed296f7b93a7a9936c67dbead1b40cd");
      // The RoomOpenHelper is the callback, so create, upgrade and open events from SQLite pass
      // through it to the delegate.
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
      SupportSQLiteOpenHelper openHelper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);
      return openHelper;
   }

   @Override
   @NonNull
   public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No auto-migrations: both this list and the spec set below are empty.
      return new ArrayList<>();
   }

   @Override
   @NonNull
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   @NonNull
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // One entry per DAO interface, keyed by the interface and filled from its implementation's
      // getRequiredConverters.
      HashMap converters = new HashMap();
      converters.put(StatusCacheDao.class, StatusCacheDao_Impl.getRequiredConverters());
      converters.put(LocationHistoryCacheDao.class, LocationHistoryCacheDao_Impl.getRequiredConverters());
      converters.put(VisitedCountryCacheDao.class, VisitedCountryCacheDao_Impl.getRequiredConverters());
      converters.put(StickerStatisticDao.class, StickerStatisticDao_Impl.getRequiredConverters());
      converters.put(PhotoUrlDao.class, PhotoUrlDao_Impl.getRequiredConverters());
      converters.put(ACPSEventDao.class, ACPSEventDao_Impl.getRequiredConverters());
      converters.put(SocialFeedFriendCacheDao.class, SocialFeedFriendCacheDao_Impl.getRequiredConverters());
      return converters;
   }

   @Override
   public LocationHistoryCacheDao locationHistoryDao() {
      // Fast path without locking once the DAO exists.
      if (this._locationHistoryCacheDao != null) {
         return this._locationHistoryCacheDao;
      } else {
         // Locks on the database itself, so all seven getters share one monitor while creating
         // DAOs.
         synchronized(this) {
            if (this._locationHistoryCacheDao == null) {
               this._locationHistoryCacheDao = new LocationHistoryCacheDao_Impl(this);
            }

            return this._locationHistoryCacheDao;
         }
      }
   }

   @Override
   public PhotoUrlDao photoUrlDao() {
      if (this._photoUrlDao != null) {
         return this._photoUrlDao;
      } else {
         synchronized(this) {
            if (this._photoUrlDao == null) {
               this._photoUrlDao = new PhotoUrlDao_Impl(this);
            }

            return this._photoUrlDao;
         }
      }
   }

   @Override
   public SocialFeedFriendCacheDao socialFeedFriendCacheDao() {
      if (this._socialFeedFriendCacheDao != null) {
         return this._socialFeedFriendCacheDao;
      } else {
         synchronized(this) {
            if (this._socialFeedFriendCacheDao == null) {
               this._socialFeedFriendCacheDao = new SocialFeedFriendCacheDao_Impl(this);
            }

            return this._socialFeedFriendCacheDao;
         }
      }
   }

   @Override
   public StatusCacheDao statusCacheDao() {
      if (this._statusCacheDao != null) {
         return this._statusCacheDao;
      } else {
         synchronized(this) {
            if (this._statusCacheDao == null) {
               this._statusCacheDao = new StatusCacheDao_Impl(this);
            }

            return this._statusCacheDao;
         }
      }
   }

   @Override
   public StickerStatisticDao stickerStatisticDao() {
      if (this._stickerStatisticDao != null) {
         return this._stickerStatisticDao;
      } else {
         synchronized(this) {
            if (this._stickerStatisticDao == null) {
               this._stickerStatisticDao = new StickerStatisticDao_Impl(this);
            }

            return this._stickerStatisticDao;
         }
      }
   }

   @Override
   public ACPSEventDao triggerEventDao() {
      if (this._aCPSEventDao != null) {
         return this._aCPSEventDao;
      } else {
         synchronized(this) {
            if (this._aCPSEventDao == null) {
               this._aCPSEventDao = new ACPSEventDao_Impl(this);
            }

            return this._aCPSEventDao;
         }
      }
   }

   @Override
   public VisitedCountryCacheDao visitedCountryDao() {
      if (this._visitedCountryCacheDao != null) {
         return this._visitedCountryCacheDao;
      } else {
         synchronized(this) {
            if (this._visitedCountryCacheDao == null) {
               this._visitedCountryCacheDao = new VisitedCountryCacheDao_Impl(this);
            }

            return this._visitedCountryCacheDao;
         }
      }
   }

   /**
    * The schema delegate is a class of its own, so it reaches RoomDatabase's protected state here.
    */
   public List<? extends RoomDatabase.Callback> callbacks() {
     // Returns the callbacks list itself, not a copy.
     return mCallbacks;
   }

   public void onOpened(SupportSQLiteDatabase db) {
     // Stores the opened connection first, then starts invalidation tracking on it.
     mDatabase = db;
     internalInitInvalidationTracker(db);
   }
}
