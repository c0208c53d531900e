package com.drasaren.tomodoko.ui.login

import android.accounts.Account
import android.accounts.AccountManager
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
        val tag = activity.findViewById<View>(R.id.wrong_email_format_tag)
        assertFalse(tag.isShown) // the untouched field shows no format tag; a bad Send shows it
        activity.findViewById<View>(R.id.btnConfirmEmail).performClick()
        assertTrue(tag.isShown)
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
    fun `J4 an account kept on the device offers quick login over the email step, and another account takes the email step`() {
        // an account that the maker's other app keeps signed in on the device (its own sign-out leaves it)
        AccountManager.get(activity).run { Account("kept@example.com", "com.drasaren.mbid.auth").also { addAccountExplicitly(it, "", null); setAuthToken(it, "com.drasaren.mbid.authToken", "token") } }
        nav.navigate(R.id.loginFragment)
        TestApp.idle()
        val (panel, step) = listOf(R.id.fast_login_options, R.id.email_request_layout).map { activity.findViewById<View>(it) }
        assertTrue(panel.isShown && panel.top <= step.top && panel.bottom >= step.bottom)
        activity.findViewById<View>(R.id.btnCancelFastLogin).performClick()
        assertTrue(!panel.isShown && activity.findViewById<View>(R.id.emailEditText).isShown)
    }

    @Test
    fun `J4 a wrong code says so and stays on sign-in`() {
        signIn("typo@example.com", "000000")
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.label_wrong_verification_code), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }
}
