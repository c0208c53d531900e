/*
 * Predicate that compares an element's id with matchId, and variant picks how the element is read:
 * as a bare Int, as an AgentProfile or as a DatingUser.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.user.AgentProfile

class IdMatchPredicate(
    private val matchId: Int,
    private val variant: Int,
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = when (variant) {
        0, 1, 8 -> matchesId(value as Int)
        2, 3, 4, 6, 7 -> matchesProfileId(value as AgentProfile)
        5 -> (value as DatingUser).id == matchId
        // Variant 9 and every unlisted variant never return a result; they throw and name matchId
        // as the index.
        9 -> throw IndexOutOfBoundsException("Collection doesn't contain element at index $matchId.")
        else -> throw IndexOutOfBoundsException("Sequence doesn't contain element at index $matchId.")
    }

    private fun matchesId(id: Int): Boolean = id == matchId

    private fun matchesProfileId(profile: AgentProfile): Boolean = profile.id == matchId
}
