package com.drasaren.tomodoko.ui.login

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val activity: MainActivity = TestApp.start()
    private val nav = TestApp.nav(activity)

    /** On the sign-in screen: the email, then the six digits of [code] (the emailed one if null). */
    private fun signIn(email: String, code: String? = null) {
        nav.navigate(R.id.loginFragment)
        TestApp.idle()
        val digit0 = activity.findViewById<View>(R.id.verify_code_digit0)
        assertFalse(digit0.isShown) // before any email is sent, only the email step shows
        activity.findViewById<EditText>(R.id.emailEditText).setText(email)
        activity.findViewById<View>(R.id.btnConfirmEmail).performClick()
        TestApp.idleUntil { activity.findViewById<View>(R.id.verification_layout).visibility == View.VISIBLE }
        assertTrue(digit0.isShown)
        assertFalse(activity.findViewById<View>(R.id.emailEditText).isShown)
        val digits = listOf(R.id.verify_code_digit0, R.id.verify_code_digit1, R.id.verify_code_digit2,
            R.id.verify_code_digit3, R.id.verify_code_digit4, R.id.verify_code_digit5)
        (code ?: StandIn.server.lastCode(email)).forEachIndexed { i, c ->
            activity.findViewById<TextInputLayout>(digits[i]).editText!!.setText(c.toString())
        }
    }

    @Test
    fun `J4 signs in with the emailed code and a new account goes on to onboarding`() {
        signIn("newbie@example.com")
        TestApp.idleUntil { nav.currentDestination?.id == R.id.onBoardingFragment }
        assertEquals(R.id.onBoardingFragment, nav.currentDestination?.id)
    }

    @Test
    fun `J4 a wrong code says so and stays on sign-in`() {
        signIn("typo@example.com", "000000")
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.label_wrong_verification_code), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }
}
