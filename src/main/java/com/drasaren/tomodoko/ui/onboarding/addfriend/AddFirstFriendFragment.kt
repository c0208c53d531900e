/*
 * Runs the first onboarding step for adding friends. It shows a list of invitation methods, new
 * friends, sent requests and pending requests, plus a text field that looks up a profile by
 * addressee. InvitationViewModel holds all the data. bindState attaches the observers and then
 * calls bindInput and bindList, all tied to viewLifecycleOwner. Accept, decline, unsend and
 * unblock go to the view model, and their result LiveData trigger a reload of the affected list.
 * Contact invitation runs a permission loop through launchers registered in onCreate, and Skip or
 * Next ends the page via toNextPage.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.invitation.FocusChangeListener
import com.drasaren.tomodoko.ui.invitation.FriendRequestAdapter
import com.drasaren.tomodoko.ui.invitation.InvitationMethodListAdapter
import com.drasaren.tomodoko.ui.invitation.InvitationViewModel
import com.drasaren.tomodoko.ui.invitation.SentFriendRequestAdapter
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.hasContactsPermission
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.setBaseFragmentResultListener
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/**
 * AddFirstFriendByContactFragment listens for child results under this key, and the literal in
 * bindState here has the same text.
 */
const val KEY_SEND_REQUEST_RESULT = "sendRequestResult"

/**
 * Bundle key sent with the "childBottomSheetDismiss" result, always with the value true.
 */
const val KEY_TO_NEXT_PAGE = "toNextPage"

class AddFirstFriendFragment : BaseOverlayFragment() {

    /**
     * Valid only after onCreateView assigns mBinding; reading it earlier fails on the !!, and a
     * binding of another type fails the cast.
     */
    private val binding: FragmentAddFirstFriendBinding
        get() = mBinding!! as FragmentAddFirstFriendBinding

    val viewModel by viewModels<InvitationViewModel>(
        factoryProducer = {
            InvitationViewModelFactoryLambda(this)()
        },
    )

    /**
     * Accept and decline taps go through dealWithInvitation, which may show a dialog before the
     * view model is called.
     */
    val friendRequestAdapter = FriendRequestAdapter(
        { profile, isAccept ->
            dealWithInvitation(profile, isAccept)
        },
        {},
    )

    val sentFriendRequestAdapter = SentFriendRequestAdapter(
        ::unsentFriendRequest,
        {},
    )

    lateinit var settingRequest: ActivityResultLauncher<Intent>
    private lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>

    private fun bindInput(binding: FragmentAddFirstFriendBinding) {
        binding.inputEditText.onFocusChangeListener = FocusChangeListener(binding, this, 1)

        binding.btnClearFocus.setOnSingleClickListener {
            hideKeyboard(binding)
        }

        // Starts disabled because the field starts empty, and afterTextChanged enables it once the
        // text is non-blank.
        binding.btnConfirmInput.isEnabled = false
        binding.inputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString()
                // Any edit hides a stale lookup error.
                binding.findProfileErrorTextView.isVisible = false
                if (input.isNullOrBlank()) {
                    binding.btnConfirmInput.isEnabled = false
                } else {
                    binding.btnConfirmInput.isEnabled = true
                    // The listener is replaced on every non-blank edit so it captures the latest
                    // text: after typing "ab" then "abc", a tap searches for "abc".
                    binding.btnConfirmInput.setOnSingleClickListener {
                        viewModel.getProfileByAddressee(input)
                    }
                }
            }
        })
    }

    private fun bindList(binding: FragmentAddFirstFriendBinding) {
        val addFriendAdapter = InvitationMethodListAdapter(InvitationActionHandler(this))
        val newFriendAdapter = NewFriendAdapter()

        // The argument order fixes the display order: invitation methods, new friends, sent
        // requests, then pending requests.
        val concatAdapter = ConcatAdapter(
            addFriendAdapter,
            newFriendAdapter,
            sentFriendRequestAdapter,
            friendRequestAdapter,
        )

        binding.recyclerView.apply {
            adapter = concatAdapter
            itemAnimator = null
        }

        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            InvitationMethodListObserver(this@AddFirstFriendFragment, addFriendAdapter)()
        }

        viewModel.friendRequestPendingList.observe(viewLifecycleOwner) {
            friendRequestAdapter.submitList(it)
        }
        viewModel.sentFriendRequestList.observe(viewLifecycleOwner) {
            sentFriendRequestAdapter.submitList(it)
        }
        viewModel.newFriendList.observe(viewLifecycleOwner) {
            newFriendAdapter.submitList(it)
        }

        // After an accept or decline, the pending list is reloaded rather than edited in place;
        // unsending likewise reloads the sent list.
        viewModel.dealWithFriendRequestResult.observe(viewLifecycleOwner) {
            viewModel.getInvitationPendingList()
        }
        viewModel.unsentFriendRequestResult.observe(viewLifecycleOwner) {
            viewModel.loadSentFriendRequests()
        }
        // Initial loads run after the observers above are attached, so the first results reach the
        // adapters.
        viewModel.getInvitationPendingList()
        viewModel.loadSentFriendRequests()
    }

    private fun bindState(binding: FragmentAddFirstFriendBinding) {
        // A child fragment posting this key marks an invitation and refreshes the sent list.
        childFragmentManager.setFragmentResultListener(
            "sendRequestResult",
            viewLifecycleOwner,
        ) { _, _ ->
            viewModel.onInvitation()
            viewModel.loadSentFriendRequests()
        }
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading)
        }
        setBaseFragmentResultListener(
            "sendRequestResult",
            viewLifecycleOwner,
        ) { _, _ ->
            viewModel.loadSentFriendRequests()
        }
        // One handler type serves both outcomes of a lookup, and its last argument tells the
        // found-profile case from the error case.
        viewModel.profileToPreview.observe(viewLifecycleOwner, ProfileSearchResultHandler(binding, this, 0))
        viewModel.getProfileError.observe(viewLifecycleOwner, ProfileSearchResultHandler(binding, this, 1))
        // block flow
        viewModel.blockUserResult.observe(viewLifecycleOwner) {
            viewModel.getInvitationPendingList()
        }
        viewModel.blockCheckAgent.observe(viewLifecycleOwner) { profile ->
            showBlockCheckDialog(profile)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Exactly one of Skip and Next is visible; onInputFocusChanged applies the same rule
            // when the field loses focus.
            viewModel.showNextButton.collect { showNext ->
                binding.btnSkip.isVisible = !showNext
                binding.btnNext.isVisible = showNext
            }
        }
        bindInput(binding)
        bindList(binding)
    }

    fun dealWithInvitation(profile: AgentProfile, isAccept: Boolean) {
        // Phone verification is checked only on accept and only when the config flag is on.
        // isPhoneVerified must be exactly false, so a null value skips the dialog. For example,
        // accepting with isPhoneVerified false and the flag on shows the dialog, while a decline
        // always goes to the confirmation dialog.
        if ((profile.isPhoneVerified == false && isAccept) && ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
            showPhoneAuthDialog(profile)
        } else {
            if (isAccept) {
                viewModel.dealWithInvitation(profile, true)
            } else {
                showFriendRequestDeclineDialog(profile)
            }
        }
    }

    fun hideKeyboard(binding: FragmentAddFirstFriendBinding) {
        binding.findProfileErrorTextView.isVisible = false
        binding.inputEditText.apply {
            // Deferred with post so the keyboard is hidden and focus cleared after the current
            // event is handled. Clearing focus also fires the field's focus listener.
            post {
                hideSoftKeyboard()
                clearFocus()
            }
        }
    }

    fun onContactsInvitation() {
        // Returns quietly when the fragment is no longer attached to a context.
        val context = context ?: return
        if (context.hasContactsPermission()) {
            // With the permission granted, the contacts screen pops up in the child fragment
            // manager and the paywall is presented for the same action.
            AddFriendByContactsFragment().popup(childFragmentManager)
            presentPaywall(
                event = "bff_addfriend_by_contacts",
                tag = TAG,
            )
        } else {
            // The answer arrives in the callback registered in onCreate, which either calls this
            // method again or shows the denial dialog.
            contactPermissionRequest.launch(
                arrayOf(android.Manifest.permission.READ_CONTACTS),
            )
        }
    }

    fun onVibrate() {
        // With the flag off only a coming-soon dialog appears; with it on, the paywall is
        // presented under the shake event.
        if (!ToMoConfig.IS_SHAKE_TO_ADD_FRIEND_ENABLED) {
            with(DialogUtils) {
                showDialog(getString(R.string.bff_feature_coming_soon))
            }
        } else {
            presentPaywall(
                event = "bff_shake_to_find_friend",
                tag = "click_shake",
            )
        }
    }

    /**
     * Fired by blockCheckAgent; confirming calls unblockUser for the same profile.
     */
    fun showBlockCheckDialog(profile: AgentProfile) {
        DialogUtils.showBlockDialog(
            requireContext(),
            getString(R.string.disp_block_check).format(profile.name.orEmpty()),
            profile.name,
            {
                viewModel.unblockUser(profile)
            },
        )
    }

    /**
     * A decline is sent only after the user confirms, and the negative button does nothing.
     */
    private fun showFriendRequestDeclineDialog(profile: AgentProfile) {
        with(DialogUtils) {
            showCriticalDialogWithOptions(
                getString(R.string.disp_decline_friend_request, profile.name),
                positiveBtnEvent = {
                    viewModel.dealWithInvitation(profile, false)
                },
                negativeBtnText = getString(R.string.common_no),
                negativeBtnEvent = {
                },
            )
        }
    }

    /**
     * The message joins the formatted accept prompt and the verification notice with no separator.
     * Both buttons call dealWithInvitation, with opposite accept flags.
     */
    private fun showPhoneAuthDialog(profile: AgentProfile) {
        with(DialogUtils) {
            showDialogWithOptions(
                buildString {
                    append(
                        String.format(
                            getString(R.string.disp_accept_friend_request_phone_auth),
                            profile.name.orEmpty(),
                        ),
                    )
                    append(getString(R.string.disp_phone_verification_required))
                },
                positiveBtnEvent = {
                    viewModel.dealWithInvitation(profile, false)
                },
                negativeBtnEvent = {
                    viewModel.dealWithInvitation(profile, true)
                },
            )
        }
    }

    /**
     * Shown after READ_CONTACTS is denied. Dismissing it opens this app's details settings, and
     * settingRequest's callback retries the contacts flow if the permission is granted by then.
     */
    private fun showRequireDialog() {
        with(DialogUtils) {
            showDialog(
                getString(R.string.disp_read_contacts_permission_not_granted),
                onDismissed = {
                    settingRequest.launch(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null),
                        ),
                    )
                },
            )
        }
    }

    fun unsentFriendRequest(profile: AgentProfile) {
        viewModel.unsentFriendRequest(profile)
    }

    fun toNextPage() {
        // The result is set on the parent fragment manager before dismiss, so the parent learns to
        // advance as this overlay closes.
        setFragmentResult(
            "childBottomSheetDismiss",
            bundleOf("toNextPage" to true)
        )
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered here because registration must happen before the fragment
        // starts. Returning from settings retries only when the permission is now granted;
        // otherwise nothing happens.
        settingRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            val context = context
            if (context != null && context.hasContactsPermission()) {
                onContactsInvitation()
            }
        }
        contactPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            if (result.getOrDefault(android.Manifest.permission.READ_CONTACTS, false)) {
                onContactsInvitation()
            } else {
                showRequireDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentAddFirstFriendBinding.inflate(inflater, container, false)
        binding.root.context.logEvent("bff_onboarding_add_friend_v1")

        setTopPadding(binding.sheetTitle)
        // Back press does nothing, so the page is left only through Skip or Next.
        onBackPressed = { }

        binding.btnSkip.setOnSingleClickListener {
            toNextPage()
        }
        binding.btnNext.setOnSingleClickListener {
            toNextPage()
        }

        // bindState also binds the input field and the list, in that order.
        bindState(binding)

        mBinding = binding
        // Goes through the binding getter, which works now that mBinding is set.
        return this.binding.root
    }

    companion object {
        private const val TAG = "AddFirstFriendFragment"

        /**
         * With focus, the list and both Skip and Next are hidden and the action layout is shown.
         * Without focus, the list returns and exactly one of Skip and Next shows, based on the
         * current showNextButton value. For example, hasFocus false with showNextButton true shows
         * Next and hides Skip. Either way the lookup error is hidden.
         */
        @JvmStatic
        fun onInputFocusChanged(binding: FragmentAddFirstFriendBinding, fragment: AddFirstFriendFragment, v: View, hasFocus: Boolean) {
            binding.recyclerView.isVisible = !hasFocus
            binding.btnSkip.isVisible = !hasFocus && !fragment.viewModel.showNextButton.value
            binding.btnNext.isVisible = !hasFocus && fragment.viewModel.showNextButton.value
            binding.actionButtonLayout.isVisible = hasFocus
            binding.findProfileErrorTextView.isVisible = false
        }
    }
}
