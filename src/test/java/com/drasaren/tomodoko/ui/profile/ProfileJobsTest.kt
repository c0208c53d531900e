package com.drasaren.tomodoko.ui.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.profile.edit.EditNameFragment
import com.drasaren.tomodoko.ui.profile.status.NewStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusDurationFragment
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile jobs J25-J30, driven from the own or a friend's profile sheet. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : SignedInAppTest() {
    @Test
    fun `J25 edits the name from the own profile`() {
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
    }

    @Test
    fun `J26 sets a status for a time`() {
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
        assertTrue(TestApp.idleUntil { sheet.requireView().top<TextView>(R.id.statusTextView).text == activity.getString(R.string.status_home) })
        val icon = StandIn.call("POST", "api/start", "{}", token())["status_icon"]["current_status_icon"]
        assertEquals("HOME", icon["type"].asString)
        assertTrue(icon["until"].asLong > System.currentTimeMillis() / 1000 + 3600) // the first duration: 2 hours
    }
}
