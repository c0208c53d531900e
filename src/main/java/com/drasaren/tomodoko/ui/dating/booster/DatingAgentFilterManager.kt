/*
 * Stores the dating agent's filter choices (age range, astrological signs, distance, genders and
 * MBTI types) in one private SharedPreferences file and reads them back. List filters are saved as
 * one string joined with ";" and split again on read, and a null or empty input is stored by
 * removing its key. The check methods clear the filters tied to a booster when the matching
 * Boosters lookup returns null for the given list: telescope for distance, radar for genders and
 * age, crystal ball for signs and MBTI. The single instance is obtained through getInstance.
 */
package com.drasaren.tomodoko.ui.dating.booster

import android.content.Context
import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.utility.Boosters

class DatingAgentFilterManager private constructor(private val appContext: Context) {

    /**
     * Looked up on each call rather than kept in a field.
     */
    private fun getSharedPrefs() = appContext.getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE)

    /**
     * A null bound removes its key, so getAgeRange then reports that bound as null.
     */
    fun applyAgeRange(min: Int?, max: Int?) {
        getSharedPrefs().edit {
            when (min) {
                null -> remove(KEY_MIN_AGE)
                else -> putInt(KEY_MIN_AGE, min)
            }
            when (max) {
                null -> remove(KEY_MAX_AGE)
                // A max of 100 is also removed; e.g. applyAgeRange(18, 100) reads back as (18,
                // null).
                100 -> remove(KEY_MAX_AGE)
                else -> putInt(KEY_MAX_AGE, max)
            }
        }
    }

    fun applyAstroSignFilter(signs: List<String>?) {
        // A null list stays null and an empty list joins to "", and both remove the key; e.g.
        // ["Leo", "Aries"] is stored as "Leo;Aries".
        val joinedString = signs?.joinToString(SEPARATOR)
        getSharedPrefs().edit {
            if (joinedString.isNullOrBlank()) {
                remove(KEY_ASTRO_SINGS)
            } else {
                putString(KEY_ASTRO_SINGS, joinedString)
            }
        }
    }

    /**
     * Removing the key makes getSelectedDistance fall back to 30.
     */
    fun applyDistanceFilter(distance: Int?) {
        getSharedPrefs().edit {
            if (distance == null) {
                remove(KEY_DISTANCE)
            } else {
                putInt(KEY_DISTANCE, distance)
            }
        }
    }

    fun applyGenderFilter(genders: List<Int>?) {
        // e.g. genders [1, 2] are stored as "1;2" and parsed back with toInt on read.
        val joinedString = genders?.joinToString(SEPARATOR)
        getSharedPrefs().edit {
            if (joinedString.isNullOrBlank()) {
                remove(KEY_GENDERS)
            } else {
                putString(KEY_GENDERS, joinedString)
            }
        }
    }

    fun applyMBTIFilter(mbti: List<String>?) {
        val joinedString = mbti?.joinToString(SEPARATOR)
        getSharedPrefs().edit {
            if (joinedString.isNullOrBlank()) {
                remove(KEY_MBTI)
            } else {
                putString(KEY_MBTI, joinedString)
            }
        }
    }

    /**
     * Only the telescope is checked here; when getTelescope returns null for this list, the stored
     * distance is cleared.
     */
    fun checkNormalBoosterStatus(boosters: List<NormalBooster>) {
        if (with(Boosters) { (boosters).getTelescope() } == null) {
            applyDistanceFilter(null)
        }
    }

    /**
     * Radar and crystal ball are checked separately, so a null from one lookup clears only that
     * booster's filters.
     */
    fun checkSubBoosterStatus(boosters: List<SubBooster>) {
        if (with(Boosters) { (boosters).getRadar() } == null) {
            applyGenderFilter(null)
            applyAgeRange(null, null)
        }
        if (with(Boosters) { (boosters).getCrystalBall() } == null) {
            applyAstroSignFilter(null)
            applyMBTIFilter(null)
        }
    }

    fun getAgeRange(): Pair<Int?, Int?> {
        // -1 marks a missing value, so a stored -1 would also read back as null.
        val min = getSharedPrefs().getInt(KEY_MIN_AGE, -1)
        val max = getSharedPrefs().getInt(KEY_MAX_AGE, -1)
        return Pair(if (min == -1) null else min, if (max == -1) null else max)
    }

    fun getSelectedAstroSigns(): List<String>? {
        val signsStr = getSharedPrefs().getString(KEY_ASTRO_SINGS, null)
        return try {
            // Blank strings are never written, so a stored value splits into at least one element.
            signsStr?.split(SEPARATOR)
        } catch (_: Exception) {
            null
        }
    }

    fun getSelectedDistance(): Int {
        // Unlike the other getters this never returns null: with no stored value it gives 30.
        return getSharedPrefs().getInt(KEY_DISTANCE, 30)
    }

    fun getSelectedGenders(): List<Int>? {
        val genderStr = getSharedPrefs().getString(KEY_GENDERS, null)
        return try {
            // If any part fails toInt, the catch returns null for the whole list instead of
            // skipping the bad part.
            genderStr?.split(SEPARATOR)?.map { it.toInt() }
        } catch (_: Exception) {
            null
        }
    }

    fun getSelectedMBTI(): List<String>? {
        val mbtiStr = getSharedPrefs().getString(KEY_MBTI, null)
        return try {
            mbtiStr?.split(SEPARATOR)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Same clearing as the crystal ball branch of checkSubBoosterStatus, done without looking at
     * boosters.
     */
    fun removeCrystalBallFilterConfig() {
        applyAstroSignFilter(null)
        applyMBTIFilter(null)
    }

    /**
     * Same clearing as the radar branch of checkSubBoosterStatus, done without looking at
     * boosters.
     */
    fun removeRadarFilterConfigs() {
        applyGenderFilter(null)
        applyAgeRange(null, null)
    }

    fun removeTelescopeFilterConfig() {
        applyDistanceFilter(null)
    }

    companion object {
        private const val TAG = "DatingAgentFilterManager"
        private const val SHARED_PREF_NAME = "datingAgentFilterConfig"
        private const val KEY_ASTRO_SINGS = "astroSigns"
        private const val KEY_DISTANCE = "distance"
        private const val KEY_GENDERS = "genders"
        private const val KEY_MIN_AGE = "minAge"
        private const val KEY_MAX_AGE = "maxAge"
        private const val KEY_MBTI = "mbti"
        private const val SEPARATOR = ";"

        @Volatile
        private var INSTANCE: DatingAgentFilterManager? = null

        fun getInstance(appContext: Context): DatingAgentFilterManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DatingAgentFilterManager(appContext).also { INSTANCE = it }
            }
        }
    }
}
