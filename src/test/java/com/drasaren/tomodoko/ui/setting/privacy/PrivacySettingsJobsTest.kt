package com.drasaren.tomodoko.ui.setting.privacy

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.setting.signIn
import com.drasaren.tomodoko.ui.setting.stored
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacySettingsJobsTest {
    @Test
    fun `J35 turning off the friend list is stored on the server`() {
        val activity = TestApp.start()
        val token = activity.signIn("priv@example.com")
        val sheet = PrivacySettingsBottomSheet().apply { show(activity.supportFragmentManager, "privacy") }
        val list = { sheet.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        assertTrue(TestApp.idleUntil { (list()?.childCount ?: 0) >= 4 })
        assertTrue(stored(token, "api/privacy_settings")["show_friend_list"].asBoolean)
        list()!!.getChildAt(0).findViewById<SwitchCompat>(R.id.switchButton).performClick()
        assertTrue(TestApp.idleUntil { !stored(token, "api/privacy_settings")["show_friend_list"].asBoolean })
        assertFalse(list()!!.getChildAt(0).findViewById<SwitchCompat>(R.id.switchButton).isChecked)
    }
}
