/*
 * Room database implementation holding the subscriptions and bffauth tables. It builds each DAO
 * lazily and only once, wires the SQLite open helper to AppDatabaseDelegate, tells the
 * invalidation tracker which tables to watch, and empties both tables in clearAllTables. The
 * public callbacks and onOpened methods expose protected RoomDatabase state to that delegate.
 */
package com.drasaren.tomodoko.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.drasaren.tomodoko.data.db.auth.BffAuthDao;
import com.drasaren.tomodoko.data.db.auth.BffAuthDao_Impl;
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatusDao;
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatusDao_Impl;

import dbschema.AppDatabaseDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Both DAO fields are volatile so the unlocked first read in the getters sees a fully built
    * DAO; the second null check inside synchronized stops two threads from each creating one.
    */
   private volatile BffAuthDao _bffAuthDao;
   private volatile SubscriptionStatusDao _subscriptionStatusDao;

   @Override
   public BffAuthDao bffAuthDao() {
      if (this._bffAuthDao != null) {
         return this._bffAuthDao;
      } else {
         synchronized(this) {
            if (this._bffAuthDao == null) {
               this._bffAuthDao = new BffAuthDao_Impl(this);
            }

            return this._bffAuthDao;
         }
      }
   }

   @Override
   public void clearAllTables() {
      // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below all
      // do blocking disk work.
      super.assertNotMainThread();
      SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();

      try {
         // Both deletes share one transaction, so a failure in either leaves both tables as they
         // were; the finally block still runs the checkpoint and VACUUM before the exception
         // propagates.
         super.beginTransaction();
         writableDatabase.execSQL("DELETE FROM `subscriptions`");
         writableDatabase.execSQL("DELETE FROM `bffauth`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
         // If the caller already held an outer transaction, endTransaction leaves it open and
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
      // The tracker watches exactly these two tables, with no shadow or view tables; they match
      // the tables cleared above.
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"subscriptions", "bffauth"});
   }

   @Override
   @NonNull
   public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
      // The two strings go to RoomOpenHelper as the schema's identity hashes, which it checks
      // against the stored schema when the database opens.
      RoomOpenHelper helper = new RoomOpenHelper(configuration, new AppDatabaseDelegate(this), "6b384c0a8d556a7eb642816d14563574", "473d7b3271f89000b98f42563b050a75");
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
      SupportSQLiteOpenHelper openHelper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);
      return openHelper;
   }

   @Override
   @NonNull
   public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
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
      // Maps each DAO interface to the converter classes its implementation lists; BffAuthDao's
      // list is empty.
      HashMap converters = new HashMap();
      converters.put(SubscriptionStatusDao.class, SubscriptionStatusDao_Impl.getRequiredConverters());
      converters.put(BffAuthDao.class, BffAuthDao_Impl.getRequiredConverters());
      return converters;
   }

   @Override
   public SubscriptionStatusDao subscriptionStatusDao() {
      if (this._subscriptionStatusDao != null) {
         return this._subscriptionStatusDao;
      } else {
         synchronized(this) {
            if (this._subscriptionStatusDao == null) {
               this._subscriptionStatusDao = new SubscriptionStatusDao_Impl(this);
            }

            return this._subscriptionStatusDao;
         }
      }
   }

   /**
    * The schema delegate is a class of its own, so it reaches RoomDatabase's protected state here.
    */
   public List<? extends RoomDatabase.Callback> callbacks() {
     return mCallbacks;
   }

   public void onOpened(SupportSQLiteDatabase db) {
     // Sets mDatabase before starting invalidation tracking on the same connection.
     mDatabase = db;
     internalInitInvalidationTracker(db);
   }
}
