package com.drasaren.tomodoko.backend

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.auth.MAIN_SHARED_PREF_ToMoBackend
import com.drasaren.tomodoko.auth.TokenRefreshError
import com.drasaren.tomodoko.data.RTSConfig
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.mbid.MBIDManager
import com.google.gson.Gson
import com.synelix.mbid.loginsdk.MBIDAutoInitializer
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import io.socket.client.IO
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The BFF and realtime clients against the stand-in server, as the app joins them: the login SDK's
 * email code, the BFF token from mb_id_login_v2 kept by MBIDManager, DataSource calls through
 * BffBackend (OAuthInterceptor, TokenAuthenticator, RetryWithFallbackInterceptor), RealtimeServer.
 */
@RunWith(RobolectricTestRunner::class)
class BackendClientsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val mbid get() = MBIDManager.getInstance(app)
    private val data get() = DataSource.getInstance(app)

    @Before
    fun setUp() {
        app.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).edit()
            .putString(MAIN_SHARED_PREF_ToMoBackend, StandIn.server.baseUrl()).commit()
        Robolectric.setupContentProvider(MBIDAutoInitializer::class.java)
        mbid.onCreate(ProcessLifecycleOwner.get())
    }

    /** Email code, then the BFF login with the MBID access token; the BFF token is kept. */
    private fun signIn(email: String): String = runBlocking {
        assertTrue(mbid.requestEmailVerification(email).error == null)
        assertTrue(mbid.verifyEmail(StandIn.server.lastCode(email)).error == null)
        val login = data.loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
        mbid.setBFFToken(login.bff_token!!)
        assertTrue(mbid.injectTokenData(login))
        login.bff_token!!
    }

    @Test
    fun bffTokenIsIssuedAndAuthenticatesCalls() {
        val token = signIn("ann@example.com")
        assertEquals(token, runBlocking { mbid.getBFFToken() })
        assertTrue(runBlocking { data.getFriendList() }.isSuccessful)
    }

    @Test
    fun expiredBffTokenIsRefreshedAndTheCallRetried() {
        val token = signIn("bob@example.com")
        StandIn.server.expireBffTokens("bob@example.com")
        assertTrue(runBlocking { data.getFriendList() }.isSuccessful)
        assertNotEquals(token, runBlocking { mbid.getBFFToken() })
    }

    @Test
    fun revokedBffTokenSignsOut() {
        signIn("cat@example.com")
        // Signing in on another device revokes this device's BFF token (40199).
        StandIn.call("POST", "api/user/mb_id_login_v2", """{"mb_id_access_token":"${AccessTokenManager.currentAccessToken}","device_id":"other"}""")
        assertEquals(401, runBlocking { data.getFriendList() }.code())
        ShadowLooper.idleMainLooper()
        assertEquals(TokenRefreshError.TOKEN_REVOKED, mbid.tokenRefreshError.value)
    }

    @Test
    fun realtimeMessageIsSentAndReceived() {
        signIn("dan@example.com")
        val other = StandIn.user("eve@example.com")
        val otherId = StandIn.profile(other)["id"].asInt
        val roomId = runBlocking { data.createRoom(listOf(otherId), "group") }.body()!!.roomId

        val rts = RealtimeServer.getInstance(app)
        val received = CompletableFuture<MessageReceived>()
        rts.setOnMessageReceivedListener { if (it.from.props?.uid == otherId) received.complete(it) } // not its own echo
        rts.connect(Gson().fromJson("""{"host":"${StandIn.server.loginUrl()}","path":"","transports":["websocket"]}""", RTSConfig::class.java))
        val peer = IO.socket(URI(StandIn.server.loginUrl()), IO.Options.builder().setAuth(mapOf("jwt" to other)).setTransports(arrayOf("websocket")).build())
        val peerGot = CompletableFuture<JSONObject>()
        val peerIn = CompletableFuture<Boolean>()
        peer.on("login") { peerIn.complete(true) }.on("message") { peerGot.complete(it[0] as JSONObject) }
        peer.connect()
        peerIn.get(10, TimeUnit.SECONDS)
        val deadline = System.currentTimeMillis() + 10_000
        while (rts.socket?.connected() != true && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

        val text = { t: String -> JSONObject(mapOf("to" to roomId, "contents" to mapOf("type" to "plain_text", "text" to t))) }
        assertTrue(runBlocking { rts.request("message", text("hi")) }.isSuccessful)
        assertEquals("hi", peerGot.get(10, TimeUnit.SECONDS).getJSONObject("contents").getString("text"))
        peer.emit("message", text("hello"))
        assertEquals("hello", received.get(10, TimeUnit.SECONDS).contents.text)
        peer.disconnect()
    }
}
