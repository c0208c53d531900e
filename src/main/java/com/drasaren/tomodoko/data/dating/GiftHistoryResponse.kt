/*
 * Describes one gift record with its parties and epoch-millisecond timestamps, and classifies it
 * against markers read from SharedPrefUtils. isHeartAccepted compares ids and a seven-day window,
 * while the other two checks compare timestamps and always exclude heart gifts.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.math.BigInteger
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

@Keep
data class GiftHistoryResponse(
    val gift: Gift,
    val id: BigInteger,
    val is_accepted: Boolean,
    val quantity: Int,
    val receiver: GiftTarget?,
    val sender: GiftTarget?,
    val created_at: Long,
    val accepted_at: Long?
) {
    fun isHeartAccepted(): Boolean {
        val currentDate = LocalDate.now(ZoneId.systemDefault())
        val createdTimestamp = Instant.ofEpochMilli(created_at)
        val createdDate = LocalDateTime.ofInstant(createdTimestamp, ZoneId.systemDefault()).toLocalDate()
        // The deadline is inclusive: a gift created on the 1st still counts through the 8th in the
        // system zone.
        val deadline = createdDate.plusDays(7)
        // A missing or non-numeric stored id makes every record count as accepted.
        val lastReceivedGiftId = SharedPrefUtils.getGiftHeartReceiveHistoryLastId().toBigIntegerOrNull() ?: return true
        return !(gift.isHeart() && id > lastReceivedGiftId && (deadline.isAfter(currentDate) || deadline.isEqual(currentDate)))
    }

    fun isNewAccepted(): Boolean{
        return if (is_accepted) {
            if (accepted_at != null) {
                // Hearts are excluded here because isHeartAccepted tracks them by id instead.
                accepted_at > SharedPrefUtils.getLastCheckGiftAcceptedTimestamp() &&
                        !gift.isHeart()
            } else {
                false
            }
        } else {
            false
        }
    }

    fun isNewToAccept(): Boolean{
        return is_accepted.not() &&
                created_at > SharedPrefUtils.getLastCheckGiftToAcceptTimestamp() &&
                !gift.isHeart()
    }
}
