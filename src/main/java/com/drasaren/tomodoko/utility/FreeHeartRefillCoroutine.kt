package com.drasaren.tomodoko.utility

/**
 * Sets up the free-heart refill task again each time it is invoked; the received value is ignored.
 */
class FreeHeartRefillCoroutine(
    private val manager: FreeHeartManager
) : suspend (Int) -> Unit {

    /**
     * Any received value is ignored. Each call re-arms the refill task.
     */
    override suspend fun invoke(heartId: Int) {
        manager.setRefillTask()
    }
}
