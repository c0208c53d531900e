package com.drasaren.tomodoko.data.repo

/** Pair's constructor taken as a suspend function of a map and a list. */
fun interface InitLambdaReference {
    suspend operator fun invoke(map: Map<String, String>, userIds: List<Long>): Any?

    companion object {
        // Returns Pair(map, userIds) unchanged. It calls no suspend function, so it never
        // suspends.
        val pairInitReference = InitLambdaReference { map, userIds -> Pair(map, userIds) }
    }
}
