/*
 * A do-nothing HttpClientConfig block, with one shared instance, for calls that need a
 * configuration lambda but change no settings.
 */
package app.http

import io.ktor.client.HttpClientConfig

class ClientConfigBlock(@Suppress("UNUSED_PARAMETER") private val ignore: Int) : Function1<HttpClientConfig<*>, Unit> {

    override fun invoke(cfg: HttpClientConfig<*>) {
        // Empty configuration block.
    }

    companion object {
        val clientConfigBlock = ClientConfigBlock(1)
    }
}
