package com.synelix.mbid.loginsdk

import com.drasaren.tomodoko.StandIn
import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp
import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp
import com.synelix.mbid.loginsdk.interfaces.MBIDRequestVerifyCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDVerifyCallback
import com.synelix.mbid.loginsdk.network.MBIDApi
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MBIDLoginTest {
    @Before
    fun setUp() {
        StandIn.server
        // Android creates the SDK's content provider at process start; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(MBIDAutoInitializer::class.java)
        MBIDLogin().init(MBIDLogin.Builder().apply { local = "en-US"; country = "us" })
    }

    private fun request(email: String): CompletableFuture<Any> = CompletableFuture<Any>().also { f ->
        MBIDApi().requestEmailVerify(email, false, object : MBIDRequestVerifyCallback() {
            override fun success(resp: SampleRequestVerifyResp) { f.complete(resp) }
            override fun failure(response: String, error: Throwable?) { f.complete(response) }
        })
    }

    private fun verify(code: String): Any = CompletableFuture<Any>().also { f ->
        MBIDApi().verifyEmail(code, object : MBIDVerifyCallback() {
            override fun success(resp: SampleVerifyResp) { f.complete(resp) }
            override fun failure(response: String, error: Throwable?) { f.complete(response) }
        })
    }.get(10, TimeUnit.SECONDS)

    @Test
    fun emailCodeSignsIn() {
        val sent = request("ann@example.com").get(10, TimeUnit.SECONDS) as SampleRequestVerifyResp
        assertTrue(sent.success)
        val code = StandIn.server.lastCode("ann@example.com")
        val wrong = if (code == "000000") "111111" else "000000"
        assertTrue((verify(wrong) as String).contains("invalid_code"))

        val signedIn = verify(code) as SampleVerifyResp
        assertEquals("ann@example.com", signedIn.user.email)
        assertEquals(signedIn.accessToken, AccessTokenManager.currentAccessToken)
        assertEquals(signedIn.user.uuid, AccessTokenManager.currentUUID)
    }
}
