package com.drasaren.tomodoko.ui.invitation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.PushNotificationService
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.block.BlockListBottomSheet
import com.drasaren.tomodoko.ui.chat.RoomListBottomSheet
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.NewFriendFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.SignedInAppTest
import com.drasaren.tomodoko.ui.profile.card.ProfileCardFragment
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Friends and invitations, jobs J14-J19: the add-friend hub and what it opens. */
@RunWith(RobolectricTestRunner::class)
class InvitationJobsTest : SignedInAppTest() {
    private fun hub(): InvitationBottomSheet {
        InvitationBottomSheet().popup(screen.childFragmentManager)
        TestApp.idle()
        return shown()!!
    }

    private fun InvitationBottomSheet.lookUp(handle: String) {
        requireView().findViewById<EditText>(R.id.inputEditText).setText(handle)
        touch(requireView().findViewById(R.id.btnConfirmInput))
    }

    /** Touches [v] at its centre as the user does (a down and an up to its window), where it shows on the screen and draws. */
    private fun touch(v: View) {
        val at = IntArray(2).also(v::getLocationInWindow)
        val (x, y) = at[0] + v.width / 2f to at[1] + v.height / 2f
        val drawn = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        assertTrue("${v.resources.getResourceEntryName(v.id)} at $x,$y", y < v.rootView.height && drawn.getPixel(v.width / 2, v.height / 2) != 0)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        TestApp.idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `J14 sends a friend request by handle and to a suggested friend`() {
        signIn("j14@invite.test")
        val (bob, bobProfile) = user("j14b@invite.test", "Bob")
        val (_, carl) = user("j14c@invite.test", "Carl")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_handle":"${carl["handle"].asString}"}""", token())
        val (dan, _) = user("j14d@invite.test", "Dan") // a friend, whose three friends the hub suggests
        StandIn.befriend(token(), "j14@invite.test", dan, "j14d@invite.test")
        for (n in 1..3) StandIn.befriend(dan, "j14d@invite.test", StandIn.user("j14e$n@invite.test", "Eve$n"), "j14e$n@invite.test")
        val hub = hub()
        assertEquals(PixelFormat.OPAQUE, hub.requireView().background?.opacity) // the hub draws over the map beneath it
        // The hub counts the sent requests, not the list's title row.
        val sent = { hub.requireView().findViewById<TextView>(R.id.friendListTitle).text.toString() }
        TestApp.idleUntil { sent() == activity.getString(R.string.sentFriendRequestTitle, "1") }
        assertEquals(activity.getString(R.string.sentFriendRequestTitle, "1"), sent())
        // The user scrolls the hub's list to its last suggestion and adds them.
        val list = hub.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val eve = { (0 until list.childCount).map { list.getChildAt(it) }.singleOrNull { row -> texts(row).any { it.text.toString() == "Eve3" } } }
        assertTrue(TestApp.idleUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); eve() != null })
        touch(eve()!!.findViewById(R.id.btn_add_friend))
        shown<UserSearchResultFragment>()!!.requireView().findViewById<View>(R.id.btnSendRequest).performClick()
        TestApp.idle()
        assertTrue(StandIn.call("GET", "api/user_relations/requested_list", null, token()).toString().contains("j14e3@invite.test"))
        hub.lookUp("no-such-handle")
        // The server's 40400 (no such user) shows the text the hub gives that code.
        assertEquals(activity.getString(R.string.find_user_is_already_friend), hub.requireView().findViewById<TextView>(R.id.findProfileErrorTextView).text)
        hub.lookUp(bobProfile["handle"].asString)
        shown<UserSearchResultFragment>()!!.requireView().findViewById<View>(R.id.btnSendRequest).performClick()
        TestApp.idle()
        assertTrue(StandIn.call("GET", "api/user_relations/pending_list", null, bob).toString().contains("j14@invite.test"))
        // the open hub counts the requests sent from it and lists Bob's, which the user scrolls to
        assertTrue(TestApp.idleUntil { sent() == activity.getString(R.string.sentFriendRequestTitle, "3") })
        var at = 0
        assertTrue(TestApp.idleUntil { list.scrollToPosition(at++ % list.adapter!!.itemCount); (0 until list.childCount).map { list.getChildAt(it) }.any { row -> row.findViewById<View>(R.id.btnUnsend) != null && texts(row).any { it.text.toString() == "Bob" } } })
        // the hub's close button shows its icon and a tap closes the hub
        val close = hub.requireView().findViewById<ImageView>(R.id.btnClose)
        assertTrue(close.drawable != null)
        close.performClick()
        assertTrue(TestApp.idleUntil { !hub.isAdded })
    }

    @Test
    fun `J15 accepts a friend request`() {
        signIn("j15@invite.test")
        val (bob, _) = user("j15b@invite.test", "Bob")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_handle":"${repo.userProperty.value!!.handle}"}""", bob)
        val hub = hub()
        StandIn.server.takePushes("j15@invite.test") // the request's own push: the hub lists the request
        val list = hub.requireView().findViewById<RecyclerView>(R.id.recyclerView) // the request lies below the ways to invite
        assertTrue(TestApp.idleUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); hub.requireView().findViewById<View>(R.id.btnAccept) != null })
        hub.requireView().findViewById<View>(R.id.btnAccept).performClick()
        assertTrue(TestApp.idleUntil { hub.requireView().findViewById<View>(R.id.btnAccept) == null }) // the request leaves the list
        assertTrue(StandIn.call("GET", "api/user_relations/friend_list", null, bob).toString().contains("j15@invite.test"))
        // the pushes the server sends this device, delivered as FCM delivers them, bring Bob into the friend list without a restart
        val service = Robolectric.setupService(PushNotificationService::class.java)
        assertTrue(TestApp.idleUntil {
            StandIn.server.takePushes("j15@invite.test").forEach { push -> service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { push.forEach { (k, v) -> putExtra(k, v) } }) }
            repo.friendList.value?.values?.any { it.name == "Bob" } == true
        })
        // with nothing left to list, a touch on the handle field shows the empty layout in place of the list's titles
        TestApp.tap(hub.requireView().findViewById(R.id.inputEditText))
        val (empty, titles) = listOf(R.id.emptyLayout, R.id.friendListTitle).map { hub.requireView().findViewById<View>(it) }
        assertTrue(TestApp.idleUntil { empty.isShown && !titles.isShown })
    }

    @Test
    fun `J15 accepts a friend request on the page its push opens`() {
        signIn("j15p@invite.test")
        val (bob, _) = user("j15pb@invite.test", "Bob")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_handle":"${repo.userProperty.value!!.handle}"}""", bob)
        val service = Robolectric.setupService(PushNotificationService::class.java)
        val deliver = { StandIn.server.takePushes("j15p@invite.test").forEach { push -> service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { push.forEach { (k, v) -> putExtra(k, v) } }) } }
        deliver() // the request's push opens its page over the home map
        val request = shown<FriendRequestFragment>()!!
        request.requireView().findViewById<View>(R.id.btnAccept).performClick()
        assertTrue(TestApp.idleUntil { !request.isAdded }) // accepted, the page closes
        assertTrue(StandIn.call("GET", "api/user_relations/friend_list", null, bob).toString().contains("j15p@invite.test"))
        // the friendship's push adds Bob to the friend list
        assertTrue(TestApp.idleUntil { deliver(); repo.friendList.value?.values?.any { it.name == "Bob" } == true })
        // and shows his new-friend page, whose close button closes it and keeps the app in front
        val newFriend = shown<NewFriendFragment>()!!
        newFriend.requireView().findViewById<View>(R.id.btnClose).performClick()
        assertTrue(TestApp.idleUntil { !newFriend.isAdded })
        assertTrue(!shadowOf(activity).isTaskMovedToBack)
    }

    /** Signs in as [email], befriends a new user [friend] named Bob, then starts the app again: Bob's BFF token. */
    private fun withFriend(email: String, friend: String): String {
        signIn(email)
        val bob = StandIn.user(friend, "Bob")
        StandIn.befriend(bob, friend, token(), email)
        activity.finish()
        activity = TestApp.start().also { TestApp.onHome(it) }
        assertTrue(TestApp.idleUntil { repo.friendList.value?.size == 1 })
        TestApp.idle()
        return bob
    }

    /** Taps [id] in the popup menu shown last, then the positive button [ok] of the dialog it opens, which shows [words] (view id to text). */
    private fun popupThenConfirm(id: Int, ok: Int, vararg words: Pair<Int, String>) {
        TestApp.tap(shadowOf(activity.application).latestPopupWindow.contentView.findViewById(id))
        TestApp.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("${texts(dialog.window!!.decorView).map { it.text }.filter(CharSequence::isNotEmpty)}", words.map { it.second }, words.map { dialog.findViewById<TextView>(it.first)?.text.toString() })
        dialog.findViewById<View>(ok).performClick()
        TestApp.idle()
    }

    @Test
    fun `J19 blocking hides the friend and unblocking shows them again`() {
        val bob = withFriend("j19@invite.test", "j19b@invite.test")
        val me = repo.userProperty.value!!.handle
        val lookUpMe = { StandIn.call("GET", "api/user_relations/profile?handle=$me", null, bob).toString() }
        StandIn.call("POST", "api/rooms", """{"ids":[${StandIn.profile(token()!!)["id"]}],"type":"pm"}""", bob) // Bob opens our room
        screen.showProfileBottomSheet(screen.childFragmentManager, repo.friendList.value!!.values.single().toShortProfile())
        TestApp.idle()
        val more = shown<ProfileBottomSheet>()!!.requireView().top<View>(R.id.btnMore)
        assertTrue(TestApp.idleUntil { more.isShown })
        TestApp.tap(more)
        TestApp.idle()
        popupThenConfirm(R.id.btn_block, R.id.btn_positive, R.id.btn_negative to "Cancel", R.id.btn_positive to "Block") // the sheet closes at once; the block goes on
        assertTrue(TestApp.idleUntil { repo.friendList.value?.isEmpty() == true })
        assertEquals("[]", StandIn.call("GET", "api/user_relations/friend_list", null, token()).toString())
        assertTrue(lookUpMe().contains("40400")) // Bob no longer finds me
        // our room, opened from the room list by a touch, shows no message field but the blocked layout
        TestApp.tap(activity.findViewById(R.id.btn_chat))
        val rooms = shown<RoomListBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.main_recycler_view)
        assertTrue(TestApp.idleUntil { rooms.childCount == 1 })
        TestApp.tap(rooms.getChildAt(0).findViewById(R.id.title_textview))
        val room = shown<ChatRoomFragment>()!!.requireView()
        val shownNow = { listOf(R.id.textMessageSenderLayout, R.id.blockedLayout).map { room.findViewById<View>(it).isShown } }
        TestApp.idleUntil { shownNow() == listOf(false, true) }
        assertEquals("message field, blocked layout shown", listOf(false, true), shownNow())

        selfSheet().requireView().top<TextView>(R.id.titleTextView).performClick()
        TestApp.idle()
        shown<SettingAccountPageFragment>()!!.requireView().tap(activity.getString(R.string.settings_label_blocked_list))
        val list = shown<BlockListBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { list.childCount == 1 })
        assertEquals("Bob", list.getChildAt(0).findViewById<TextView>(R.id.agent_name_textView).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.btn_more).performClick()
        TestApp.idle()
        popupThenConfirm(R.id.btn_unblock, R.id.btnPositive, R.id.titleTextView to "Unblock this user?", R.id.reminderTitleTextView to "If you unblock them:",
            R.id.btnNegative to "Cancel", R.id.btnPositive to "Unblock")
        assertTrue(TestApp.idleUntil { list.childCount == 0 })
        assertTrue(lookUpMe().contains("\"handle\":\"$me\"")) // Bob finds my profile again
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `J18 a user scans the picture of another's QR card and sends a request`() {
        signIn("j18@invite.test")
        selfSheet().requireView().top<TextView>(R.id.titleTextView).performClick()
        TestApp.idle()
        shown<SettingAccountPageFragment>()!!.requireView().tap(activity.getString(R.string.label_handle))
        val cards = all(activity.supportFragmentManager).filterIsInstance<ProfileCardFragment>()
        assertTrue(TestApp.idleUntil { cards.any { it.binding.qrCodeImageView.drawable != null } })
        // A picture of the card on the screen: its QR code on the card's white.
        val code = (cards.first { it.binding.qrCodeImageView.drawable != null }.binding.qrCodeImageView.drawable as BitmapDrawable).bitmap
        val photo = Bitmap.createBitmap(code.width + 200, code.height + 200, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply { drawColor(Color.WHITE); drawBitmap(code, 100f, 100f, null) }
        val png = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        activity.finish()

        signIn("j18b@invite.test")
        val hub = hub()
        hub.requireView().tap(activity.getString(R.string.search_by_scan))
        TestApp.idle()
        shown<ScanQRCodeFragment>()!!.requireView().let { page -> // no camera permission: its layout shows Allow camera
            val (layout, allow) = listOf(R.id.no_permission_layout, R.id.btn_ask_camera_permission).map { page.findViewById<View>(it) }
            val (box, button) = listOf(layout, allow).map { v -> IntArray(2).also(v::getLocationOnScreen).let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
            assertTrue("$box $button", layout.isShown && allow.isShown && box.contains(button))
        }
        TestApp.tap(texts(shown<ScanQRCodeFragment>()!!.requireView()).single { it.text.toString() == activity.getString(R.string.gallery) })
        TestApp.idle()
        val pick = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == MediaStore.ACTION_PICK_IMAGES }
        val picture = Uri.parse("content://gallery.test/pictures/card.png") // the picture as a gallery app hands it back
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(png) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertTrue(shown<UserSearchResultFragment>() != null)
        shown<UserSearchResultFragment>()!!.requireView().findViewById<View>(R.id.btnSendRequest).performClick()
        TestApp.idle()
        assertTrue(StandIn.call("GET", "api/user_relations/requested_list", null, token()).toString().contains("j18@invite.test"))
    }
}
