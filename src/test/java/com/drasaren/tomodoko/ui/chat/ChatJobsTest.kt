package com.drasaren.tomodoko.ui.chat

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.auth.MAIN_SHARED_PREF_ToMoBackend
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.popup
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Chat jobs J20-J24: the signed-in user on the app, another user on their own socket against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var app: ActivityController<MainActivity>
    private val activity get() = app.get()
    private lateinit var me: String

    /** The activity ends with the test, so that its observers of the app's singletons do not outlive it. */
    @After
    fun end() {
        app.pause().stop().destroy()
    }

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
        StandIn.server
        Device.prepare(ApplicationProvider.getApplicationContext())
        app = Robolectric.buildActivity(MainActivity::class.java).setup().also { TestApp.idle() } // TestApp.start, keeping the controller
        activity.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).edit().putString(MAIN_SHARED_PREF_ToMoBackend, StandIn.server.baseUrl()).commit()
        val mbid = MBIDManager.getInstance(activity).apply { onCreate(ProcessLifecycleOwner.get()) }
        runBlocking {
            mbid.requestEmailVerification(email)
            mbid.verifyEmail(StandIn.server.lastCode(email))
            val login = DataSource.getInstance(activity).loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
            mbid.setBFFToken(login.bff_token!!)
            mbid.injectTokenData(login)
            UserRepository.getInstance(activity).startV2()
        }
        TestApp.idle()
    }

    private fun peer(bff: String): Socket = IO.socket(URI(StandIn.server.loginUrl()),
        IO.Options.builder().setAuth(mapOf("jwt" to bff)).setTransports(arrayOf("websocket")).build()).apply { connect() }

    private fun text(roomId: String, t: String) = JSONObject(mapOf("to" to roomId, "contents" to mapOf("type" to "plain_text", "text" to t)))

    private fun texts(root: View): List<String> = if (root is TextView) listOf(root.text.toString())
        else if (root is android.view.ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    /** [me] signed in on the app, [other] a friend on their own socket who wrote "hi" in their private room: the socket and room id. */
    private fun privateRoom(me: String, other: String): Pair<Socket, String> {
        signIn(me)
        val (bff, uid) = otherUser(other)
        befriend(bff, other)
        val roomId = runBlocking { DataSource.getInstance(activity).createRoom(listOf(uid), "pm") }.body()!!.roomId
        val socket = peer(bff)
        TestApp.idleUntil { socket.connected() }
        socket.emit("message", text(roomId, "hi"))
        TestApp.idle()
        return socket to roomId
    }

    /** The room list as the user opens it from home and refreshes it. */
    private fun roomList(): RoomListBottomSheet = RoomListBottomSheet().also {
        it.popup(activity.supportFragmentManager)
        TestApp.idle()
        it.requireView().findViewById<View>(R.id.btn_refresh).performClick()
        assertTrue(TestApp.idleUntil { (it.view?.findViewById<RecyclerView>(R.id.main_recycler_view)?.childCount ?: 0) > 0 })
    }

    /** The room titled [title] in the list, opened by a tap. */
    private fun openRoom(title: String): ChatRoomFragment {
        val sheet = roomList()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.main_recycler_view).let { list -> (0 until list.childCount).map(list::getChildAt) }
        rows.single { it.findViewById<TextView>(R.id.title_textview).text == title }.findViewById<View>(R.id.previewContentLayout).performClick()
        TestApp.idle()
        return sheet.childFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().single()
    }

    private fun type(room: ChatRoomFragment, t: String) {
        room.requireView().findViewById<TextView>(R.id.messageEditText).text = t
        TestApp.idle(300)
        room.requireView().findViewById<View>(R.id.btnSend).performClick()
        TestApp.idle()
    }

    @Test
    fun `J20 the room list shows the private room`() {
        val (socket) = privateRoom("ann@example.com", "bob@example.com")
        assertTrue(texts(roomList().requireView().findViewById(R.id.main_recycler_view)).containsAll(listOf("bob", "bob：hi")))
        socket.disconnect()
    }

    @Test
    fun `J21 a text goes to the other over the realtime socket and theirs shows and is stored`() {
        val (socket, roomId) = privateRoom("cat@example.com", "dan@example.com")
        val got = CompletableFuture<JSONObject>()
        socket.on("message") { (it[0] as JSONObject).getJSONObject("contents").let { c -> if (c["type"] == "plain_text") got.complete(c) } }
        val room = openRoom("dan")
        type(room, "hello dan")
        assertEquals("hello dan", got.get(10, TimeUnit.SECONDS).getString("text"))
        socket.emit("message", text(roomId, "hello cat"))
        assertTrue(TestApp.idleUntil { texts(room.requireView().findViewById(R.id.recyclerView)).contains("hello cat") })
        val stored = runBlocking(Dispatchers.IO) { MessageDatabase.getInstance(activity).messagesDao().getLastMessages(roomId) }
        assertTrue(stored.any { it.contents.text == "hello cat" })
        socket.disconnect()
    }

    @Test
    fun `J21 an empty message is not sent`() {
        val (socket) = privateRoom("eve@example.com", "fay@example.com")
        val got = CompletableFuture<JSONObject>()
        socket.on("message") { (it[0] as JSONObject).getJSONObject("contents").let { c -> if (c["type"] == "plain_text") got.complete(c) } }
        type(openRoom("fay"), "   ")
        TestApp.idle(2000)
        assertFalse(got.isDone)
        socket.disconnect()
    }
}
