package com.drasaren.tomodoko.ui.chat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.utility.popup
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chat jobs J20-J24: the signed-in user on the app, the other users on their own sockets against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var activity: MainActivity
    private val peers = mutableListOf<Socket>()
    /** The contents of the messages that the other users' sockets received. */
    private val heard = CopyOnWriteArrayList<JSONObject>()

    /** The sockets close with the test: the others' and the app's own (as signing out does), so none outlives it. */
    @After
    fun end() {
        peers.forEach { it.disconnect() }
        if (::activity.isInitialized) RealtimeServer.getInstance(activity).signOut()
    }

    /** A user signed in on another device, named by the email's first part: BFF token and uid. */
    private fun user(email: String): Pair<String, Int> =
        StandIn.user(email, email.substringBefore('@')).let { it to StandIn.profile(it)["id"].asInt }

    /** [me] and each of [others] invite each other by email, which makes them friends: my BFF token and the others' (token, uid). */
    private fun friends(me: String, vararg others: String): Pair<String, List<Pair<String, Int>>> {
        val (mine) = user(me)
        return mine to others.map { email ->
            user(email).also { (bff) ->
                StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"$me"}""", bff)
                StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"$email"}""", mine)
            }
        }
    }

    /** Another user's socket, connected. */
    private fun peer(bff: String): Socket = IO.socket(URI(StandIn.server.loginUrl()),
        IO.Options.builder().setAuth(mapOf("jwt" to bff)).setTransports(arrayOf("websocket")).build()).apply {
        on("message") { heard.add((it[0] as JSONObject).getJSONObject("contents")) }
        connect()
        peers.add(this)
        assertTrue(TestApp.idleUntil { connected() })
    }

    private fun text(roomId: String, t: String) = JSONObject(mapOf("to" to roomId, "contents" to mapOf("type" to "plain_text", "text" to t)))

    private fun heard(type: String, text: String? = null) = heard.any { it.optString("type") == type && (text == null || it.optString("text") == text) }

    /** [me] signed in on the app after [other], a friend on their own socket, wrote "hi" in their private room: the socket and room id. */
    private fun privateRoom(me: String, other: String): Pair<Socket, String> {
        val (mine, others) = friends(me, other)
        val roomId = StandIn.call("POST", "api/rooms", """{"ids":[${others[0].second}],"type":"pm"}""", mine)["roomId"].asString
        val socket = peer(others[0].first).apply { emit("message", text(roomId, "hi")) }
        TestApp.idle(500)
        activity = TestApp.signedIn(me)
        return socket to roomId
    }

    private fun texts(root: View): List<String> = if (root is TextView) listOf(root.text.toString())
        else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    private fun rows(list: RecyclerView) = (0 until list.childCount).map(list::getChildAt)

    /** The room list as the user opens it from home and refreshes it (the refresh waits 5 s before it asks). */
    private fun roomList(): RoomListBottomSheet = RoomListBottomSheet().also {
        it.popup(activity.supportFragmentManager)
        TestApp.idle()
        it.requireView().findViewById<View>(R.id.btn_refresh).performClick()
        TestApp.idle(6000)
    }

    private fun rooms(sheet: RoomListBottomSheet): RecyclerView = sheet.requireView().findViewById<RecyclerView>(R.id.main_recycler_view)
        .also { list -> assertTrue(TestApp.idleUntil { list.childCount > 0 }) }

    /** The room titled [title] in the list, opened by a tap. */
    private fun openRoom(title: String): ChatRoomFragment {
        val sheet = roomList()
        rows(rooms(sheet)).single { it.findViewById<TextView>(R.id.title_textview).text == title }
            .findViewById<View>(R.id.previewContentLayout).performClick()
        TestApp.idle()
        return shown<ChatRoomFragment>(sheet.childFragmentManager)
    }

    private fun type(room: ChatRoomFragment, t: String) {
        room.requireView().findViewById<TextView>(R.id.messageEditText).text = t
        TestApp.idle(300)
        room.requireView().findViewById<View>(R.id.btnSend).performClick()
        TestApp.idle()
    }

    /** The sheet or screen of type [T] that the app shows in [fragments], once it is there. */
    private inline fun <reified T : Fragment> shown(fragments: FragmentManager): T {
        assertTrue(T::class.simpleName, TestApp.idleUntil { fragments.fragments.any { it is T && it.view != null } })
        return fragments.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun `J20 the room list shows the private room`() {
        privateRoom("ann@chat.example", "bob@chat.example")
        assertTrue(texts(rooms(roomList())).containsAll(listOf("bob", "bob：hi")))
    }

    @Test
    fun `J21 a text goes to the other over the realtime socket and theirs shows and is stored`() {
        val (socket, roomId) = privateRoom("cat@chat.example", "dan@chat.example")
        val room = openRoom("dan")
        type(room, "hello dan")
        assertTrue(TestApp.idleUntil { heard("plain_text", "hello dan") })
        socket.emit("message", text(roomId, "hello cat"))
        assertTrue(TestApp.idleUntil { texts(room.requireView().findViewById(R.id.recyclerView)).contains("hello cat") })
        val stored = runBlocking(Dispatchers.IO) { MessageDatabase.getInstance(activity).messagesDao().getLastMessages(roomId) }
        assertTrue(stored.any { it.contents.text == "hello cat" })
    }

    @Test
    fun `J21 an empty message is not sent`() {
        privateRoom("eve@chat.example", "fay@chat.example")
        heard.clear()
        type(openRoom("fay"), "   ")
        TestApp.idle(2000)
        assertFalse(heard("plain_text"))
    }
}
