package com.drasaren.tomodoko.ui.invitation

import android.animation.ValueAnimator
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.invitation.shake.ShakeResultFragment
import com.drasaren.tomodoko.ui.profile.SignedInAppTest
import com.drasaren.tomodoko.utility.popup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowValueAnimator
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** Shake to add a friend, job J17. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShakeJobsTest.EndlessAnimator::class])
class ShakeJobsTest : SignedInAppTest() {
    /** A device repeats an endless animation until it is stopped; Robolectric's animator stops it after one repeat. */
    @Implements(ValueAnimator::class)
    class EndlessAnimator : ShadowValueAnimator() {
        @RealObject private lateinit var animator: ValueAnimator
        @Implementation override fun setRepeatCount(count: Int) = reflector(Animator::class.java, animator).setRepeatCount(count)
        @ForType(ValueAnimator::class) interface Animator { @Direct fun setRepeatCount(count: Int) }
    }

    @Test
    fun `J17 two users shake their phones within a minute, one sees the other and sends a friend request`() {
        // As on a device: the system shows the app's windows (Robolectric's leave them hidden, so Lottie plays nothing),
        // animation frames follow the clock, and the phone has an accelerometer.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        ShadowChoreographer.setPaused(true)
        signIn("j17@shake.test")
        val sensors = activity.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { shadowOf(sensors).addSensor(it) }
        Device.at(activity, 35.6586, 139.7454)
        val (bob, _) = user("j17b@shake.test", "Bob")
        InvitationBottomSheet().popup(screen.childFragmentManager)
        TestApp.idle()
        val hub = shown<InvitationBottomSheet>()!!.requireView()
        assertTrue(TestApp.idleUntil { texts(hub).any { it.text == activity.getString(R.string.search_by_shaking) } })
        hub.tap(activity.getString(R.string.search_by_shaking))
        assertTrue(TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.shakeInvitationFragment })
        StandIn.call("POST", "api/user_relations/shake_to_add_friends", """{"lat":35.66,"lng":139.74,"range_km":50}""", bob) // Bob, nearby
        // The user shakes the phone: half a second of strong acceleration, as the accelerometer reports it.
        val start = SystemClock.elapsedRealtimeNanos()
        for (i in 0..10) shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(20f, 5f, 9.8f)).setTimestamp(start + i * 50_000_000L).build())
        val result = shown<ShakeResultFragment>()!!
        assertEquals("Bob", result.binding.profileName.text.toString())
        result.binding.btnConfirmSend.performClick()
        TestApp.idle()
        assertTrue(StandIn.call("GET", "api/user_relations/pending_list", null, bob).toString().contains("j17@shake.test"))
    }
}
