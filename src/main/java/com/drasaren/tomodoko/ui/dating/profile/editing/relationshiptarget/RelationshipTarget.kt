/*
 * Holds the integer codes for relationship targets; availableRelationshipTargetOptions lists codes
 * 1 through 6 in order and leaves out NOT_SET_YET, so that code is never offered as a choice.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget

object RelationshipTarget {

    const val NOT_SET_YET = 0

    const val LONG_TERM_ONLY = 1

    const val PREFER_LONG_TERM = 2

    const val PREFER_SHORT_TERM = 3

    const val SHORT_TERM_ONLY = 4

    const val NEW_FRIEND = 5

    const val STILL_THINKING = 6

    val availableRelationshipTargetOptions = listOf(
        LONG_TERM_ONLY,
        PREFER_LONG_TERM,
        PREFER_SHORT_TERM,
        SHORT_TERM_ONLY,
        NEW_FRIEND,
        STILL_THINKING
    )
}
