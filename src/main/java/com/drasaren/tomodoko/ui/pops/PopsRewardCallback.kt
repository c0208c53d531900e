/*
 * One Function2 whose behaviour is picked by kind: invoke casts its two untyped arguments and
 * hands them to onFailure for kinds 0 and 1, or to findMatch for any other kind, and both methods
 * branch on kind again. target has to fit the kind: a PopsViewModel for 0, a FreeTrialViewModel
 * for 1, a CharArray for 2 and a List<String> otherwise, or the cast throws ClassCastException.
 * shouldPost gates posting for the failure kinds and is the ignoreCase flag for the search kinds.
 */
package com.drasaren.tomodoko.ui.pops

import android.util.Log
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialViewModel
import kotlin.text.findAnyOf
import kotlin.text.indexOfAny

/**
 * Shared two-argument callback. Kinds 0 and 1 report failed requests of
 * [PopsViewModel] and [FreeTrialViewModel]; kind 2 finds any of a set of chars
 * and every other kind finds any of a list of strings in a char sequence.
 */
class PopsRewardCallback(
    private val target: Any,
    private val shouldPost: Boolean,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {

    constructor(
        kind: Int,
        receiver: BaseAndroidViewModel,
        shouldPost: Boolean,
    ) : this(
        target = receiver,
        shouldPost = shouldPost,
        kind = kind,
    )

    /**
     * Returns Unit for kinds 0 and 1 and a nullable Pair otherwise; errorCode may be null, but
     * message, the sequence and the start index must not be.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> onFailure(
                errorCode = p1 as Int?,
                message = p2 as String,
            )

            1 -> onFailure(
                errorCode = p1 as Int?,
                message = p2 as String,
            )

            2 -> {
                findMatch(
                    sequence = p1 as CharSequence,
                    startIndex = (p2 as Number).toInt(),
                )
            }

            else -> findMatch(
                sequence = p1 as CharSequence,
                startIndex = (p2 as Number).toInt(),
            )
        }
    }

    fun findMatch(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        return when (kind) {
            2 -> {
                // A char match always spans one position, e.g. chars 'x' and 'y' searched in
                // "abyx" from 0 give (2, 1).
                val index = sequence.indexOfAny(target as CharArray, startIndex, shouldPost)
                if (index >= 0) Pair(index, 1) else null
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val match = sequence.findAnyOf(target as List<String>, startIndex, shouldPost)
                // Gives the start and the matched length, e.g. ["cd", "b"] searched in "abcd" from
                // 0 give (1, 1), since the earliest match wins.
                if (match != null) Pair(match.first, match.second.length) else null
            }
        }
    }

    fun onFailure(errorCode: Int?, message: String) {
        when (kind) {
            0 -> {
                val text = "fail to update pops rewarded status with code $errorCode: $message"
                Log.e("PopsViewModel", text)
                // Failure posts null here, where RewardedProgressCollector posts the response body
                // on success.
                if (shouldPost) {
                    (target as PopsViewModel)._onRewardedEvent.postValue(null)
                }
            }

            else -> {
                val text = "fail to post popsClaimReward: $errorCode, $message"
                Log.e("FreeTrialViewModel", text)
                if (shouldPost) {
                    (target as FreeTrialViewModel)._popsClaimRewardResult.postValue(false)
                }
            }
        }
    }
}
