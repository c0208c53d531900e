package com.drasaren.tomodoko.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.data.chat.MessageContent
import com.drasaren.tomodoko.data.db.message.MessageDatabase
import com.drasaren.tomodoko.data.repo.ChatRepository
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.token
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the repositories keep in the Room databases as the app calls them, read back by the next process, and the start reply's auth state. */
@RunWith(RobolectricTestRunner::class)
class RepositoryStorageTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    private lateinit var activity: MainActivity

    /** The app's screens and sockets end with the test, so that nothing of it runs into the next. */
    @After
    fun end() {
        if (!activity.isDestroyed) activity.shutDown()
        RealtimeServer.getInstance(app).signOut()
    }

    /** [me] signed in on the app and [email], on another device, made friends: the friend's BFF token and id. */
    private fun friend(me: String, email: String, name: String): Pair<String, Int> {
        activity = TestApp.signedIn(me)
        val mine = activity.token
        val other = StandIn.user(email, name)
        StandIn.befriend(other, email, mine, me)
        return other to StandIn.profile(other)["id"].asInt
    }

    /** The app's process ends: its screens and its socket stop, and its singletons go. */
    private fun nextProcess() {
        end()
        TestApp.newProcess()
    }

    /** The app is started again, as after the user closed it. */
    private fun restart() {
        nextProcess()
        activity = TestApp.start()
    }

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun `a private room and a sent message are kept for the next process`() {
        val (_, danId) = friend("cat4@example.com", "dan4@example.com", "Dan")
        val chats = ChatRepository.getInstance(app)
        assertTrue(TestApp.idleUntil { RealtimeServer.getInstance(app).socket?.connected() == true })
        val roomId = io { chats.findDMRoomId(danId) }!!
        io { chats.sendMessageToRoom(roomId, MessageContent("plain_text", "hi Dan")) }
        // the server's copy takes the pending one's place once the server has it
        assertTrue(TestApp.idleUntil { io { MessageDatabase.getInstance(app).messagesDao().getLastMessages(roomId) }
            .singleOrNull { it.contents.text == "hi Dan" }?.msgId?.startsWith("pending-") == false })
        nextProcess()
        val db = MessageDatabase.getInstance(app)
        assertTrue(TestApp.idleUntil { io { db.dmRoomsDao().getDMRoomId(danId) }?.roomId == roomId })
        val stored = io { db.messagesDao().getLastMessages(roomId) }.single { it.contents.text == "hi Dan" }
        assertTrue(stored.msgId, !stored.msgId.startsWith("pending-"))
    }

    @Test
    fun `a friend shown on the map is kept with their name and place for the next process`() {
        val (dan, danId) = friend("cat5@example.com", "dan5@example.com", "Dan")
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.6586,"longitude":139.7454,"battery_percentage":80,"is_charging":false,"speed":1.2,"bearing":90,"motion":"walking"}""", dan)
        restart()
        assertTrue(TestApp.idleUntil { io { UserRepository.getInstance(app).statusCacheDao.getStatusCache(danId) } != null })
        nextProcess()
        val stored = io { UserRepository.getInstance(app).statusCacheDao.getStatusCache(danId) }!!
        assertEquals(listOf("Dan", 35.6586, 139.7454), listOf(stored.name, stored.latitude, stored.longitude))
    }

    @Test
    fun `the start reply gives AUTHED_BUT_NOT_INITIALIZED until the user has a name, then AUTHED`() {
        activity = TestApp.signedIn("fay4@example.com", name = null)
        assertTrue(TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.onBoardingFragment })
        assertEquals(AuthState.AUTHED_BUT_NOT_INITIALIZED, UserRepository.getInstance(app).authState.value)
        StandIn.call("PUT", "api/user/update", """{"name":"Fay"}""", activity.token)
        restart()
        assertTrue(TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment })
        assertEquals(AuthState.AUTHED, UserRepository.getInstance(app).authState.value)
    }

    @Test
    fun `a start with a revoked token signs out and the next process has no token`() {
        activity = TestApp.signedIn("eve4@example.com")
        end()
        // Signing in on another device revokes this device's BFF token
        StandIn.call("POST", "api/user/mb_id_login_v2", """{"mb_id_access_token":"${AccessTokenManager.currentAccessToken}","device_id":"other"}""")
        activity = TestApp.start()
        val nav = TestApp.nav(activity)
        assertTrue(TestApp.idleUntil { nav.currentDestination?.id == R.id.startUsingFragment })
        assertEquals(AuthState.UNAUTHED, UserRepository.getInstance(app).authState.value)
        TestApp.newProcess()
        assertTrue(TestApp.idleUntil { io { MBIDManager.getInstance(app).getBFFToken() } == null })
    }
}
