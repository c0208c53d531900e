/*
 * Room row for one subscription purchase, keyed by purchase token; acknowledgement defaults to
 * false.
 */
package com.drasaren.tomodoko.data.db.subscription

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subscriptions")
data class SubscriptionStatus(
    @PrimaryKey
    var purchaseToken: String,
    var product: String,
    var isAutoRenewing: Boolean,
    var isAcknowledged: Boolean = false
)
