package com.drasaren.tomodoko.ui.invitation

import android.Manifest.permission.READ_CONTACTS
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.contacts.CompleteOnContactsFragment
import com.drasaren.tomodoko.ui.contacts.ContactPermissionFragment
import com.drasaren.tomodoko.ui.contacts.ContactorFlowFragment
import com.drasaren.tomodoko.ui.contacts.VerifyPhoneNumberFragment
import com.drasaren.tomodoko.ui.contacts.country.CountryCodeFragment
import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeFragment
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.profile.SignedInAppTest
import com.drasaren.tomodoko.utility.popup
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

/** Friends from the phone's contacts, job J16: the user verifies their own phone by SMS code, then finds contacts who use the app. */
@RunWith(RobolectricTestRunner::class)
class ContactsJobsTest : SignedInAppTest() {
    /** Android's contacts provider as the app queries it: a phone row (name, number) per contact. */
    private class Contacts(private vararg val rows: Pair<String, String>) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply { rows.forEach { addRow(arrayOf(it.first, it.second)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @After
    fun smsVerificationOff() = StandIn.server.setSmsVerifier(false)

    private fun verifyPhone(bff: String, phone: String) {
        val sent = StandIn.call("POST", "api/user/phone/request_sms_verify", """{"phone_number":"$phone"}""", bff)["verifyToken"].asString
        StandIn.call("PUT", "api/user/phone/verify_sms", """{"phone_number":"$phone","code":"${StandIn.server.lastCode(phone)}","verify_token":"$sent"}""", bff)
    }

    @Test
    fun `J16 verifies the phone by SMS code and finds a contact who uses the app`() {
        StandIn.server.setSmsVerifier(true) // the server's start config turns phone verification on
        signIn("j16@contacts.test")
        val (bob, _) = user("j16b@contacts.test", "Bob")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"j16@contacts.test"}""", bob)
        InvitationBottomSheet().popup(screen.childFragmentManager)
        TestApp.idle()
        val hub = shown<InvitationBottomSheet>()!!
        val requests = hub.requireView().findViewById<RecyclerView>(R.id.recyclerView) // the request lies below the ways to invite
        assertTrue(TestApp.idleUntil { requests.scrollToPosition(requests.adapter!!.itemCount - 1); hub.requireView().findViewById<View>(R.id.btnAccept) != null })
        // Bob has not verified his phone: accepting him offers to verify mine first.
        hub.requireView().findViewById<View>(R.id.btnAccept).performClick()
        TestApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        TestApp.idle()
        val pages = shown<ContactorFlowFragment>()!!.requireView().findViewById<ViewPager2>(R.id.flowViewPager)
        val number = shown<VerifyPhoneNumberFragment>()!!.binding
        number.countryCode.performClick()
        TestApp.idle()
        shown<CountryCodeFragment>()!!.requireView().tap("+81")
        number.phoneNumberInputLayout.editText!!.setText("8011112222")
        number.btnConfirmVerifyPhoneNumber.performClick()
        assertTrue(TestApp.idleUntil { pages.currentItem == 1 && StandIn.server.lastCode("+818011112222") != null })
        TestApp.idle()
        val code = shown<PhoneNumberVerifyCodeFragment>()!!.binding
        listOf(code.verifyCodeDigit0, code.verifyCodeDigit1, code.verifyCodeDigit2, code.verifyCodeDigit3, code.verifyCodeDigit4, code.verifyCodeDigit5)
            .zip(StandIn.server.lastCode("+818011112222")!!.toList()) { digit, c -> digit.editText!!.setText("$c") }
        assertTrue(TestApp.idleUntil { pages.currentItem == 2 })
        assertTrue(StandIn.profile(token()!!)["is_phone_verified"].asBoolean)
        shadowOf(activity.application).grantPermissions(READ_CONTACTS) // the user allows access to the contacts
        shown<ContactPermissionFragment>()!!.requireView().findViewById<View>(R.id.btnRequirePermission).performClick()
        assertTrue(TestApp.idleUntil { pages.currentItem == 3 })
        shown<CompleteOnContactsFragment>()!!.requireView().findViewById<View>(R.id.btnBackToHome).performClick()
        assertTrue(TestApp.idleUntil { shown<ContactorFlowFragment>() == null })

        verifyPhone(bob, "+819012345678")
        val (dan, _) = user("j16d@contacts.test", "Dan")
        verifyPhone(dan, "+819033334444")
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, Contacts("Bob Tanaka" to "+81 90-1234-5678", "Carol" to "090-5555-0000", "Dan" to "090-3333-4444"))
        hub.requireView().tap(activity.getString(R.string.search_by_contact))
        val list = shown<AddFriendByContactsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.in_app_friend_recyclerview)
        // Bob is found by the number in my contacts; Carol, who has no account, stays a contact to invite.
        assertTrue(TestApp.idleUntil { texts(list).any { it.text.toString() == "Bob" } && texts(list).any { it.text.toString() == "Carol" } })
        fun add(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { it.text.toString() == name } }.findViewById<View>(R.id.btnConfirmSend).performClick()
        // Bob takes another handle while the page is open: adding him tells the user that he is not found
        StandIn.call("PUT", "api/user/update/handle", """{"handle":"bob.elsewhere"}""", bob)
        add("Bob")
        assertTrue(TestApp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleTextView)?.text?.toString() == activity.getString(R.string.invitation_result_agent_not_exist) })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        TestApp.idle()
        // the user adds Dan, found the same way, and the open hub counts the request sent
        add("Dan")
        shown<UserSearchResultFragment>()!!.requireView().findViewById<View>(R.id.btnSendRequest).performClick()
        assertTrue(TestApp.idleUntil { StandIn.call("GET", "api/user_relations/pending_list", null, dan).toString().contains("j16@contacts.test") })
        assertTrue(TestApp.idleUntil { hub.requireView().findViewById<TextView>(R.id.friendListTitle).text.toString() == activity.getString(R.string.sentFriendRequestTitle, "1") })
    }
}
