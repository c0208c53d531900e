package com.drasaren.tomodoko.ui.subscription

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {
    /** Play reports a purchase of [product] with [token] to the app's billing listener. */
    private fun playReports(app: Context, token: String, product: String) =
        BillingClientLifecycle.getInstance(app).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase("""{"orderId":"GPA.$token","productId":"$product","purchaseToken":"$token","purchaseState":1,"autoRenewing":true}""", ""))
        )

    @Test
    fun `J47 subscribe with billing unavailable stays unpaid and tells the user`() {
        val activity = TestApp.start()
        activity.showSubscriptionBottomSheet("test")
        assertTrue(TestApp.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(activity.getString(R.string.invalid_subscription_status), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.fragments.none { it is SubscriptionBottomSheet })
    }

    @Test
    fun `J47 a purchase the server verified makes the membership active, an unpaid one does not`() {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so that an endless animation lets the looper idle
        val activity = TestApp.signedIn("payer@example.com")
        playReports(activity, "unpaid-token", "bff_plus_regular")
        TestApp.idle(3000)
        assertFalse(SharedPrefUtils.hasMembership())
        StandIn.server.setPurchase("paid-token", "bff_plus_regular")
        playReports(activity, "paid-token", "bff_plus_regular")
        assertTrue(TestApp.idleUntil { SharedPrefUtils.hasMembership() })
    }
}
