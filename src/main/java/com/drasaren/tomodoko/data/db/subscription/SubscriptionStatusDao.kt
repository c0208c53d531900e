/*
 * Room queries over the subscriptions table; the reads block the caller while the writes suspend.
 */
package com.drasaren.tomodoko.data.db.subscription

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SubscriptionStatusDao {
    @Query("SELECT * FROM subscriptions")
    fun getAll(): List<SubscriptionStatus>

    /**
     * Returns null when no row matches; insertAll replaces any existing row with the same token.
     */
    @Query("SELECT * FROM subscriptions WHERE purchaseToken=:purchaseToken")
    fun getPurchase(purchaseToken: String): SubscriptionStatus?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(subscriptions: List<SubscriptionStatus>)

    @Query("DELETE FROM subscriptions")
    suspend fun deleteAll()
}
