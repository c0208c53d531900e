package com.drasaren.tomodoko.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomFragment
import com.drasaren.tomodoko.ui.chat.report.ReportMessageBottomSheet
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.chat.room.MessagePagingAdapter
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.ui.chat.setting.GroupMemberEditFragment
import com.drasaren.tomodoko.ui.chat.setting.GroupNameEditFragment
import com.drasaren.tomodoko.ui.chat.setting.GroupSettingBottomSheet
import com.drasaren.tomodoko.ui.chat.sticker.StaticStickerPageFragment
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.popup
import com.google.android.material.tabs.TabLayout
import io.socket.client.IO
import io.socket.client.Socket
import java.io.File
import java.net.URI
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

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

    /** [me] and each of [others] invite each other by email, which makes them friends: my BFF token and the others' (token, uid). */
    private fun friends(me: String, vararg others: String): Pair<String, List<Pair<String, Int>>> {
        val (mine) = StandIn.userWithId(me, me.substringBefore('@'))
        return mine to others.map { email ->
            StandIn.userWithId(email, email.substringBefore('@')).also { (bff) ->
                StandIn.befriend(bff, email, mine, me)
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
        TestApp.tap(rows(rooms(sheet)).map { it.findViewById<TextView>(R.id.title_textview) }.single { it.text == title })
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
    fun `J20 the room list shows the private room and two rooms that arrive together, and a deleted room stays out of it`() {
        val (mine, others) = friends("ann@chat.example", "cal@chat.example", "dot@chat.example")
        val ann = StandIn.profile(mine)["id"].asInt
        val sockets = others.map { peer(it.first) }
        val (bob, bobRoom) = privateRoom("ann@chat.example", "bob@chat.example")
        // ann, with friends and no special place yet, opens the room list by a touch on the home map's chat button
        TestApp.tap(activity.findViewById(R.id.btn_chat))
        val sheet = shown<RoomListBottomSheet>(activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!.childFragmentManager)
        sheet.requireView().findViewById<View>(R.id.btn_refresh).performClick()
        TestApp.idle(6000)
        val list = rooms(sheet)
        assertTrue(texts(list).containsAll(listOf("bob", "hi")))
        // with rooms listed, the list's fail message and its refresh don't show
        assertEquals(listOf(false, false), listOf(R.id.fail_message_text_view, R.id.btn_refresh).map { sheet.requireView().findViewById<View>(it).isShown })
        // the room's delete asks first, its buttons saying which cancels and which deletes; Cancel keeps the room
        rows(list).single { "bob" in texts(it) }.findViewById<View>(R.id.btnDelete).performClick()
        TestApp.idle()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Delete this chat room?", "Cancel", "Delete"), listOf(R.id.titleTextView, R.id.btnNegative, R.id.btnPositive).map { ask.findViewById<TextView>(it).text.toString() })
        ask.findViewById<View>(R.id.btnNegative).performClick()
        TestApp.idle()
        // cal's and dot's first messages arrive back to back while the main thread is busy (the test holds it until the
        // app has stored both and fetched their rooms); then both rooms are listed
        val roomIds = others.zip(sockets) { (bff), socket ->
            StandIn.call("POST", "api/rooms", """{"ids":[$ann],"type":"pm"}""", bff)["roomId"].asString.also { socket.emit("message", text(it, "hi")) }
        }
        val stored = { id: String -> runBlocking(Dispatchers.IO) { MessageDatabase.getInstance(activity).messagesDao().getLastMessages(id) }.any { it.contents.text == "hi" } }
        val end = System.currentTimeMillis() + 20_000
        while (!roomIds.all(stored) && System.currentTimeMillis() < end) Thread.sleep(100)
        Thread.sleep(2000)
        assertTrue(TestApp.idleUntil { texts(list).containsAll(listOf("bob", "cal", "dot")) })
        // bob's room's Delete shows its word; confirmed, the room leaves the list, and the list's refresh leaves it out
        val delete = rows(list).single { "bob" in texts(it) }.findViewById<ViewGroup>(R.id.btnDelete)
        assertEquals(listOf("Delete"), texts(delete))
        TestApp.tap(delete.findViewById(R.id.deleteTextView))
        TestApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(TestApp.idleUntil { "bob" !in texts(list) })
        sheet.requireView().findViewById<View>(R.id.btn_refresh).performClick()
        TestApp.idle(6000)
        assertEquals(listOf("cal", "dot"), rows(list).map { it.findViewById<TextView>(R.id.title_textview).text.toString() }.sorted())
        // a new group's room reads its room-created words, not a message preview
        StandIn.call("POST", "api/rooms", """{"ids":[$ann,${others[1].second}],"type":"group"}""", others[0].first)
        TestApp.idleUntil { "Chat room welcome message cal" in texts(list) }
        assertTrue(texts(list).toString(), "Chat room welcome message cal" in texts(list))
        // until bob writes again
        bob.emit("message", text(bobRoom, "back"))
        assertTrue(TestApp.idleUntil { "back" in texts(list) })
        // bob's new message shows his row unread (its badge, its title bold); a touch on the row's latest message opens
        // the room, which shows it; back on the list, the row is read
        val row = { rows(list).single { "bob" in texts(it) } }
        val unread = { row().let { listOf(it.findViewById<View>(R.id.unread_badge).isShown, it.findViewById<TextView>(R.id.title_textview).typeface?.style == Typeface.BOLD) } }
        TestApp.idleUntil { unread() == listOf(true, true) }
        assertEquals(listOf(true, true), unread())
        TestApp.tap(row().findViewById(R.id.latest_message_content_text_view))
        val room = shown<ChatRoomFragment>(sheet.childFragmentManager)
        assertTrue(TestApp.idleUntil { "back" in texts(room.requireView().findViewById(R.id.recyclerView)) })
        TestApp.tap(room.requireView().findViewById(R.id.btnBack))
        assertTrue(TestApp.idleUntil { sheet.childFragmentManager.fragments.none { it is ChatRoomFragment } })
        TestApp.idleUntil { unread() == listOf(false, false) }
        assertEquals(listOf(false, false), unread())
        // started again, the app fetches the group beside the one-to-one rooms, and its room list shows them all
        RealtimeServer.getInstance(activity).signOut()
        activity.shutDown()
        activity = TestApp.start().also { TestApp.onHome(it) }
        TestApp.tap(activity.findViewById(R.id.btn_chat))
        val restarted = shown<RoomListBottomSheet>(activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!.childFragmentManager)
        val again = restarted.requireView().findViewById<RecyclerView>(R.id.main_recycler_view)
        // the list comes from the start's fetch or, where that came too early, from a refresh, as at the list's first opening
        if (!TestApp.idleUntil(10_000) { again.childCount > 0 }) restarted.requireView().findViewById<View>(R.id.btn_refresh).performClick()
        assertTrue(texts(again).toString(), TestApp.idleUntil { texts(again).containsAll(listOf("Chat room welcome message cal", "bob", "cal", "dot")) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Send's disc is drawn
    fun `J21 a text goes to the other over the realtime socket and theirs shows and is stored`() {
        val (socket, roomId) = privateRoom("cat@chat.example", "dan@chat.example")
        val room = openRoom("dan")
        assertEquals(PixelFormat.OPAQUE, room.requireView().background?.opacity) // the room hides the room list beneath it
        // the message field lies beside Send, below the message list
        val (field, send, list) = listOf(R.id.messageInputLayout, R.id.btnSend, R.id.recyclerView).map { id ->
            room.requireView().findViewById<View>(id).let { v -> IntArray(2).also(v::getLocationInWindow).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        }
        assertTrue("$field $send $list", field.right <= send.left && send.centerY() in field.top..field.bottom && field.top >= list.bottom)
        val unlock = room.requireView().findViewById<View>(R.id.removeLimitIntimacyTextView)
        assertTrue(TestApp.idleUntil { !unlock.isShown }) // a room with no limit offers no unlock
        val btn = room.requireView().findViewById<View>(R.id.btn_send)
        fun drawn() = Bitmap.createBitmap(btn.width, btn.height, Bitmap.Config.ARGB_8888).apply { eraseColor((room.requireView().background as ColorDrawable).color); btn.draw(Canvas(this)) }
            .let { listOf(it.getPixel(0, 0), it.getPixel(btn.width / 2, 2), it.getPixel(btn.width / 2, btn.height / 2)) }
        val (page, disc, close) = drawn() // with the field blank, Close's icon shows on its disc and the room's surface
        assertTrue("$page $disc $close", close != disc && close != page)
        room.requireView().findViewById<TextView>(R.id.messageEditText).text = "hello dan"
        TestApp.idle(300) // Send's disc shows around its icon on the room's surface
        val (surface, rim, icon) = drawn()
        assertTrue("$surface $rim $icon", rim != surface && rim != icon)
        type(room, "hello dan")
        assertTrue(TestApp.idleUntil { heard("plain_text", "hello dan") })
        socket.emit("message", text(roomId, "hello cat"))
        assertTrue(TestApp.idleUntil { texts(room.requireView().findViewById(R.id.recyclerView)).contains("hello cat") })
        val stored = runBlocking(Dispatchers.IO) { MessageDatabase.getInstance(activity).messagesDao().getLastMessages(roomId) }
        assertTrue(stored.any { it.contents.text == "hello cat" })
    }

    @Test
    fun `J21 the open room draws each stored message once, in order, the other's immediate answer included`() {
        val (socket, roomId) = privateRoom("kim@chat.example", "lou@chat.example")
        socket.on("message") { // lou answers each of kim's messages as soon as it arrives
            val t = (it[0] as JSONObject).getJSONObject("contents").optString("text")
            if (t.startsWith("ping")) socket.emit("message", text(roomId, t.replace("ping", "pong")))
        }
        val room = openRoom("lou")
        val list = room.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = (list.adapter as ConcatAdapter).adapters.filterIsInstance<MessagePagingAdapter>().single()
        val stored = { runBlocking(Dispatchers.IO) { MessageDatabase.getInstance(activity).messagesDao().getLastMessages(roomId) }.map { it.contents.text } }
        val said = { t: String? -> t == "hi" || t?.matches(Regex("p[io]ng \\d")) == true }
        val drawn = { rows(list).map { list.getChildLayoutPosition(it) to texts(it).filter(said) } }
        for (i in 1..5) {
            type(room, "ping $i")
            // the adapter holds the stored messages, newest first, and each row drawn shows the adapter's item at its position
            assertTrue("round $i: stored ${stored()}, drawn ${drawn()}, ${adapter.itemCount} items, the list told of ${list.adapter!!.itemCount}", TestApp.idleUntil {
                val items = adapter.snapshot()
                items.items.filterIsInstance<MessageUiModel.MessageItem>().map { it.message.contents.text } == stored() && "pong $i" in texts(list) &&
                    drawn().all { (at, shown) -> shown == listOf((items.getOrNull(at) as? MessageUiModel.MessageItem)?.message?.contents?.text).filter(said) }
            })
        }
    }

    @Test
    fun `J21 an empty message is not sent`() {
        privateRoom("eve@chat.example", "fay@chat.example")
        heard.clear()
        type(openRoom("fay"), "   ")
        TestApp.idle(2000)
        assertFalse(heard("plain_text"))
    }

    @Test
    fun `J23 a group of three is created, renamed, grows by one and is left`() {
        val (mine, others) = friends("gil@chat.example", "hal@chat.example", "ivy@chat.example", "jay@chat.example")
        val gil = StandIn.profile(mine)["id"].asString
        others.forEach { peer(it.first) }
        activity = TestApp.signedIn("gil@chat.example")
        val sheet = roomList()
        sheet.requireView().findViewById<View>(R.id.btn_create_room).performClick()
        val create = shown<CreateRoomFragment>(sheet.childFragmentManager)
        val friendsList = create.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { friendsList.childCount == 3 })
        listOf("hal", "ivy").forEach { name ->
            rows(friendsList).single { it.findViewById<TextView>(R.id.agent_name_text_view).text == name }.performClick()
            TestApp.idle(1100)
        }
        val createRoom = create.requireView().findViewById<TextView>(R.id.btnCreateRoom)
        assertEquals("Create room", createRoom.text.toString())
        TestApp.tap(createRoom)
        val room = shown<ChatRoomFragment>(sheet.childFragmentManager)
        assertTrue(TestApp.idleUntil { heard("room-created") })
        val action = room.requireView().findViewById<View>(R.id.btnAction)
        assertTrue(TestApp.idleUntil { action.isShown })
        action.performClick()
        val settings = shown<GroupSettingBottomSheet>(room.childFragmentManager)
        settings.requireView().findViewById<View>(R.id.titleTextView).performClick()
        val rename = shown<GroupNameEditFragment>(settings.childFragmentManager)
        rename.requireView().findViewById<TextView>(R.id.nameEditText).text = " Trio "
        rename.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(TestApp.idleUntil { heard.any { it.optString("type") == "room-props-updated" && it.getJSONObject("newProps").optString("name") == "Trio" } })
        val title = settings.requireView().findViewById<TextView>(R.id.titleTextView)
        assertTrue(TestApp.idleUntil { title.text == "Trio" })
        TestApp.idle(1100)
        // jay is added from the settings, and the open room shows it
        settings.requireView().findViewById<View>(R.id.btnAddMembers).performClick()
        val add = shown<GroupMemberEditFragment>(settings.childFragmentManager).requireView()
        val addList = add.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { addList.childCount == 1 })
        addList.getChildAt(0).performClick()
        TestApp.idle(1100)
        TestApp.tap(add.findViewById(R.id.btnCreateRoom))
        assertTrue(TestApp.idleUntil { heard.any { it.optJSONArray("addMembers")?.optJSONObject(0)?.optString("userId") == "${others[2].second}" } })
        assertTrue(TestApp.idleUntil { texts(room.requireView().findViewById(R.id.recyclerView)).any { "jay" in it } })
        TestApp.idle(1100)
        settings.requireView().findViewById<View>(R.id.btnLeaveGroup).performClick()
        TestApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(TestApp.idleUntil { !room.isAdded && heard.any { it.optJSONArray("removeMembers")?.optJSONObject(0)?.optString("userId") == gil } })
    }

    @Test
    fun `J21 a sticker is sent, a message unsent goes on both sides, and the other's is reported`() {
        val roomId = privateRoom("lea@chat.example", "max@chat.example").second
        val room = openRoom("max")
        room.requireView().findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        val pages = (room.requireView().findViewById<ViewPager2>(R.id.sticker_pager).adapter as StickerPageCollectionAdapter).stickerPages
        room.requireView().findViewById<TabLayout>(R.id.tab_layout)
            .getTabAt(pages.indexOf(StickerPageUiModel.StickerPackage(ChatStickerUtils.GENERAL_STICKER_PACKAGE)))!!.select()
        TestApp.idle()
        val page = room.childFragmentManager.fragments.filterIsInstance<StaticStickerPageFragment>().single { it.stickerPackageId == 0 && it.stickerPageType == 0 }
        val stickers = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewStickerField)
        assertTrue(TestApp.idleUntil { stickers.childCount > 0 })
        stickers.getChildAt(0).performClick()
        assertTrue(TestApp.idleUntil { heard("static_sticker") })

        type(room, "oops")
        val stored = { runBlocking(Dispatchers.IO) { MessageDatabase.getInstance(activity).messagesDao().getLastMessages(roomId) } }
        // once the server's copy has replaced the pending one in Room, the room opened again lists it, and a long press opens its actions
        assertTrue(TestApp.idleUntil { heard("plain_text", "oops") && stored().any { it.contents.text == "oops" && !it.isPendingMessage() } })
        val again = openRoom("max")
        val list = again.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun actions(t: String): View {
            TestApp.idleUntil {
                again.childFragmentManager.fragments.any { it is MessageInteractFragment } || false.also {
                    rows(list).filter { t in texts(it) }.forEach { it.findViewById<View>(R.id.message_content_text_view).performLongClick() }
                }
            }
            return shown<MessageInteractFragment>(again.childFragmentManager).requireView()
        }
        val unsend = actions("oops").findViewById<ViewGroup>(R.id.btnUnsend)
        assertEquals(listOf("Unsend"), texts(unsend))
        TestApp.tap(unsend.getChildAt(0))
        assertTrue(TestApp.idleUntil { heard("message-removed") && stored().none { it.contents.text == "oops" } })
        // max's "hi" is reported: the sheet shows its title and the four reasons alone, not the block and complete phases' views
        TestApp.tap(actions("hi").findViewById(R.id.btnReport))
        val report = shown<ReportMessageBottomSheet>(again.childFragmentManager).requireView()
        fun words(v: View): List<String> = if (!v.isShown) emptyList() else if (v is TextView) listOf(v.text.toString())
            else if (v is ViewGroup) (0 until v.childCount).flatMap { words(v.getChildAt(it)) } else emptyList()
        val reasons = listOf("Report message bottom sheet max") + (1..4).map { "Report message reason $it" }
        assertTrue("${words(report)}", TestApp.idleUntil { words(report) == reasons })
        val reason = report.findViewById<CheckBox>(R.id.checkbox1).also(TestApp::tap)
        assertTrue(TestApp.idleUntil { reason.isChecked })
        TestApp.tap(report.findViewById(R.id.btn_next)) // Next goes on to the block phase, where max is blocked by a tick and Next
        assertTrue("${words(report)}", TestApp.idleUntil { "Report message bottom sheet block option max" in words(report) })
        val block = report.findViewById<CheckBox>(R.id.checkbox_block).also(TestApp::tap)
        assertTrue(TestApp.idleUntil { block.isChecked })
        TestApp.idle(1100)
        TestApp.tap(report.findViewById(R.id.btn_next))
        assertTrue(TestApp.idleUntil { UserRepository.getInstance(activity).blockedUsers.value?.map { it.name } == listOf("max") })
        assertTrue("${words(report)}", TestApp.idleUntil { "Report complete max" in words(report) })
    }

    @Test
    fun `J22 a picture picked from a file is uploaded and the other gets it`() {
        // the app's process is named after its package, as Android names it: WorkManager runs work only there
        ApplicationProvider.getApplicationContext<Context>().applicationInfo.apply { processName = packageName }
        privateRoom("ned@chat.example", "ola@chat.example")
        val room = openRoom("ola")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg") // as Android's table has it
        val picture = File(activity.cacheDir, "beach.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        room.requireView().findViewById<View>(R.id.btn_gallery).performClick()
        TestApp.idle()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(TestApp.idleUntil(20_000) { heard("media") })
        val attachment = heard.first { it.optString("type") == "media" }.getJSONObject("block").getJSONArray("attachments").getJSONObject(0)
        assertEquals("image/jpeg", attachment.getString("type"))
        val url = StandIn.server.loginUrl() + "/mobile/tomodoko/attachment?id=" + attachment.getString("id")
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())
    }
}
