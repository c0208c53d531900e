package com.drasaren.tomodoko.ui.setting.notification

import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.friendOf
import com.drasaren.tomodoko.ui.setting.opened
import com.drasaren.tomodoko.ui.setting.rows
import com.drasaren.tomodoko.ui.setting.token
import com.drasaren.tomodoko.ui.setting.stored
import com.drasaren.tomodoko.ui.setting.switch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobsTest {
    private val activity = TestApp.signedIn("note@example.com")

    @After
    fun end() = activity.shutDown()

    @Test
    fun `J36 chat notifications off and a friend's low battery alert on are stored on the server`() {
        val token = activity.token
        val friend = activity.friendOf(token, "note@example.com", "pal@example.com")
        val page = SettingNotificationPageFragment().also { it.show(activity.supportFragmentManager, "notifications") }
        page.rows(5).switch(1).performClick()
        assertTrue(TestApp.idleUntil { !page.rows(5).switch(1).isChecked })
        assertFalse(stored(token, "api/notification/settings").getAsJsonObject("notification_settings")["chat_event"].asBoolean)

        page.rows(5).getChildAt(4).performClick()
        val friends = page.opened<InstantNotificationFriendBottomSheet>()
        friends.rows(1).getChildAt(0).performClick()
        val alerts = friends.opened<InstantNotificationSettingBottomSheet>()
        alerts.rows(2).switch(1).performClick()
        assertTrue(TestApp.idleUntil { alerts.rows(2).switch(1).isChecked })
        assertTrue(stored(token, "api/notification/$friend")["low_battery_level"].asBoolean)
    }
}
