package com.drasaren.tomodoko.ui.ghostmode

import android.view.View
import android.widget.TextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.setting.friendOf
import com.drasaren.tomodoko.ui.setting.rows
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.stored
import com.drasaren.tomodoko.ui.setting.token
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GhostModeJobsTest {
    private val activity = TestApp.signedIn("ghost@example.com")

    @After
    fun end() = activity.shutDown()

    @Test
    fun `J34 freezing the location shown to a friend for 2 hours is stored on the server`() {
        val friend = activity.friendOf(activity.token, "ghost@example.com", "seen@example.com")
        val sheet = GhostModeBottomSheet().also { it.show(activity.supportFragmentManager, "ghost") }
        val friends = sheet.rows(6)
        val freeze = sheet.requireView().findViewById<View>(R.id.btnFrozenLocation)
        val info = sheet.requireView().findViewById<View>(R.id.descriptionTextView)
        assertTrue(TestApp.idleUntil { !freeze.isShown && info.isShown }) // no friend chosen: the description, no actions
        friends.getChildAt(1).performClick() // the friend, under precise location
        assertTrue(TestApp.idleUntil { freeze.isShown && !info.isShown })
        val words = listOf(R.id.btnFineLocation, R.id.btnCoarseLocation, R.id.btnFrozenLocation).map { sheet.requireView().findViewById<View>(it).findViewById<TextView>(R.id.action_text_view) }
        assertEquals(listOf("Precise location", "Approximate location", "Freeze location"), words.map { it.text.toString() })
        TestApp.tap(words[2])
        TestApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnFirstHourlyDuration).performClick()
        val frozen = { stored(activity.token, "api/user_relations/statuses").getAsJsonArray("relations_list")[0].asJsonObject }
        assertTrue(TestApp.idleUntil { frozen()["status"].asString == TAG_FROZEN_LOCATION })
        assertEquals(friend, frozen().getAsJsonObject("user2")["id"].asInt)
        assertEquals(System.currentTimeMillis() + 7_200_000.0, frozen()["until"].asDouble, 60_000.0)
        assertTrue(TestApp.idleUntil { sheet.rows(6).getChildAt(5).findViewById<View>(R.id.countdownLayout)?.visibility == View.VISIBLE })
    }
}
