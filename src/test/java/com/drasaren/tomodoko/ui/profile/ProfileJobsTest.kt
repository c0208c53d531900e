package com.drasaren.tomodoko.ui.profile

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.PushNotificationService
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendBottomSheet
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.profile.edit.EditNameFragment
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.status.CustomPersonalStatusFragment
import com.drasaren.tomodoko.ui.profile.status.EditStatusFragment
import com.drasaren.tomodoko.ui.profile.status.NewStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusDurationFragment
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryOptInFragment
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import android.widget.CompoundButton
import androidx.core.view.children
import androidx.core.app.NotificationCompat
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Profile jobs J25-J30, driven from the own or a friend's profile sheet. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : SignedInAppTest() {
    @Test
    fun `J25 edits the name from the own profile`() {
        StandIn.befriend(StandIn.user("j25b@profile.test", "Bob"), "j25b@profile.test", StandIn.user("j25@profile.test"), "j25@profile.test")
        signIn("j25@profile.test")
        val sheet = selfSheet()
        sheet.requireView().top<TextView>(R.id.titleTextView).performClick()
        TestApp.idle()
        shown<SettingAccountPageFragment>()!!.requireView().tap(activity.getString(R.string.label_name))
        val edit = shown<EditNameFragment>()!!
        edit.binding.nameEditText.setText("Annie")
        edit.binding.btnConfirm.performClick()
        assertTrue(TestApp.idleUntil { sheet.requireView().top<TextView>(R.id.titleTextView).text == "Annie" })
        assertEquals("Annie", StandIn.call("POST", "api/start", "{}", token())["profile"]["name"].asString)
        // the sheet's Friends row opens the friend list
        assertTrue(TestApp.idleUntil { sheet.requireView().findViewById<View>(R.id.friendTitleTextView) != null })
        TestApp.idle()
        TestApp.tap(sheet.requireView().findViewById(R.id.friendTitleTextView))
        val friends = shown<FriendListInProfileBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { friends.children.any { it.findViewById<TextView>(R.id.agentNameTextView)?.text == "Bob" } })
    }

    @Test
    fun `J26 sets a status for a time`() {
        val me = StandIn.user("j26@profile.test") // a member, with a friend Bob
        StandIn.server.setPurchase("member26", "bff_plus_regular")
        StandIn.call("PUT", "api/monetization/subscription", """{"token_or_receipt":"member26"}""", me)
        StandIn.befriend(StandIn.user("j26b@profile.test", "Bob"), "j26b@profile.test", me, "j26@profile.test")
        StandIn.server.takePushes("j26b@profile.test") // the friendship's
        signIn("j26@profile.test")
        val sheet = selfSheet()
        val status = sheet.requireView().top<View>(R.id.statusLayout)
        assertTrue(TestApp.idleUntil { status.hasOnClickListeners() }) // bound once the own status is read
        status.performClick()
        TestApp.idle()
        val pick = shown<NewStatusFragment>()!!.requireView()
        pick.findViewById<RecyclerView>(R.id.statusRecyclerview).getChildAt(0).performClick()
        TestApp.idle()
        pick.findViewById<View>(R.id.btnNext).performClick()
        TestApp.idle()
        val duration = shown<StatusDurationFragment>()!!.requireView()
        duration.findViewById<RecyclerView>(R.id.status_time_recyclerview).getChildAt(0).performClick()
        TestApp.idle()
        duration.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(TestApp.idleUntil { status.findViewById<TextView>(R.id.statusTextView).text == activity.getString(R.string.status_home) })
        val icon = StandIn.call("POST", "api/start", "{}", token())["status_icon"]["current_status_icon"]
        assertEquals("HOME", icon["type"].asString)
        assertTrue(icon["until"].asLong > System.currentTimeMillis() / 1000 + 3600) // the first duration: 2 hours
        // the user's own words as a status reach Bob: the server's push, delivered to the app as on his device, shows them
        status.performClick() // a status is set: its editor
        TestApp.idle()
        shown<EditStatusFragment>()!!.binding.btnDelete.performClick()
        assertTrue(TestApp.idleUntil { status.findViewById<TextView>(R.id.statusTextView).text != activity.getString(R.string.status_home) })
        // she stands at her named place: her own words set there are still hers, on Bob's map too (below)
        StandIn.call("POST", "api/places/named_places", """{"name":"HOME","latitude":35.66,"longitude":139.75}""", token())
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.66,"longitude":139.75,"battery_percentage":90,"is_charging":false,"speed":0,"bearing":0,"motion":"still"}""", token())
        Device.at(activity, 35.66, 139.75)
        status.performClick()
        TestApp.idle()
        shown<NewStatusFragment>()!!.requireView().findViewById<View>(R.id.customStatusLayout).performClick()
        TestApp.idle()
        shown<CustomPersonalStatusFragment>()!!.binding.run { customStatusEditText.setText("At the beach"); btnConfirm.performClick() }
        TestApp.idle()
        val custom = shown<StatusDurationFragment>()!!.requireView()
        custom.findViewById<RecyclerView>(R.id.status_time_recyclerview).getChildAt(0).performClick()
        TestApp.idle()
        custom.findViewById<View>(R.id.btnSubmit).performClick()
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(PushNotificationService::class.java)
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java))
        assertTrue(TestApp.idleUntil {
            StandIn.server.takePushes("j26b@profile.test").forEach { push -> service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { push.forEach { (k, v) -> putExtra(k, v) } }) }
            posted.allNotifications.any { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT) == activity.getString(R.string.someone_says, "At the beach") }
        })
        // Bob's device (the app started again, signed in as him, 3 km south of her): he picks her from his friend list, and her
        // marker on his map shows her words
        val her = StandIn.profile(token()!!)["id"].asInt
        Device.at(activity, 35.63, 139.75)
        signIn("j26b@profile.test")
        val map = (screen as HomeFragment).mbinding as FragmentHomeBinding
        TestApp.tap(map.btnFriendStatus)
        val list = shown<SearchFriendBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.name_text_view)?.text == "j26" } }
        assertTrue(TestApp.idleUntil { row() != null })
        TestApp.idle(500) // the list settles
        TestApp.tap(row()!!)
        val bubble = { map.mapOverlayView.getAgentMarker(her)?.binding?.statusIconView }
        val words = { bubble()?.let { it.isShown to it.findViewById<TextView>(R.id.status_text_view).text.toString() } }
        assertTrue("her status on Bob's map (shown, words): ${words()} focused=${(screen as HomeFragment).viewModel.focusedAgent.value?.name}", TestApp.idleUntil { words() == (true to "At the beach") })
    }

    @Test
    fun `J30 opts in and sees who viewed the profile, past three viewers locked without a subscription`() {
        val me = StandIn.user("j30@profile.test", "Me")
        StandIn.call("PUT", "api/user/update", """{"view_history_enabled":false}""", me)
        val myId = StandIn.profile(me)["id"].asInt
        for (name in listOf("Ann", "Ben", "Cat", "Dan"))
            StandIn.call("POST", "api/profile_view_history/add", """{"uid":$myId,"action":"profile"}""", StandIn.user("$name@j30.test", name))
        signIn("j30@profile.test")
        val sheet = selfSheet().requireView()
        assertTrue(TestApp.idleUntil { sheet.findViewById<View>(R.id.viewHistoryLayout) != null })
        TestApp.idle(1000)
        val title = { id: Int -> sheet.findViewById<TextView>(id) } // the row's titles, each in its button
        assertEquals(listOf("Friends", "Pops", "View history"), listOf(R.id.friendTitleTextView, R.id.popsTitleTextView, R.id.viewHistoryTitleTextView).map { title(it).text.toString() })
        TestApp.tap(title(R.id.viewHistoryTitleTextView))
        TestApp.idle()
        val optIn = shown<ViewHistoryOptInFragment>()!!.requireView()
        val texts = { listOf(R.id.titleTextView, R.id.descriptionTextView, R.id.enabledStateTextView).map { optIn.findViewById<TextView>(it).text.toString() } }
        val off = listOf(R.string.view_history_opt_in_title, R.string.view_history_opt_in_off_desc, R.string.view_history_opt_in_disabled).map(activity::getString)
        val on = listOf(R.string.view_history_opt_in_title, R.string.view_history_opt_in_on_desc, R.string.view_history_opt_in_enabled).map(activity::getString)
        assertEquals(off, texts())
        optIn.findViewById<CompoundButton>(R.id.switchButton).performClick()
        assertTrue(TestApp.idleUntil { repo.isViewHistoryOptIn })
        assertEquals(on, texts())
        optIn.findViewById<View>(R.id.btnClose).performClick()
        TestApp.idle(1000)
        TestApp.tap(title(R.id.viewHistoryTitleTextView))
        TestApp.idle()
        val list = shown<ViewHistoryFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { list.childCount == 4 })
        val rows = list.children.associate { it.findViewById<TextView>(R.id.name_text_view).text.toString() to it.findViewById<View>(R.id.btn_check_detail).isVisible }
        assertEquals(mapOf("Ann" to false, "Ben" to false, "Cat" to false, "Dan" to true), rows)
        assertTrue(StandIn.profile(token()!!)["is_view_history_enabled"].asBoolean)
    }
}
