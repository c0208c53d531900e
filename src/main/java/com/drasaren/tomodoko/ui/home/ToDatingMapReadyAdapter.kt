package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent

// Combines the two flow values into a pair.
private object ToDatingMapReadyAdapter : suspend (Boolean, Agent) -> Pair<Boolean, Agent> {
    /**
     * Keeps argument order: the cleaned-location flag first, the agent second.
     */
    override suspend fun invoke(isCleanedDatingMapShareLocationData: Boolean, dressedUpAgent: Agent): Pair<Boolean, Agent> {
        return Pair(isCleanedDatingMapShareLocationData, dressedUpAgent)
    }
}
