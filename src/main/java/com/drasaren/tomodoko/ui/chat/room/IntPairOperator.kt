package com.drasaren.tomodoko.ui.chat.room

import kotlin.math.max

// Mode 0 yields the larger value, any other mode formats the pair as "a/b"
class IntPairOperator(
    private val mode: Int
): suspend (Int, Int) -> Any {

    /**
     * Returns Any, so callers must cast to Int or String depending on mode.
     */
    override suspend fun invoke(
        p1: Int,
        p2: Int
    ): Any {
        return when(mode){
            // Example: (3, 7) gives 7 here, or "3/7" in any other mode.
            0 -> max(p1, p2)
            else -> "$p1/$p2"
        }
    }
}
