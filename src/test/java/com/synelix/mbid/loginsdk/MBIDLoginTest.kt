package com.synelix.mbid.loginsdk

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.StandIn
import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp
import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp
import com.synelix.mbid.loginsdk.interfaces.AccessTokenCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDRequestVerifyCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDVerifyCallback
import com.synelix.mbid.loginsdk.network.MBIDApi
import com.synelix.mbid.loginsdk.receiver.TimeChangeReceiver
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import com.synelix.mbid.loginsdk.util.ActiveTokenReason
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MBIDLoginTest {
    @Before
    fun setUp() {
        StandIn.server
        // Android creates the SDK's content provider at process start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(MBIDAutoInitializer::class.java)
        MBIDLogin().init(MBIDLogin.Builder().apply { local = "en-US"; country = "us" })
        AccessTokenManager.currentRefreshTokenStatus = ActiveTokenReason.FAILURE_NON_LOGIN
    }

    private fun <T> await(start: (CompletableFuture<T>) -> Unit): T =
        CompletableFuture<T>().also(start).get(10, TimeUnit.SECONDS)

    private fun request(email: String): Any = await { f ->
        MBIDApi().requestEmailVerify(email, false, object : MBIDRequestVerifyCallback() {
            override fun success(resp: SampleRequestVerifyResp) { f.complete(resp) }
            override fun failure(response: String, error: Throwable?) { f.complete(response) }
        })
    }

    private fun verify(code: String): Any = await { f ->
        MBIDApi().verifyEmail(code, object : MBIDVerifyCallback() {
            override fun success(resp: SampleVerifyResp) { f.complete(resp) }
            override fun failure(response: String, error: Throwable?) { f.complete(response) }
        })
    }

    private fun signIn(email: String): SampleVerifyResp {
        assertTrue((request(email) as SampleRequestVerifyResp).success)
        return verify(StandIn.server.lastCode(email)) as SampleVerifyResp
    }

    private fun activeToken(): Pair<ActiveTokenReason, String> = await { f ->
        AccessTokenManager.getActiveAccessToken(object : AccessTokenCallback() {
            override fun active(success: Boolean, accessToken: String, reason: ActiveTokenReason, rawResp: String) {
                f.complete(reason to accessToken)
            }
        })
    }

    @Test
    fun emailCodeSignsIn() {
        assertEquals(ActiveTokenReason.FAILURE_NON_LOGIN, AccessTokenManager.currentRefreshTokenStatus)
        request("ann@example.com")
        val code = StandIn.server.lastCode("ann@example.com")
        val wrong = if (code == "000000") "111111" else "000000"
        assertTrue((verify(wrong) as String).contains("invalid_code"))

        val signedIn = verify(code) as SampleVerifyResp
        assertEquals("ann@example.com", signedIn.user.email)
        assertEquals(signedIn.accessToken, AccessTokenManager.currentAccessToken)
        assertEquals(signedIn.user.uuid, AccessTokenManager.currentUUID)
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        val old = signIn("bob@example.com").accessToken
        assertEquals(ActiveTokenReason.SUCCESS_CACHE to old, activeToken())

        AccessTokenManager.accessTokenExpiresAt = 1
        val (reason, token) = activeToken()
        assertEquals(ActiveTokenReason.SUCCESS_REFRESH, reason)
        assertNotEquals(old, token)
        assertEquals(token, AccessTokenManager.currentAccessToken)
    }

    @Test
    fun revokedRefreshTokenSignsOut() {
        signIn("cat@example.com")
        ShadowLooper.idleMainLooper() // the sign-in's own token writes land first
        // Signed out elsewhere: the server revokes the refresh token.
        val url = System.getProperty("tomodoko.loginUrl") + "/api/token/" + AccessTokenManager.currentRefreshToken
        OkHttpClient().newCall(Request.Builder().url(url).delete().build()).execute().close()

        AccessTokenManager.accessTokenExpiresAt = 1
        assertEquals(ActiveTokenReason.FAILURE_REFRESH_REVOKED to "", activeToken())
    }

    @Test
    fun failedServerTimeCheckAfterClockChangeStillAnswers() {
        val token = signIn("dot@example.com").accessToken
        // The user sets the clock: the SDK's receiver gets the broadcast.
        TimeChangeReceiver().onReceive(ApplicationProvider.getApplicationContext(), Intent(Intent.ACTION_TIME_CHANGED))
        StandIn.server.setSysinfoDown(true) // the login server is down for the time check
        try {
            assertEquals(ActiveTokenReason.SUCCESS_CACHE to token, activeToken())
        } finally {
            StandIn.server.setSysinfoDown(false)
        }
    }
}
