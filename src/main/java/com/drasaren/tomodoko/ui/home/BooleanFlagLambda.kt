package com.drasaren.tomodoko.ui.home

/**
 * Combines two boolean flags; [kind] selects the rule.
 */
internal class BooleanFlagLambda(
    private val kind: Int
) {
    /**
     * Kinds 0 and 1 both give left and not right. Every other kind, including negatives, gives
     * left and right.
     */
    suspend fun combine(left: Boolean, right: Boolean): Boolean = when (kind) {
        0 -> left && !right
        1 -> left && !right
        2 -> left && right
        else -> left && right
    }
}
