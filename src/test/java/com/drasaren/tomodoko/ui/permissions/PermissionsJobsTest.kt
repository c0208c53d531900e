package com.drasaren.tomodoko.ui.permissions

import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.app.Activity
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.home.DeviceSettingReminderType.NO_PHYSICAL_ACTIVITY_PERMISSION
import com.drasaren.tomodoko.ui.setting.opened
import com.drasaren.tomodoko.utility.popup
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsJobsTest {
    private val activity = TestApp.signedIn("remind@example.com")

    @After
    fun end() = activity.shutDown()

    @Test
    fun `J37 granting activity recognition from the home reminder resets movement detection`() {
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        // As the home map's first-time events show it when movement detection lacks its permission
        DeviceSettingReminderBottomSheet().popup(home.childFragmentManager, bundleOf("deviceSettingReminderType" to NO_PHYSICAL_ACTIVITY_PERMISSION))
        TestApp.idle()
        val sheet = home.opened<DeviceSettingReminderBottomSheet>()
        assertEquals(activity.getString(R.string.permission_activity_recognition_title), sheet.requireView().findViewById<TextView>(R.id.title_text_view).text)
        assertTrue(CachedData.shouldResetActivityTransitionDetector(activity))
        TestApp.idle() // a device's clock is past the buttons' one-second debounce
        val setting = sheet.requireView().findViewById<ViewGroup>(R.id.btn_setting).getChildAt(0) as TextView
        assertEquals("Go to settings", setting.text) // the button's word, which the user taps
        TestApp.tap(setting)
        TestApp.idle()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        shadowOf(activity.application).grantPermissions(ACTIVITY_RECOGNITION)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        assertTrue(TestApp.idleUntil { !CachedData.shouldResetActivityTransitionDetector(activity) && !sheet.isAdded })
    }
}
