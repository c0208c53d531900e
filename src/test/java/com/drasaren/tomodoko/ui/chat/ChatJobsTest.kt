package com.drasaren.tomodoko.ui.chat

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.auth.MAIN_SHARED_PREF_ToMoBackend
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.popup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chat jobs J20-J24: the signed-in user on the app, another user on their own socket against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var activity: MainActivity
    private lateinit var me: String

    private fun post(path: String, body: String, bearer: String? = null, method: String = "POST"): JsonObject? {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path)
            .method(if (path.contains("verify_email")) "PUT" else method, body.toRequestBody("application/json".toMediaType()))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
    }

    /** A user signed in on another device, named by the email's first part: BFF token and uid. */
    private fun otherUser(email: String): Pair<String, Int> {
        val token = post("api/request_email_verify", """{"email":"$email"}""")!!["verifyToken"].asString
        val access = post("api/verify_email", """{"code":"${StandIn.server.lastCode(email)}","verifyToken":"$token"}""")!!["accessToken"].asString
        val bff = post("api/user/mb_id_login_v2", """{"mb_id_access_token":"$access","device_id":"other"}""")!!["bff_token"].asString
        post("api/user/update", """{"name":"${email.substringBefore('@')}"}""", bff, "PUT")
        return bff to post("api/start", "{}", bff)!!.getAsJsonObject("profile")["id"].asInt
    }

    /** The other user and the app's user invite each other by email, which makes them friends. */
    private fun befriend(bff: String, email: String) {
        post("api/user_relations/invite", """{"addressee_email":"$me"}""", bff)
        post("api/user_relations/invite", """{"addressee_email":"$email"}""", runBlocking { MBIDManager.getInstance(activity).getBFFToken() })
    }

    /** The app started and signed in as [email]; the start call connects the realtime socket. */
    private fun signIn(email: String) {
        me = email
        activity = TestApp.start()
        val app = activity.application
        app.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).edit().putString(MAIN_SHARED_PREF_ToMoBackend, StandIn.server.baseUrl()).commit()
        val mbid = MBIDManager.getInstance(app).apply { onCreate(ProcessLifecycleOwner.get()) }
        runBlocking {
            mbid.requestEmailVerification(email)
            mbid.verifyEmail(StandIn.server.lastCode(email))
            val login = DataSource.getInstance(app).loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
            mbid.setBFFToken(login.bff_token!!)
            mbid.injectTokenData(login)
            UserRepository.getInstance(app).startV2()
        }
        TestApp.idle()
    }

    private fun peer(bff: String): Socket = IO.socket(URI(StandIn.server.loginUrl()),
        IO.Options.builder().setAuth(mapOf("jwt" to bff)).setTransports(arrayOf("websocket")).build()).apply { connect() }

    private fun text(roomId: String, t: String) = JSONObject(mapOf("to" to roomId, "contents" to mapOf("type" to "plain_text", "text" to t)))

    private fun texts(root: View): List<String> = if (root is TextView) listOf(root.text.toString())
        else if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    @Test
    fun `J20 the room list shows the private room`() {
        signIn("ann@example.com")
        val (bob, bobId) = otherUser("bob@example.com")
        befriend(bob, "bob@example.com")
        val roomId = runBlocking { DataSource.getInstance(activity).createRoom(listOf(bobId), "pm") }.body()!!.roomId
        val socket = peer(bob)
        TestApp.idleUntil { socket.connected() }
        socket.emit("message", text(roomId, "hi ann"))
        TestApp.idle()
        val sheet = RoomListBottomSheet().also { it.popup(activity.supportFragmentManager) }
        TestApp.idle()
        sheet.requireView().findViewById<View>(R.id.btn_refresh).performClick()
        assertTrue(TestApp.idleUntil { (sheet.view?.findViewById<RecyclerView>(R.id.main_recycler_view)?.childCount ?: 0) > 0 })
        assertTrue(texts(sheet.requireView().findViewById(R.id.main_recycler_view)).any { it.contains("hi ann") })
        socket.disconnect()
    }
}
