/*
 * Holds the sixteen four-letter type codes as compile-time string constants and gathers them into
 * one fixed-order list for use as selectable options.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.mbti

object MBTI {
    const val INTJ = "INTJ"
    const val INTP = "INTP"
    const val ENTJ = "ENTJ"
    const val ENTP = "ENTP"
    const val INFJ = "INFJ"
    const val INFP = "INFP"
    const val ENFJ = "ENFJ"
    const val ENFP = "ENFP"
    const val ISTJ = "ISTJ"
    const val ISFJ = "ISFJ"
    const val ESTJ = "ESTJ"
    const val ESFJ = "ESFJ"
    const val ISTP = "ISTP"
    const val ISFP = "ISFP"
    const val ESTP = "ESTP"
    const val ESFP = "ESFP"

    /**
     * Each constant appears exactly once, and callers receive the codes in this order, four per
     * line.
     */
    val mbtiOptions: List<String> = listOf(
        INTJ, INTP, ENTJ, ENTP,
        INFJ, INFP, ENFJ, ENFP,
        ISTJ, ISFJ, ESTJ, ESFJ,
        ISTP, ISFP, ESTP, ESFP
    )
}
