package com.drasaren.tomodoko.ui.subscription

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.backend.DataSource
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.data.repo.InAppPurchaseRepository
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {
    /** Signs in through the login SDK and the BFF login, as the start path does. */
    private fun signIn(app: Context, email: String) = runBlocking {
        val mbid = MBIDManager.getInstance(app)
        mbid.requestEmailVerification(email)
        mbid.verifyEmail(StandIn.server.lastCode(email))
        val login = DataSource.getInstance(app).loginV2(accessToken = AccessTokenManager.currentAccessToken).body()!!
        mbid.setBFFToken(login.bff_token!!)
        mbid.injectTokenData(login)
    }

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
        StandIn.server
        val app = ApplicationProvider.getApplicationContext<Context>()
        Device.prepare(app)
        MBIDManager.getInstance(app).onCreate(ProcessLifecycleOwner.get())
        signIn(app, "payer@example.com")
        InAppPurchaseRepository.getInstance(app) // the app's store of purchases, which the home screen's view models open
        playReports(app, "unpaid-token", "bff_plus_regular")
        TestApp.idle(3000)
        assertFalse(SharedPrefUtils.hasMembership())
        StandIn.server.setPurchase("paid-token", "bff_plus_regular")
        playReports(app, "paid-token", "bff_plus_regular")
        assertTrue(TestApp.idleUntil { SharedPrefUtils.hasMembership() })
    }
}
