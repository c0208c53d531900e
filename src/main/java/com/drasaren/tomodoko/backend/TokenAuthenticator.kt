/*
 * When OkHttp gets a 401, it calls authenticate, which asks the controller for a new token and
 * repeats the request with the header "tokenType token".
 */
package com.drasaren.tomodoko.backend

import com.drasaren.tomodoko.auth.SynchronousAuthTokenController
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(private val tokenType: String, private val controller: SynchronousAuthTokenController) :
    Authenticator {

    /**
     * Counts the earlier responses in the chain. For example, the response to the third attempt
     * has two prior responses, giving 2.
     */
    private fun Response.getRetryCount(): Int {
        var result = 0
        var rsp = priorResponse
        while (rsp != null) {
            result++
            rsp = rsp.priorResponse
        }
        return result
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null stops OkHttp from retrying, so at most three reauthenticated retries
        // happen. A null token ends the retries the same way.
        if (response.getRetryCount() > 2) return null
        return controller.updateToken()?.let { accessToken ->
            response.request.newBuilder().header("Authorization", "$tokenType $accessToken").build()
        }
    }
}
