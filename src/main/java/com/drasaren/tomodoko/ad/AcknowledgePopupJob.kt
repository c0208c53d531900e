package com.drasaren.tomodoko.ad

class AcknowledgePopupJob(
    private val initializer: BelmeFenCallback,
    private val lifecycle: BelmeFenLifecycle
) {

    /**
     * Runs the component with the lifecycle. The caller chooses the dispatcher.
     */
    suspend fun execute() = initializer.invoke(lifecycle)

}
