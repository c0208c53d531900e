package com.drasaren.tomodoko.ui.chat.setting

// Suspend adapter of the Pair constructor, pairing a query with a member list.
class PairConstructorReference : suspend (String, List<Any?>) -> Any? {
    override suspend fun invoke(p1: String, p2: List<Any?>): Any? = Pair(p1, p2)

    companion object {
        // The function holds no state, so one shared instance serves all callers.
        val PAIR_CONSTRUCTOR = PairConstructorReference()
    }
}
