/*
 * Runs an AppLovinCallback by invoking it with the given lifecycle.
 */
package com.drasaren.tomodoko.ad

class AcknowledgePopupJob(
    private val initializer: AppLovinCallback,
    private val lifecycle: AppLovinLifecycle
) {

    suspend fun execute() = initializer.invoke(lifecycle)

}
