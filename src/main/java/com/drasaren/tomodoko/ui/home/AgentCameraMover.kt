/*
 * Moves the fragment's map camera to the agent's position at zoom 12, passing centerMenu as the
 * MoveCameraData lambda.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.home.data.MoveCameraData

suspend fun AgentCameraMover(fragment: HomeFragment, agent: Agent) {
    fragment.moveCamera(
        MoveCameraData(
            agent.position,
            12f
        ) {
            fragment.centerMenu()
        }
    )
}
