package com.drasaren.tomodoko.ui.setting.privacy

import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.setting.shutDown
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
class PrivacySettingsJobsTest {
    private val activity = TestApp.signedIn("priv@example.com")

    @After
    fun end() = activity.shutDown()

    @Test
    fun `J35 turning off the friend list is stored on the server`() {
        val token = activity.token
        val sheet = PrivacySettingsBottomSheet().also { it.show(activity.supportFragmentManager, "privacy") }
        assertTrue(stored(token, "api/privacy_settings")["show_friend_list"].asBoolean)
        sheet.rows(4).switch(0).performClick()
        assertTrue(TestApp.idleUntil { !sheet.rows(4).switch(0).isChecked })
        assertFalse(stored(token, "api/privacy_settings")["show_friend_list"].asBoolean)
    }
}
