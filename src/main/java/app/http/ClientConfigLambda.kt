/*
 * Bundles four client-setup lambdas in one class and selects one by caseId. The shared companion
 * instances use ids 0 to 3.
 */
package app.http

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.defaultTransformers

class ClientConfigLambda(private val caseId: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Cases 1 and 3 only cast their argument, so they throw ClassCastException for a wrong
        // type and do nothing else.
        when (caseId) {
            // Installs Ktor's default request and response transformers on the client.
            0 -> (p1 as HttpClient).defaultTransformers()
            1 -> p1 as HttpClientEngineConfig
            2 -> Unit
            else -> p1 as HttpClientConfig<*>
        }
    }

    companion object {
        val transformersInstaller = ClientConfigLambda(0)

        val engineConfigCheck = ClientConfigLambda(1)

        val noOpBlock = ClientConfigLambda(2)

        val clientConfigCheck = ClientConfigLambda(3)
    }
}
