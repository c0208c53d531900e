package com.drasaren.tomodoko.ui.subscription

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.PendingIntentHelper
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.events.FamilyPlanExpiredFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.invitation.InvitePlanMemberBottomSheet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FamilyPlanJobsTest {
    @Test
    fun `J49 a paid family plan shows and invites a friend`() {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so that an endless animation lets the looper idle
        val bob = StandIn.user("bob49@example.com", "Bob")
        TestApp.signedIn("ann49@example.com", "Ann").finish()
        val ann = runBlocking { MBIDManager.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext()).getBFFToken()!! }
        StandIn.befriend(bob, "bob49@example.com", ann, "ann49@example.com")
        val activity = TestApp.start()
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        StandIn.server.setPurchase("family49", "bff_premium_family")
        BillingClientLifecycle.getInstance(activity).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase("""{"orderId":"GPA.family49","productId":"bff_premium_family","purchaseToken":"family49","purchaseState":1,"autoRenewing":true}""", ""))
        )
        assertTrue(TestApp.idleUntil { activity.supportFragmentManager.fragments.any { it is SubscriptionCompletedFragment && it.view != null } })
        TestApp.idle(1000)
        val done = activity.supportFragmentManager.fragments.first { it is SubscriptionCompletedFragment }
        done.requireView().findViewById<View>(R.id.btnMembership).performClick()
        assertTrue(TestApp.idleUntil { activity.supportFragmentManager.fragments.any { it is FamilyPlanBottomSheet && it.view != null } })
        val sheet = activity.supportFragmentManager.fragments.first { it is FamilyPlanBottomSheet } as FamilyPlanBottomSheet
        val members = sheet.requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)
        assertTrue(TestApp.idleUntil { members.findViewHolderForAdapterPosition(2) != null })
        TestApp.idle(1000)
        TestApp.tap(members.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ViewGroup>(R.id.btnInvite).getChildAt(0))
        assertTrue(TestApp.idleUntil { sheet.childFragmentManager.fragments.any { it is InvitePlanMemberBottomSheet && it.view != null } })
        val invite = sheet.childFragmentManager.fragments.first { it is InvitePlanMemberBottomSheet }.requireView()
        val friends = invite.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { (friends.adapter?.itemCount ?: 0) >= 2 })
        TestApp.idle(1000)
        TestApp.tap(friends.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.btnInvite))
        assertTrue(TestApp.idleUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        val familyId = sheet.familyId
        assertTrue(TestApp.idleUntil { StandIn.call("GET", "api/families/$familyId", null, ann)["invited_members"].asJsonArray.size() == 1 })
        assertEquals("Bob", StandIn.call("GET", "api/families/$familyId", null, ann)["invited_members"].asJsonArray[0]["name"].asString)
    }

    @Test
    fun `J49 the expired plan popup's Plan details opens the family plan sheet`() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        TestApp.signedIn("ann49e@example.com", "Ann").finish()
        val ann = runBlocking { MBIDManager.getInstance(app).getBFFToken()!! }
        StandIn.server.setPurchase("family49e", "bff_premium_family")
        val familyId = StandIn.call("PUT", "api/monetization/subscription/family", """{"token":"family49e","create_family":true}""", ann)["family_id"].asLong
        TestApp.newProcess()
        Device.prepare(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(TestApp.onHome(activity))
        // The plan's expiry notification tapped while the app is on screen
        val family = FamilyInfoWithoutMembership(familyId, FamilyManager(StandIn.profile(ann)["id"].asInt, "Ann", null))
        controller.newIntent(shadowOf(PendingIntentHelper.getFamilyPlanExpiredPendingIntent(app, family, -1)).savedIntent)
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is FamilyPlanExpiredFragment && it.view != null } })
        TestApp.idle(1000)
        val popup = home.childFragmentManager.fragments.first { it is FamilyPlanExpiredFragment }
        TestApp.tap(popup.requireView().findViewById(R.id.btn_check_plan_detail))
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is FamilyPlanBottomSheet && it.view != null } })
        assertEquals(familyId, (home.childFragmentManager.fragments.first { it is FamilyPlanBottomSheet } as FamilyPlanBottomSheet).familyId)
        assertTrue(TestApp.idleUntil { !popup.isAdded })
    }
}
