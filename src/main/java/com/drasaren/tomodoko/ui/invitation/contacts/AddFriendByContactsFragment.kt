/*
 * Shows a full-screen overlay that lists device contacts, filters them from a search view and
 * either previews an in-app user's profile or invites a contact by SMS. onCreateView inflates and
 * stores the binding, then bindState attaches the view-model observers, search callbacks, back
 * button and list, and finally asks the view model for local contacts. A "sendRequestResult" sent
 * back from the child preview page is reported to the view model and passed on, empty, to this
 * fragment's own parent. The share launcher must already be registered in onCreate before
 * shareWithSms can launch it.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentAddFriendByContactsBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.showToast
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toShareLink
import kotlinx.coroutines.launch

class AddFriendByContactsFragment : BaseOverlayFragment() {

    private lateinit var shareRequest: ActivityResultLauncher<Intent>

    val viewModel: AddContactsViewModel by viewModels(factoryProducer = AddContactsViewModelFactoryLambda(this))

    // region State Bindings
    private fun bindState(binding: FragmentAddFriendByContactsBinding) {
        // Tied to viewLifecycleOwner, so it is dropped with the view. A profile with a non-null
        // handle is reported to the view model as sent. An empty result under the same key is
        // passed up every time, even when no profile came back.
        childFragmentManager.setFragmentResultListener("sendRequestResult", viewLifecycleOwner,
            FragmentResultListener { _, result ->
                BundleCompat.getParcelable(result, "profile", AgentProfile::class.java)?.handle?.let {
                    viewModel.onInvitationSent.invoke(it)
                }
                setFragmentResult("sendRequestResult", bundleOf())
            })

        // Each emitted profile opens the search result page, which sends the invitation.
        viewModel.profileToPreview.observe(viewLifecycleOwner) { profile ->
            UserSearchResultFragment().popup(childFragmentManager, Bundle().apply {
                // The preview page gets the profile plus this fragment's own addFriendEvent
                // argument, so the event tag travels one level down.
                putParcelable("profile", profile.profile)
                putString("addFriendEvent", addFriendEvent)
            })
        }

        viewModel.getProfileError.observe(viewLifecycleOwner, AddContactsResultHandler(this, 1))
        viewModel.errorEvent.observe(viewLifecycleOwner, AddByContactsErrorHandler(this, binding))
        viewModel.isShowLoading.observe(viewLifecycleOwner, AddContactsResultHandler(this, 2))

        initSearchView(binding)
        bindButtons(binding)
        bindList(binding)

        // Runs only after every observer, the search view and the list are wired, and again each
        // time a view is created.
        viewModel.getLocalContacts()
    }

    // endregion

    private fun initSearchView(binding: FragmentAddFriendByContactsBinding) {
        binding.contactsSearchView.apply {
            onQueryTextSubmit = { query ->
                // 送出時清焦點並收起鍵盤
                clearFocus()
                hideSoftKeyboard()
            }
            // The search always receives a trimmed, non-null query. The back button is tested on
            // the raw text, so a query of only spaces searches "" but still hides the button.
            onQueryTextChange = { it ->
                viewModel.search(it.orEmpty().trim())
                if (!it.isNullOrEmpty()) {
                    binding.btnBack.isGone = true
                } else {
                    binding.btnBack.isVisible = true
                }
            }
            // Closing the search dismisses the whole overlay, not just the query.
            onClose = {
                binding.contactsSearchView.clearFocus()
                binding.contactsSearchView.hideSoftKeyboard()
                dismiss()
            }
        }
    }

    private fun bindButtons(binding: FragmentAddFriendByContactsBinding) {
        binding.btnBack.setOnSingleClickListener {
            hideKeyboardAndDismiss(binding)
        }
    }

    private fun bindList(binding: FragmentAddFriendByContactsBinding) {
        // Add taps pass a handle to the profile lookup. The invite callback ignores its first
        // argument and sends an SMS to the phone.
        val adapter = AddByContactsAdapter(::onItemAdd) { _, phone -> shareWithSms(phone) }

        binding.inAppFriendRecyclerview.apply {
            this.adapter = adapter
            itemAnimator = null
        }
        // Uses the fragment's lifecycleScope, not the view's. A new collector is started each time
        // bindList runs.
        lifecycleScope.launch {
            FriendStatusCollector(this@AddFriendByContactsFragment, adapter)(this)
        }
    }

    // region View Events
    fun hideKeyboardAndDismiss(binding: FragmentAddFriendByContactsBinding) {
        // Focus is cleared and the keyboard hidden before dismissing, so it does not stay open
        // over the screen underneath.
        binding.contactsSearchView.run {
            clearFocus()
            hideSoftKeyboard()
        }
        dismiss()
    }

    // region Contacts Actions
    private fun onItemAdd(handle: String) {
        viewModel.getProfileByAddressee(handle)
    }

    fun shareWithSms(phone: String?) {
        // A null phone is written into the URI as the text "null".
        val uri = Uri.parse("smsto:$phone")
        val intent = Intent(Intent.ACTION_SENDTO, uri)

        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name))
        // The message is the invite string plus a space plus the user's share link. When
        // userProperty is null, an error string takes the link's place.
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.toMoDoKo) + ' ' + (viewModel.userProperty?.toShareLink() ?: getString(R.string.error_your_handle)))

        shareRequest.launch(
            Intent.createChooser(
                intent,
                getString(R.string.menu_share)
            )
        )
        // The parent is notified as soon as the chooser opens. The share outcome is never awaited.
        setFragmentResult("sendRequestResult", bundleOf())
    }


    // endregion

    // endregion

    // region Lifecycle
    private val binding: FragmentAddFriendByContactsBinding
        get() = mBinding!! as FragmentAddFriendByContactsBinding

    /**
     * Activity-result launchers have to be registered before the fragment is started, so this
     * happens here rather than at click time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 分享結果不需處理
        shareRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is set before bindState runs, because the binding getter force-unwraps it.
        FragmentAddFriendByContactsBinding.inflate(inflater, container, false).apply {
            setTopPadding(root)
            mBinding = this
        }
        bindState(binding)
        return binding.root
    }
    // endregion

    private fun getProfileErrorHandler(message: String) {
        requireContext().showToast(message)
    }

    companion object {
        private const val TAG = "AddFriendByContactsFragment"
    }

    /**
     * Falls back to an empty string when the argument is missing.
     */
    val addFriendEvent: String
        get() = arguments?.getString("addFriendEvent") ?: ""
}
