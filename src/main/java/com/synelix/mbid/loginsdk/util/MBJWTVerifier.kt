/*
 * Verifies a JWT's signature with RS512 against the public key that a JwkProvider returns for the
 * token's key id. Both overloads return the token once it passes, and a failed key lookup, cast or
 * verification propagates as an exception. A null DecodedJWT is returned without any check.
 */
package com.synelix.mbid.loginsdk.util

import com.auth0.jwk.JwkProvider
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.auth0.jwt.interfaces.DecodedJWT
import com.auth0.jwt.interfaces.JWTVerifier
import java.security.interfaces.RSAPublicKey

internal class MBJWTVerifier(private val jwkProvider: JwkProvider) : JWTVerifier {
    override fun verify(token: String?): DecodedJWT {
        val jwt = JWT.decode(token)
        verify(jwt)
        return jwt
    }

    override fun verify(jwt: DecodedJWT?): DecodedJWT? {
        if (jwt != null) {
            val jwk = jwkProvider.get(jwt.keyId)
            val publicKey = jwk.publicKey
            val algorithm = Algorithm.RSA512(publicKey as RSAPublicKey, null)
            JWT.require(algorithm).build().verify(jwt)
        }
        return jwt
    }
}
