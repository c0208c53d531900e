package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

/**
 * The Triple constructor adapted to a suspend function, used to combine three flow values.
 */
object InitTripleReference : suspend (String, Set<Int>, Map<*, *>) -> Triple<String, Set<Int>, Map<*, *>> {
    /**
     * The map is star-projected, so any key and value types fit.
     */
    override suspend fun invoke(param1: String, param2: Set<Int>, param3: Map<*, *>): Triple<String, Set<Int>, Map<*, *>> {
        return Triple(param1, param2, param3)
    }
}
