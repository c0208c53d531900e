package com.drasaren.tomodoko.ui.startusing

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUsingJobsTest {
    @Test
    fun `J3 reads the terms, then starts and goes on to sign-in`() {
        val activity = TestApp.start()
        val nav = TestApp.nav(activity)
        nav.navigate(R.id.startUsingFragment)
        TestApp.idle()
        val terms = activity.findViewById<TextView>(R.id.acceptTermsAndPrivacyPolicy)
        val text = terms.text as Spanned
        val at = text.indexOf(activity.getString(R.string.service_terms))
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(terms)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, page.component!!.className)
        assertEquals(ToMoConfig.getTermsOfUseUrl(), page.getStringExtra("url"))

        activity.findViewById<View>(R.id.btnStart).performClick()
        TestApp.idle()
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }
}
