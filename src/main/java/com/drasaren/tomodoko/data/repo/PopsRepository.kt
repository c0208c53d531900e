/*
 * Keeps the app's pops and leaderboard state in memory, fetches it through DataSource and
 * publishes it as LiveData for screens to observe. Leaderboards are held in one cache for each
 * season and friends-only flag. Pops compositions are held in caches for the accumulating and
 * current-week seasons, and each cache entry records when it was written. The update methods fetch
 * only when a cache is empty or out of date against a refresh timestamp. refreshLeaderboard and
 * refreshPopsComposition move those timestamps, so callers mark data stale first and then call an
 * update method to reload it. The remaining methods pass requests straight to DataSource and
 * return the Retrofit Response.
 */
package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.user.pops.CollectPopsRewardResponse
import com.drasaren.tomodoko.data.user.pops.Leaderboard
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.data.user.pops.PopsComposition
import com.drasaren.tomodoko.data.user.pops.PopsDetail
import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Built only through getInstance. The default scope uses a SupervisorJob, so one failed coroutine
 * launched in it does not cancel the others.
 */
class PopsRepository private constructor(
    val appContext: Context,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob()),
) {
    companion object {
        private const val TAG = "PopsRepository"

        @Volatile
        private var INSTANCE: PopsRepository? = null

        /**
         * Double-checked locking: the unlocked read covers the common case, and the second check
         * inside synchronized stops two threads that both saw null from each building an instance.
         * The context from the first call is kept, and later arguments are ignored.
         */
        fun getInstance(appContext: Context): PopsRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PopsRepository(appContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Looked up through DataSource.getInstance on each access rather than stored.
     */
    private val dataSource: DataSource
        get() = DataSource.getInstance(appContext)

    var popsRefreshTimestamp: Long = 0
    /**
     * Read once, through the getter above, when the repository is built.
     */
    private val membership = dataSource.membership
    val isSubscriptionEnabled = dataSource.isSubscriptionEnabled

    /**
     * Stays null until initWithAppStartData or an accumulating composition fetch posts a count.
     * The mutable holder is public, so other code can post to it directly.
     */
    val _popsCount = MutableLiveData<Int?>(null)
    val popsCount: LiveData<Int?>
        get() = _popsCount

    /**
     * Written only from getPopsCompositions. It holds the raw list with no timestamp, unlike the
     * cache-backed lists below.
     */
    private val _popsFromListV2 = MutableLiveData<List<PopsDetail>>(emptyList())
    val popsFromListV2: LiveData<List<PopsDetail>>
        get() = _popsFromListV2

    private val _currentWeekPopsFromList = MutableLiveData<List<PopsDetail>>(emptyList())
    val currentWeekPopsFromList: LiveData<List<PopsDetail>>
        get() = _currentWeekPopsFromList

    private val _popsRewardedProgress = MutableLiveData<PopsRewardedProgress?>(null)
    val popsRewardedProgress: LiveData<PopsRewardedProgress?>
        get() = _popsRewardedProgress

    private val _popsRankingSummary = MutableLiveData<PopsRankingSummary?>(null)
    val popsRankingSummary: LiveData<PopsRankingSummary?>
        get() = _popsRankingSummary

    /**
     * Composition caches pair the list with its fetch time so that refreshPopsComposition can
     * judge whether it is stale. Only the accumulating and current_week seasons are stored.
     */
    private val _popsFromList = MutableLiveData<PopsCompositionCache?>(null)
    private val _popsThisWeek = MutableLiveData<PopsCompositionCache?>(null)
    /**
     * A null cache, or a cache whose list is null, maps to an empty list, so observers never
     * receive null.
     */
    val popsFromList: LiveData<List<PopsDetail>> = _popsFromList.map { it?.data ?: emptyList() }
    val popsThisWeek: LiveData<List<PopsDetail>> = _popsThisWeek.map { it?.data ?: emptyList() }

    /**
     * Ten caches: five seasons, each overall or friends-only. getLeaderboardLivedata shows which
     * season and flag select each one.
     */
    private val leaderboardCacheAO = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheAF = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheCO = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheCF = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheLO = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheLF = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheGO = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheGF = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheTO = MutableLiveData<LeaderboardCache?>(null)
    private val leaderboardCacheTF = MutableLiveData<LeaderboardCache?>(null)

    /**
     * Each view drops the timestamp and yields null while its cache is empty or cleared.
     */
    private val leaderboardAO = leaderboardCacheAO.map { it?.leaderboard }
    private val leaderboardAF = leaderboardCacheAF.map { it?.leaderboard }
    private val leaderboardCO = leaderboardCacheCO.map { it?.leaderboard }
    private val leaderboardCF = leaderboardCacheCF.map { it?.leaderboard }
    private val leaderboardLO = leaderboardCacheLO.map { it?.leaderboard }
    private val leaderboardLF = leaderboardCacheLF.map { it?.leaderboard }
    private val leaderboardGO = leaderboardCacheGO.map { it?.leaderboard }
    private val leaderboardGF = leaderboardCacheGF.map { it?.leaderboard }
    private val leaderboardTO = leaderboardCacheTO.map { it?.leaderboard }
    private val leaderboardTF = leaderboardCacheTF.map { it?.leaderboard }

    /**
     * Compared against cache write times in updatePopsLeaderboard. It stays 0 until
     * refreshLeaderboard runs.
     */
    var leaderboardRefreshTimestamp: Long = 0

    /**
     * An unrecognised season, for example "next_week", falls back to the last_week views instead
     * of failing. updatePopsLeaderboard throws for the same input.
     */
    fun getLeaderboardLivedata(
        season: String,
        isFriendsOnly: Boolean,
    ): LiveData<Leaderboard?> {
        return when (season) {
            "accumulating" -> if (isFriendsOnly) leaderboardAF else leaderboardAO
            "last_week" -> if (isFriendsOnly) leaderboardLF else leaderboardLO
            "current_week" -> if (isFriendsOnly) leaderboardCF else leaderboardCO
            "two_weeks_ago" -> if (isFriendsOnly) leaderboardGF else leaderboardGO
            "three_weeks_ago" -> if (isFriendsOnly) leaderboardTF else leaderboardTO
            else -> if (isFriendsOnly) leaderboardLF else leaderboardLO
        }
    }

    /**
     * Posts null to every leaderboard cache. Once those posts are applied, the next
     * updatePopsLeaderboard for any season fetches again. Pops composition caches are left
     * untouched.
     */
    fun clearCache() {
        leaderboardCacheCF.postValue(null)
        leaderboardCacheCO.postValue(null)
        leaderboardCacheAF.postValue(null)
        leaderboardCacheAO.postValue(null)
        leaderboardCacheLF.postValue(null)
        leaderboardCacheLO.postValue(null)
        leaderboardCacheGF.postValue(null)
        leaderboardCacheGO.postValue(null)
        leaderboardCacheTF.postValue(null)
        leaderboardCacheTO.postValue(null)
    }

    /**
     * Only the count is taken from the start-up result. If the result has no pops data, the
     * current count is left unchanged.
     */
    fun initWithAppStartData(startAppResult: StartAppResult) {
        startAppResult.pops?.let { pops ->
            _popsCount.postValue(pops.count)
        }
    }

    /**
     * Stored as a lambda property so it can be handed out as a callback. It only moves the
     * timestamp and fetches nothing itself.
     */
    val refreshLeaderboard: () -> Unit = {
        // caches written before this time count as out of date
        leaderboardRefreshTimestamp = System.currentTimeMillis()
    }

    val refreshPopsComposition: () -> Unit = {
        // caches written before this time count as out of date
        popsRefreshTimestamp = System.currentTimeMillis()
    }

    /**
     * Reads the cache with .value, which reflects only values already delivered, so a postValue
     * still pending counts as absent. The fetched Response is discarded, and results reach callers
     * only through getLeaderboardLivedata. Any season other than the five known ones throws
     * UnsupportedOperationException before a request is made.
     */
    suspend fun updatePopsLeaderboard(season: String, isFriendsOnly: Boolean) {
        val cache = when (season) {
            "three_weeks_ago" -> if (isFriendsOnly) leaderboardCacheTF.value else leaderboardCacheTO.value
            "two_weeks_ago" -> if (isFriendsOnly) leaderboardCacheGF.value else leaderboardCacheGO.value
            "last_week" -> if (isFriendsOnly) leaderboardCacheLF.value else leaderboardCacheLO.value
            "current_week" -> if (isFriendsOnly) leaderboardCacheCF.value else leaderboardCacheCO.value
            "accumulating" -> if (isFriendsOnly) leaderboardCacheAF.value else leaderboardCacheAO.value
            else -> throw UnsupportedOperationException("INVALID_LEADERBOARD_SEASON")
        }
        // A missing cache always triggers a fetch. Otherwise LeaderboardCache.isOutOfDate decides,
        // using the last requested refresh time.
        if (cache == null || cache.isOutOfDate(leaderboardRefreshTimestamp)) {
            if (isFriendsOnly) {
                getLeaderboardFriendsOnly(season)
            } else {
                getLeaderboardOverall(season)
            }
        } else {
            // use cached data
            Log.i(TAG, "use cached data")
        }
    }

    /**
     * Caches only successful responses, stamped with the time they were received. A failed
     * response leaves the old cache in place and is returned for the caller to inspect. A season
     * outside the five listed is fetched but not stored.
     */
    private suspend fun getLeaderboardFriendsOnly(season: String): Response<Leaderboard> {
        val response = dataSource.getLeaderboardFriendsOnly(season)
        if (response.isSuccessful) {
            // The body may be null here. The cache then holds a null leaderboard, and its view
            // shows null.
            val cache = LeaderboardCache(response.body(), System.currentTimeMillis())
            when (season) {
                "last_week" -> leaderboardCacheLF.postValue(cache)
                "current_week" -> leaderboardCacheCF.postValue(cache)
                "accumulating" -> leaderboardCacheAF.postValue(cache)
                "two_weeks_ago" -> leaderboardCacheGF.postValue(cache)
                "three_weeks_ago" -> leaderboardCacheTF.postValue(cache)
            }
        }
        return response
    }

    /**
     * Mirrors getLeaderboardFriendsOnly, but writes to the overall caches.
     */
    private suspend fun getLeaderboardOverall(season: String): Response<Leaderboard> {
        val response = dataSource.getLeaderboardOverall(season)
        if (response.isSuccessful) {
            val cache = LeaderboardCache(response.body(), System.currentTimeMillis())
            when (season) {
                "last_week" -> leaderboardCacheLO.postValue(cache)
                "current_week" -> leaderboardCacheCO.postValue(cache)
                "accumulating" -> leaderboardCacheAO.postValue(cache)
                "two_weeks_ago" -> leaderboardCacheGO.postValue(cache)
                "three_weeks_ago" -> leaderboardCacheTO.postValue(cache)
            }
        }
        return response
    }

    /**
     * A successful accumulating response updates the cache, the count and popsFromListV2. A
     * successful current_week response updates its cache and currentWeekPopsFromList. Any other
     * season, such as last_week, is returned without touching state. The !! calls expect a body on
     * every successful response.
     */
    suspend fun getPopsCompositions(season: String = "accumulating"): Response<PopsComposition> {
        val response = dataSource.getPopsComposition(season)
        if (response.isSuccessful) {
            if (season == "accumulating") {
                _popsFromList.postValue(
                    PopsCompositionCache(
                        response.body()?.pops, System.currentTimeMillis()
                    )
                )
                // Goes through updatePopsCount, which posts from externalScope rather than from
                // this coroutine.
                updatePopsCount(response.body()!!.getPopsCount())
                _popsFromListV2.postValue(response.body()!!.pops)
            } else if (season == "current_week") {
                _popsThisWeek.postValue(
                    PopsCompositionCache(
                        response.body()?.pops, System.currentTimeMillis()
                    )
                )
                _currentWeekPopsFromList.postValue(response.body()!!.pops)
            }
        }
        return response
    }

    /**
     * Maps the server interval name to a season. For example, "WEEKLY" becomes "current_week" and
     * is checked against _popsThisWeek. Any other unknown interval throws
     * UnsupportedOperationException. This function shares its name with the lambda property above,
     * and a call with an interval argument resolves here.
     */
    suspend fun refreshPopsComposition(interval: String) {
        val season = when (interval) {
            "ACCUMULATED" -> "accumulating"
            "WEEKLY" -> "current_week"
            "LAST_WEEK" -> "last_week"
            else -> throw UnsupportedOperationException("INVALID_LEADERBOARD_SEASON")
        }
        // Only accumulating and current_week have caches; last_week is always fetched.
        val cache = when (season) {
            "current_week" -> _popsThisWeek.value
            "last_week" -> null
            "accumulating" -> _popsFromList.value
            else -> throw UnsupportedOperationException("INVALID_LEADERBOARD_SEASON")
        }

        if (cache == null || cache.isOutOfDate(popsRefreshTimestamp)) {
            getPopsCompositions(season)
        } else {
            // use cached data
            Log.i(TAG, "use cached data")
        }
    }

    /**
     * Passed straight through, and the prizes are not cached.
     */
    suspend fun getPrizesThisWeek(): Response<LeaderboardPrizes> {
        return dataSource.getPrizeThisWeek()
    }

    /**
     * Only builds a cold flow, so nothing runs until it is collected, and each collection runs the
     * unlock collector again.
     */
    suspend fun selectMovingEffect(
        movingEffect: MovingEffectItem,
        onFailed: (Int?, Int?, Boolean) -> Unit,
        onError: (String) -> Unit,
    ): Flow<Boolean> {
        return flow {
            // Emits whether the effect still needs unlocking, or reports it as locked.
            MovingEffectUnlockCollector(this@PopsRepository, movingEffect, onFailed).invoke(this)
        }.catch {
            Log.e(TAG, "selectMovingEffect error: ${it.message}")
            onError(it.message.toString())
        }
    }

    /**
     * Launched in externalScope, so the post does not depend on the calling coroutine and still
     * happens if that coroutine is cancelled afterwards.
     */
    private fun updatePopsCount(value: Int) {
        externalScope.launch {
            _popsCount.postValue(value)
        }
    }

    /**
     * Passed straight through, and no local state is changed.
     */
    suspend fun collectPopsLeaderboardReward(body: UserApiService.CollectPopsRewardBody): Response<CollectPopsRewardResponse> {
        return dataSource.collectPopsLeaderboardReward(body)
    }

    /**
     * On success, posts the progress and always marks pops compositions stale. Leaderboards are
     * marked stale only when no more rewards are needed for the next pop. For example, an
     * available_rewards_to_get_next_pops of 0 moves both timestamps, while 2 moves only the pops
     * one. Nothing is refetched here.
     */
    suspend fun getRewardedAdStatus(): Response<PopsRewardedProgress> {
        val response = dataSource.getRewardedAdStatus()
        if (response.isSuccessful) {
            _popsRewardedProgress.postValue(response.body()!!)
            if (response.body()!!.available_rewards_to_get_next_pops == 0) {
                refreshLeaderboard()
            }
            // With no arguments, this call resolves to the lambda property, which only moves
            // popsRefreshTimestamp. It does not reach the suspend
            // refreshPopsComposition(interval).
            refreshPopsComposition.invoke()
        }
        return response
    }

    /**
     * On success the body, which may be null, replaces the stored summary. A failure keeps the
     * previous summary.
     */
    suspend fun getPopsRankingSummary(currentLocation: Location): Response<PopsRankingSummary> {
        val response = dataSource.getPopsRankingSummary(currentLocation)
        if (response.isSuccessful) {
            _popsRankingSummary.postValue(response.body())
        }
        return response
    }
}
