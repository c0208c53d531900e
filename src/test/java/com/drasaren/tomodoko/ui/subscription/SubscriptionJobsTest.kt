package com.drasaren.tomodoko.ui.subscription

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.billing.SubscribeResult
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /** Play's details of [id] (its JSON, from which the billing library builds them), with a monthly and a yearly offer. */
    private fun details(id: String, monthly: String, yearly: String): ProductDetails {
        fun offer(plan: String, price: String, period: String) = """{"basePlanId":"$plan","offerIdToken":"$id-$plan","offerTags":[],"pricingPhases":[{"priceAmountMicros":${price.replace(".", "")}0000,"priceCurrencyCode":"USD","formattedPrice":"${'$'}$price","billingPeriod":"$period","recurrenceMode":1,"billingCycleCount":0}]}"""
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(
            """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"","skuDetailsToken":"$id","subscriptionOfferDetails":[${offer("monthly", monthly, "P1M")},${offer("yearly", yearly, "P1Y")}]}""")
    }

    @Test
    fun `J47 the plan sheet shows a tab and a page per product with its prices, and a purchase's result reaches the page`() {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so that an endless animation lets the looper idle
        val activity = TestApp.signedIn("planner@example.com")
        BillingClientLifecycle.getInstance(activity).onProductDetailsResponse(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(details("bff_vip_plus", "4.99", "39.99"), details("bff_vip_premium", "9.99", "79.99"))
        )
        SubscriptionBottomSheet().popup(activity.supportFragmentManager, bundleOf()) // as the app's route pops it: the products' ids come from the start reply
        assertTrue(TestApp.idleUntil { activity.supportFragmentManager.fragments.any { it is SubscriptionBottomSheet && it.view != null } })
        val sheet = activity.supportFragmentManager.fragments.first { it is SubscriptionBottomSheet } as SubscriptionBottomSheet
        val tabs = sheet.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertTrue("the products' tabs", TestApp.idleUntil { tabs.tabCount == 2 })
        assertEquals(listOf(R.string.subscription_gold_plus, R.string.subscription_gold_premium).map(activity::getString), (0..1).map { tabs.getTabAt(it)!!.text })
        fun option(product: String, id: Int) = sheet.childFragmentManager.fragments.firstOrNull { (it as? ProductDetailPageFragment)?.productId == product }?.view?.findViewById<View>(id)
        fun price(product: String, id: Int) = option(product, id)?.findViewById<TextView>(R.id.mainTextView)
        assertTrue(TestApp.idleUntil { price("bff_vip_plus", R.id.option_monthly)?.text?.contains("$4.99") == true && price("bff_vip_plus", R.id.option_yearly)?.text?.contains("$39.99") == true && sheet.behavior?.state == BottomSheetBehavior.STATE_EXPANDED })
        TestApp.tap(tabs.getTabAt(1)!!.view.children.first { it is TextView && it.isShown })
        val pager = sheet.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertTrue(TestApp.idleUntil { pager.currentItem == 1 && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && price("bff_vip_premium", R.id.option_yearly)?.text?.contains("$79.99") == true })
        TestApp.tap(price("bff_vip_premium", R.id.option_monthly)!!)
        assertTrue("the monthly option is selected", TestApp.idleUntil { shadowOf(option("bff_vip_premium", R.id.option_monthly)!!.findViewById<ImageView>(R.id.dotImageView).drawable).createdFromResId == R.drawable.active_dot })
        // Play's answer to the purchase, as the billing view model hands it on; the server verified nothing, so it stays unpaid
        ViewModelProvider(activity)[BillingViewModel::class.java]._subscribeEvent.value = SubscribeResult.Success
        assertTrue("the page closes the sheet", TestApp.idleUntil { activity.supportFragmentManager.fragments.none { it is SubscriptionBottomSheet } })
        assertFalse(SharedPrefUtils.hasMembership())
    }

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
