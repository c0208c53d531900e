/*
 * Merges two engine configuration blocks into one: each invoke applies firstAction and then
 * secondAction to the same config, so the second block can override settings made by the first.
 */
package com.drasaren.tomodoko.utility

internal class ChainedConfigAction(
    private val firstAction: io.ktor.client.engine.HttpClientEngineConfig.() -> Unit,
    private val secondAction: io.ktor.client.engine.HttpClientEngineConfig.() -> Unit
) : kotlin.jvm.functions.Function1<io.ktor.client.engine.HttpClientEngineConfig, Unit> {
    override fun invoke(config: io.ktor.client.engine.HttpClientEngineConfig) {
        firstAction.invoke(config)
        secondAction.invoke(config)
    }
}
