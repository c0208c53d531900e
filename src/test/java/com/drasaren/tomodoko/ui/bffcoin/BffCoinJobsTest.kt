package com.drasaren.tomodoko.ui.bffcoin

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BffCoinJobsTest {
    /** The one-time coin products as Play describes them. */
    private fun coinProduct(id: String, price: String): ProductDetails = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }
        .newInstance("""{"productId":"$id","type":"inapp","title":"$id","name":"$id","description":"","oneTimePurchaseOfferDetails":{"priceAmountMicros":990000,"priceCurrencyCode":"USD","formattedPrice":"$price"}}""")

    @Test
    fun `J50 the coin products are listed and a purchase without the store ends unpaid`() {
        val activity = TestApp.signedIn("coins50@example.com")
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        BillingClientLifecycle.getInstance(activity).oneTimeProductWithDetails.postValue(
            mapOf("bff.coins_100" to coinProduct("bff.coins_100", "$0.99"), "bff.coins_550" to coinProduct("bff.coins_550", "$4.99")))
        TestApp.idle(1000)
        home.requireView().findViewById<View>(R.id.btn_bff_coin).performClick()
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is BffCoinPurchaseBottomSheet && it.view != null } })
        val sheet = home.childFragmentManager.fragments.first { it is BffCoinPurchaseBottomSheet }
        val products = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { products.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.btn_buy)?.text?.contains("4.99") == true })
        TestApp.idle(1000)
        products.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_buy).performClick()
        TestApp.idle()
        sheet.childFragmentManager.fragments.filterIsInstance<BffCoinFirstPurchaseBottomSheet>().firstOrNull()?.let { bonus ->
            bonus.requireView().findViewById<View>(R.id.btnConfirm).performClick() // the first purchase's bonus, confirmed
        }
        assertTrue(TestApp.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(activity.getString(R.string.main_bff_coin_market_unavailable_toast_text), ShadowToast.getTextOfLatestToast())
        val token = runBlocking { MBIDManager.getInstance(activity).getBFFToken() }
        assertEquals(0, StandIn.call("GET", "api/explore/coins", null, token)["coins"].asInt)
    }
}
