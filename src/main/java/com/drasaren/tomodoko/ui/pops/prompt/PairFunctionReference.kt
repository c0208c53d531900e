package com.drasaren.tomodoko.ui.pops.prompt

// Adapts ::Pair so a map and an id can be combined into one value.
internal object PairFunctionReference {
    /**
     * The suspend signature lets this serve where a suspending two-argument transform is expected.
     */
    suspend operator fun invoke(map: Map<*, *>, id: Int?): Pair<Map<*, *>, Int?> {
        return Pair(map, id)
    }
}
