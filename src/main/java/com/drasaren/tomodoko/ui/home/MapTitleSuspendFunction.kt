package com.drasaren.tomodoko.ui.home

// Reference to Pair's constructor, used by HomeViewModel.mapTitle to pair up two flows
object MapTitleSuspendFunction : suspend (Boolean, String) -> Pair<Boolean, String> {
    override suspend fun invoke(p1: Boolean, p2: String): Pair<Boolean, String> = Pair(p1, p2)
}
