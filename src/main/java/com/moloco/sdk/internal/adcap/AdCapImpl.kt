/*
 * Tracks daily and hourly ad caps for one placement. getRemainingAds reads the stored counters
 * through getAdCap, which treats an expired or future-dated window as reset to zero without saving
 * it. It then subtracts the counters from the caps. incrementUsedAdCount hands the current UTC
 * time to the DAO to record a shown ad.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.utcNowEpochMillis
import kotlinx.coroutines.withContext
import kotlin.math.min

internal class AdCapImpl(
    private val placementId: String,
    private val dayCap: Int?,
    private val hourCap: Int?,
    private val adCapDao: AdCapDao,
) : AdCap {
    private suspend fun getAdCap(): com.moloco.sdk.internal.db.AdCap {
        // With no stored row, an AdCap built from the placement id alone is returned.
        val adCap = adCapDao.get(placementId) ?: return com.moloco.sdk.internal.db.AdCap(placementId)

        return run {
            val now = utcNowEpochMillis()

            // 데이터베이스 상 day Cap start time 과 hour Cap start time
            var dayStartUtcMillis: Long? = adCap.dayStartUtcMillis
            val hourStartUtcMillis = adCap.hourStartUtcMillis

            var dayAdsShown: Int = adCap.dayAdsShown
            var hourAdsShown: Int = adCap.hourAdsShown

            // 시작 시간이 미래이거나 기간이 지났으면 새 기간으로 봄
            val isNewDay = run {
                // A day ends once now minus start reaches 86_400_000 ms (24 hours). For example,
                // start 1_000 and now 86_401_000 give 0, so a new day begins. A null start is
                // never a new day.
                dayStartUtcMillis != null &&
                    (dayStartUtcMillis > now ||
                        (86_400_000L - (now - dayStartUtcMillis)) <= 0)
            }
            val isNewHour = run {
                hourStartUtcMillis != null &&
                    (hourStartUtcMillis > now ||
                        (3_600_000L - (now - hourStartUtcMillis)) <= 0)
            }

            if (isNewDay) {
                dayAdsShown = 0
                dayStartUtcMillis = null
            }

            // dayStartUtcMillis 과 같은 로직
            var newHourStartUtcMillis = hourStartUtcMillis
            if (isNewHour) {
                hourAdsShown = 0
                newHourStartUtcMillis = null
            }

            com.moloco.sdk.internal.db.AdCap(
                placementId,
                dayAdsShown,
                dayStartUtcMillis,
                hourAdsShown,
                newHourStartUtcMillis
            )
        }
    }

    override suspend fun getRemainingAds(): Int? {
        val adCap = getAdCap()
        // A null cap counts as 0 here, but the when below discards that value. For example, dayCap
        // 5 with 7 shown gives 0, not -2.
        val remainingDayAds = ((dayCap ?: 0) - adCap.dayAdsShown).coerceAtLeast(0)
        val remainingHourAds = ((hourCap ?: 0) - adCap.hourAdsShown).coerceAtLeast(0)
        return when {
            // Null means no cap applies. With both caps set, the tighter one wins.
            hourCap == null && dayCap == null -> {
                null
            }
            hourCap == null -> {
                remainingDayAds
            }
            dayCap == null -> {
                remainingHourAds
            }
            else -> {
                min(remainingDayAds, remainingHourAds)
            }
        }
    }

    override suspend fun incrementUsedAdCount() {
        // The DAO update runs in IncrementAdCapScope's coroutine context rather than the caller's.
        withContext(IncrementAdCapScope.coroutineContext) {
            val now = utcNowEpochMillis()
            adCapDao.incrementAdShowCountAndTrySetDayHourStartTime(placementId, now)
        }
    }
}
