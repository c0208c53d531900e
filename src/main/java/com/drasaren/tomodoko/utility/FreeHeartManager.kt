/*
 * Keeps a count of free hearts that sending spends and that refills over time, with the cap and
 * the per-refill amount set by an extension level taken from active boosters. The level, the count
 * and the next refill timestamp share one preferences file: LiveData wrappers and StateFlows
 * expose them, while the methods read and write the preferences directly. While the lifecycle
 * owner is started, setRefillTask catches up on elapsed intervals and reschedules itself on a
 * main-thread Handler, and each emitted cap reruns it. onStop cancels that collector and every
 * pending callback, and getInstance hands out one shared instance.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asFlow
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FreeHeartManager private constructor(
    private val appContext: Context,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob())
) : DefaultLifecycleObserver {

    /**
     * Runs refill callbacks on the main thread and lets one removeCallbacksAndMessages(null) call
     * drop every scheduled refill.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private var refillCollectorJob: Job? = null

    private val sharedPrefs get() = appContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    private val heartExtensionLevel =
        SharedPreferenceIntLiveData(sharedPrefs, KEY_FREE_HEART_EXTENSION_LEVEL, 0)

    /**
     * Hearts added for each elapsed interval; a level outside 1 to 3, or a null level, gives 1.
     */
    private val heartIncreaseValue
        get() = when (heartExtensionLevel.value) {
            1 -> 2
            2 -> 5
            3 -> 7
            else -> 1
        }

    /**
     * A level with no entry falls back to MAX_FREE_HEART.
     */
    private val maxFreeHeartMap = mapOf(
        0 to 10,
        1 to 20,
        2 to 50,
        3 to 70)

    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves.
     */
    val heartRefillStep: StateFlow<Int> = heartExtensionLevel.asFlow()
        .map {
            when (it) {
                0 -> 1
                1 -> 2
                2 -> 5
                3 -> 7
                else -> 1
            }
        }
        .stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = heartIncreaseValue
        )

    /**
     * Each level emission clamps the stored count to the new cap and restarts the refill clock if
     * the count sits at the cap or the stored timestamp has passed. Example: a drop from level 2
     * to 0 with 35 hearts stores 10, and since 10 equals the cap, the timestamp becomes now plus
     * one hour.
     */
    val maxFreeHeartAmount: StateFlow<Int> = heartExtensionLevel.asFlow()
        .map {
            val max = maxFreeHeartMap[it] ?: MAX_FREE_HEART
            if (getFreeHeartCountValue() > max) sharedPrefs.edit()?.putInt(KEY_HEART_COUNT, max)?.apply()
            if (getFreeHeartCountValue() == max || getNextRefillTimestampValue() < System.currentTimeMillis()) sharedPrefs.edit()?.putLong(KEY_NEXT_REFILL_TIMESTAMP, System.currentTimeMillis() + REFILL_INTERVAL)?.apply()
            max
        }
        .stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = maxFreeHeartMap[heartExtensionLevel.value] ?: MAX_FREE_HEART
        )

    val freeHeartCount = SharedPreferenceIntLiveData(sharedPrefs, KEY_HEART_COUNT, maxFreeHeartAmount.value)
    fun getFreeHeartCountValue(): Int = sharedPrefs.getInt(KEY_HEART_COUNT, MAX_FREE_HEART)

    val nextRefillTimestamp = SharedPreferenceLongLiveData(sharedPrefs, KEY_NEXT_REFILL_TIMESTAMP, 0)
    private fun getNextRefillTimestampValue(): Long = sharedPrefs.getLong(KEY_NEXT_REFILL_TIMESTAMP, 0)
    @JvmName("getNextRefillTimestampFn")
    fun getNextRefillTimestamp() = nextRefillTimestamp

    override fun onCreate(owner: LifecycleOwner) {
        Log.d(TAG,"ON_CREATE")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d(TAG,"ON_DESTROY")
    }

    override fun onStart(owner: LifecycleOwner) {
        Log.d(TAG,"ON_START")
        setRefillTask()
        // Cancelling first keeps repeated starts from stacking collectors.
        refillCollectorJob?.cancel()
        // A launch with no dispatcher runs on Dispatchers.Default, so setRefillTask is posted back
        // to the Handler's thread.
        refillCollectorJob = externalScope.launch {
            maxFreeHeartAmount.collect { handler.post { setRefillTask() } }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.d(TAG,"ON_STOP")
        refillCollectorJob?.cancel()
        refillCollectorJob = null
        // Pending refills are dropped here, and the next onStart catches up from the stored
        // timestamp.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Example at level 0 with cap 10, count 3 and the timestamp 2.5 hours ago: the loop gives 4, 5
     * and then 6, and it stops with the timestamp 0.5 hours ahead. It saves both values and
     * schedules the next run in 0.5 hours.
     */
    fun setRefillTask() {
        if (getFreeHeartCountValue() >= maxFreeHeartAmount.value) return
        var nextRefillTimestampValue = getNextRefillTimestampValue()
        var freeHeartCountValue = getFreeHeartCountValue()
        while (nextRefillTimestampValue < System.currentTimeMillis() && freeHeartCountValue < maxFreeHeartAmount.value) {
            freeHeartCountValue = minOf(freeHeartCountValue + heartIncreaseValue, maxFreeHeartAmount.value)
            nextRefillTimestampValue += REFILL_INTERVAL
        }
        sharedPrefs.edit()
            .putInt(KEY_HEART_COUNT, freeHeartCountValue)
            .putLong(KEY_NEXT_REFILL_TIMESTAMP, nextRefillTimestampValue)
            .apply()
        if (freeHeartCountValue < maxFreeHeartAmount.value) {
            val delay = nextRefillTimestampValue - System.currentTimeMillis()
            handler.postDelayed({ setRefillTask() }, delay)
        } else {
            // At the cap no refill is scheduled until a send drops the count again.
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun sendHeart(): Boolean {
        val freeHeartCountValue = getFreeHeartCountValue()
        if (freeHeartCountValue <= 0) return false

        sharedPrefs.edit().putInt(KEY_HEART_COUNT, freeHeartCountValue - 1).apply()

        //refill timestamp tracking
        if (freeHeartCountValue == maxFreeHeartAmount.value || getNextRefillTimestampValue() < System.currentTimeMillis()) {
            sharedPrefs.edit().putLong(KEY_NEXT_REFILL_TIMESTAMP, System.currentTimeMillis() + REFILL_INTERVAL).apply()
            setRefillTask()
        }
        return true
    }

    fun onFailToSendFreeHeart() {
        val freeHeartCountValue = getFreeHeartCountValue()
        // A refund never pushes the count above the cap.
        if (freeHeartCountValue >= maxFreeHeartAmount.value) return
        sharedPrefs.edit().putInt(KEY_HEART_COUNT, freeHeartCountValue + 1).apply()
    }

    /**
     * The new level and a full count for that level are written in one edit.
     */
    private fun updateHeartExtensionLevel(level: Int) {
        sharedPrefs.edit().putInt(KEY_FREE_HEART_EXTENSION_LEVEL, level)
            .putInt(KEY_HEART_COUNT, maxFreeHeartMap[level] ?: MAX_FREE_HEART).apply()
    }

    fun applyHeartExtensionLevel(boosters: List<SubBooster>) {
        val heartExtensionBooster = with(Boosters) { boosters.getHeartExtension() }
        val heartExtensionMaxBooster = with(Boosters) { boosters.getHeartExtensionMax() }
        // Level 3 needs both boosters, the max booster alone gives 2 and the plain extension gives
        // 1.
        val extensionLevel = when {
            heartExtensionBooster != null && heartExtensionMaxBooster != null -> 3
            heartExtensionMaxBooster != null -> 2
            heartExtensionBooster != null -> 1
            else -> 0
        }
        // Writing only on a change keeps repeated calls with the same boosters from refilling the
        // count.
        if (extensionLevel != sharedPrefs.getInt(KEY_FREE_HEART_EXTENSION_LEVEL, 0)) {
            updateHeartExtensionLevel(extensionLevel)
        }
    }

    fun clearData() {
        sharedPrefs.edit().clear().apply()
    }

    /**
     * With the count at the cap, a later setRefillTask returns early, so the zero timestamp is not
     * used until hearts are spent.
     */
    fun fullRefillFreeHeart() {
        handler.removeCallbacksAndMessages(null)
        sharedPrefs.edit()
            .putInt(KEY_HEART_COUNT, maxFreeHeartAmount.value)
            .putLong(KEY_NEXT_REFILL_TIMESTAMP, 0)
            .apply()
    }

    companion object {
        private const val TAG = "FreeHeartManager"
        private const val MAX_FREE_HEART = 10
        private const val REFILL_INTERVAL = 60 * 60 * 1000L // 60 mins

        private const val KEY_HEART_COUNT = "heartCount"
        private const val KEY_NEXT_REFILL_TIMESTAMP = "nextRefillTimestamp"
        private const val KEY_FREE_HEART_EXTENSION_LEVEL = "freeHeartExtensionLevel"
        private const val SHARED_PREF_NAME = "freeHeartSharedPref"

        /**
         * Together with the second null check inside synchronized, only one instance is created
         * across threads.
         */
        @Volatile
        private var INSTANCE: FreeHeartManager? = null
        fun getInstance(appContext: Context,): FreeHeartManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: FreeHeartManager(appContext).also {
                    INSTANCE = it
                }
            }
        }
    }

}
