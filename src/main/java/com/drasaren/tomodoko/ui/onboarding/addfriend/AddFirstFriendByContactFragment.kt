/*
 * Shows an onboarding overlay that lists social-media share options above the device's contacts,
 * and lets the user invite someone by SMS. AddContactsViewModel supplies contacts, loading,
 * preview and error state. bindState attaches the observers and bindList fills a two-part
 * recycler. Invitations reach the view model either as a child fragment result under
 * KEY_SEND_REQUEST_RESULT or directly from shareWithSms, and both paths call onInvitation before
 * onInvitationSent. Skip and Next both close the page through toNextPage.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentAddFristFriendByContactBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.invitation.contacts.AddByContactsAdapter
import com.drasaren.tomodoko.ui.invitation.contacts.AddContactsViewModel
import com.drasaren.tomodoko.ui.marker.ViewActionLambda
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toShareLink
import app.callbacks.CallbackDispatcher
import kotlinx.coroutines.launch

class AddFirstFriendByContactFragment : BaseOverlayFragment() {
    val viewModel: AddContactsViewModel by viewModels(
        factoryProducer = AddContactsViewModelFactoryProvider(
            this
        )
    )

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment is started; only shareWithSms launches it.
     */
    private lateinit var shareRequest: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onShareActivityResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bind = FragmentAddFristFriendByContactBinding.inflate(inflater, container, false)
        bind.root.context.logEvent("bff_onboarding_add_friend_v2")
        setTopPadding(bind.titleTextView)

        onBackPressed = NoOpUnitLambda.noOpFirst
        bind.btnSkip.setOnSingleClickListener { toNextPage() }
        bind.btnNext.setOnSingleClickListener { toNextPage() }

        // Observers attach before the list is built. All of them are tied to viewLifecycleOwner,
        // so they stop when the view is destroyed and are attached again on the next onCreateView.
        bindState(bind)
        bindList(bind)

        mBinding = bind
        return mBinding?.root
    }

    private fun bindList(bind: FragmentAddFristFriendByContactBinding) {

        val mediaAdapter = AddFirstFriendSocialMediaOptionsAdapter(ShareMediaSelectionHandler(this))

        val contactsAdapter = AddByContactsAdapter(
            ContactAddresseeCallback(this, 0),
            CallbackDispatcher(this, 16)
        )
        // Media options are added first, so the share row sits above the contact rows in one
        // scrolling list.
        val concatAdapter = ConcatAdapter().apply {
            addAdapter(mediaAdapter)
            addAdapter(contactsAdapter)
        }
        bind.recyclerView.apply {
            adapter = concatAdapter
            itemAnimator = null
        }

        val mediaList = AppSharingUtils.getSupportedSocialMedia(bind.root.context)
        // The whole supported-media list is wrapped as a single element, so the media adapter gets
        // one item, not one per platform.
        mediaAdapter.submitList(listOf(mediaList))
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.localContactsFlow.collect { contactsList ->
                contactsAdapter.submitList(contactsList)
            }
        }

        // update contacts
        viewModel.getLocalContacts()
    }

    private fun bindState(bind: FragmentAddFristFriendByContactBinding) {
        // A child fragment reports a sent request under this key, and the listener follows the
        // view lifecycle.
        childFragmentManager.setFragmentResultListener(
            KEY_SEND_REQUEST_RESULT, viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            onSendRequestResult(
                this, requestKey, result
            )
        }

        viewModel.isShowLoading.observe(viewLifecycleOwner) { isLoading ->
            ContactAddresseeCallback(this, 1).invoke(isLoading)
        }

        viewModel.profileToPreview.observe(viewLifecycleOwner) { profile ->
            ViewActionLambda(1, bind, this)
                .invoke(profile)
        }

        viewModel.getProfileError.observe(viewLifecycleOwner) { error ->
            ContactAddresseeCallback(this, 2)
                .invoke(error)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            AddByContactsErrorHandler(this).invoke(it)
        }

        // keeps the next button in step with the invitations sent
        viewLifecycleOwner.lifecycleScope.launch {
            // Only Next is toggled here, and Skip stays visible whatever the value.
            viewModel.showNextButton.collect { hasInvited ->
                bind.btnNext.isVisible = hasInvited
            }
        }
    }

    private fun onSendRequestResult(
        addByContactsFragment: AddFirstFriendByContactFragment,
        requestKey: String,
        result: Bundle
    ) {
        // The profile is optional. With no "profile" entry, or a profile whose handle is null,
        // onInvitation still runs but onInvitationSent is skipped.
        val profile = BundleCompat.getParcelable(result, "profile", AgentProfile::class.java)
        addByContactsFragment.viewModel.onInvitation.invoke()
        profile?.handle?.let {
            addByContactsFragment.viewModel.onInvitationSent(it)
        }
    }

    private fun onShareActivityResult(result: ActivityResult) {
    }

    fun shareWithSms(phone: String) {
        // For example, the phone "5551234" gives the URI "smsto:5551234", which addresses the
        // message to that number.
        val smsToUri = Uri.parse("smsto:${phone}")
        val intent = Intent(Intent.ACTION_SENDTO, smsToUri)
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject))
        // The link comes from userProperty. When userProperty or its share link is null, the base
        // URL string is appended instead, after one space.
        val smsBody = "${getString(R.string.sms_message)} ${
            viewModel.userProperty?.toShareLink() ?: getString(R.string.sms_message_base_url)
        }"
        intent.putExtra(Intent.EXTRA_TEXT, smsBody)
        val chooserIntent = Intent.createChooser(intent, getString(R.string.choose_a_contact))
        shareRequest.launch(chooserIntent)
        // The invitation is recorded as soon as the chooser is launched, without waiting for the
        // share result.
        viewModel.onInvitation.invoke()
        viewModel.onInvitationSent(phone)
    }

    fun toNextPage() {
        // The result goes to the parent fragment manager and is set before dismiss, so the parent
        // learns to advance as this overlay closes.
        setFragmentResult(
            "childBottomSheetDismiss",
            bundleOf(KEY_TO_NEXT_PAGE to true)
        )
        dismiss()
    }
}
