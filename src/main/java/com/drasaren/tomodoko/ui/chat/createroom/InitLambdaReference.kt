package com.drasaren.tomodoko.ui.chat.createroom

// Pairs the search query with the selected ids
class InitLambdaReference {
    suspend operator fun invoke(query: String, selected: Set<Int>) = Pair(query, selected)

    companion object {
        val PAIR_REFERENCE = InitLambdaReference()
    }
}
