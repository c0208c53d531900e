/*
 * Runs the add-friend bottom sheet. One RecyclerView chains the invitation methods, incoming
 * requests, sent requests and PYMK list through a ConcatAdapter, and a text field looks up a
 * profile by handle. onCreateView takes HomeViewModel from the parent fragment, inflates the
 * binding, wires observers through bindState, bindInput and bindList, and then asks both view
 * models to load their lists. Row callbacks from the four adapters come back to this class, which
 * opens dialogs or forwards the request to InvitationViewModel or HomeViewModel. Contact search
 * needs the contacts permission: a refusal opens a dialog that leads to the app-settings screen,
 * and returning from it checks the permission again.
 */
package com.drasaren.tomodoko.ui.invitation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.contacts.ContactorFlowFragment
import com.drasaren.tomodoko.ui.home.AgentListUiModel
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.DialogUtils.showCriticalDialogWithOptions
import com.drasaren.tomodoko.utility.DialogUtils.showDialog
import com.drasaren.tomodoko.utility.DialogUtils.showDialogWithNeverRemindOption
import com.drasaren.tomodoko.utility.DialogUtils.showDialogWithOptions
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.copyToClipboard
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Key naming the add-friend source event in the bundles and JSON payloads passed to child pages
 * and the paywall.
 */
const val KEY_ADD_FRIEND_EVENT = "addFriendEvent"

class InvitationBottomSheet : BaseBottomSheetDialog() {
    companion object {
        private const val TAG = "InvitationBottomSheet"

        /**
         * Focus on the input hides the list and shows the action buttons, and losing focus does
         * the reverse. It also hides any earlier lookup error and reports the new focus state to
         * the view model, whose isInputFieldOnFocus flow feeds the collectors in bindState and
         * bindInput.
         */
        @JvmStatic
        fun onFocusChanged(binding: BottomSheetInvitationBinding, fragment: InvitationBottomSheet, v: View, hasFocus: Boolean) {
            binding.recyclerView.isVisible = !hasFocus
            binding.actionButtonLayout.isVisible = hasFocus
            binding.findProfileErrorTextView.isVisible = false
            fragment.viewModel.onInputFieldFocusChanged(hasFocus)
        }
    }

    /**
     * Built through CreateViewModelFactory bound to this sheet; viewModels scopes the instance to
     * this fragment.
     */
    val viewModel: InvitationViewModel by viewModels(factoryProducer = CreateViewModelFactory(this))

    /**
     * Both launchers are registered in onCreate because the Activity Result API requires
     * registration before the fragment is started.
     */
    private lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>
    internal lateinit var settingRequest: ActivityResultLauncher<Intent>

    /**
     * Assigned in onCreateView from the parent fragment's ViewModelProvider, so this sheet shares
     * that instance with the parent. Reading it before onCreateView throws.
     */
    lateinit var homeViewModel: HomeViewModel

    /**
     * Casts the base class's mBinding. Reading it while mBinding is null throws a
     * NullPointerException.
     */
    private val binding: BottomSheetInvitationBinding
        get() = mBinding!! as BottomSheetInvitationBinding

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        homeViewModel = ViewModelProvider(requireParentFragment())[HomeViewModel::class.java]

        // Null when the hosting activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask

        // bindState runs inside apply, right after inflation. This way the observers are attached
        // before the loads below are requested.
        mBinding = BottomSheetInvitationBinding.inflate(
            inflater, container, false
        ).apply {
            setTopPadding(topPanel)
            bindState()
        }

        // The three loads start only after the observers exist, so their results reach the
        // adapters through the combine and observe blocks.
        homeViewModel.getInvitationPendingList()
        homeViewModel.updatePYMK()
        viewModel.loadSentFriendRequests()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet first appears collapsed.
        defaultBehaviorState = BottomSheetBehavior.STATE_COLLAPSED
        // The result code from the settings screen is ignored. Only the current permission state
        // decides whether contact search opens.
        settingRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // 如果有聯絡人讀取權限，就開啟查詢聯絡人好友功能
            if (hasContactsPermission) onContactsInvitation()
        }
        // A missing entry for READ_CONTACTS counts as refused. A refusal leads to
        // showRequireDialog, which sends the user to app settings.
        contactPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            val isGranted = result.getOrDefault(Manifest.permission.READ_CONTACTS, false)
            if (isGranted) {
                onContactsInvitation()
            } else {
                showRequireDialog()
            }
        }
    }


    /**
     * The adapters are created together with the fragment and reused for every view it creates.
     * bindList chains them in this order, which fixes the order of sections on screen.
     */
    internal val invitationMethodListAdapter =
        InvitationMethodListAdapter(::onInteractInvitationMethod)
    internal val friendRequestAdapter =
        FriendRequestAdapter(
            ::dealWithInvitation, ::showFriendPage
        )
    internal val sentFriendRequestAdapter = SentFriendRequestAdapter(
        ::unsentFriendRequest, ::showFriendPage
    )
    /**
     * Callbacks in order: send a request, open a profile, ignore the suggestion, and show the
     * paywall banner.
     */
    internal val pymkAdapter =
        PYMKAdapter(
            ::sendFriendRequest,
            ::showFriendPage,
            ::showIgnoreFromPYMKDialog,
            ::showSubscriptionBottomSheet
        )

    /**
     * Observers here and in bindInput and bindList are tied to viewLifecycleOwner. They stop when
     * the view is destroyed and are attached again for each new view.
     */
    private fun BottomSheetInvitationBinding.bindState() {
        viewModel.isShowLoading.observe(viewLifecycleOwner, InvitationResultHandler2(this@InvitationBottomSheet, 2))

        viewModel.profileToPreview.observe(viewLifecycleOwner, InvitationUiHandler(this, this@InvitationBottomSheet, 2))
        viewModel.getProfileError.observe(viewLifecycleOwner, InvitationUiHandler(this, this@InvitationBottomSheet, 3))

        // Any block result reloads the sent list, because the value itself is ignored.
        viewModel.blockUserResult.observe(viewLifecycleOwner) {
            viewModel.loadSentFriendRequests()
        }
        // A request sent from a page on this sheet's childFragmentManager reloads the sent list.
        childFragmentManager.setFragmentResultListener("sendRequestResult", viewLifecycleOwner) { _, _ ->
            viewModel.loadSentFriendRequests()
        }
        viewModel.blockCheckAgent.observe(viewLifecycleOwner, InvitationResultHandler2(this@InvitationBottomSheet, 4))

        viewLifecycleOwner.lifecycleScope.launch(block = CollectInputFocusLambda(this, this@InvitationBottomSheet))
        viewLifecycleOwner.lifecycleScope.launch { CloseButtonStateObserver(this@bindState, this@InvitationBottomSheet)() }
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only after each of the four sources has produced a value, and after
            // that on any change. Each emission resubmits all three lists and recounts the
            // sent-request title.
            combine(
                viewModel.friendRequestPendingList.asFlow(),
                homeViewModel.pymkList,
                viewModel.sentFriendRequestList.asFlow(),
                viewModel.isInputFieldOnFocus
            ) { friendRequestPendingList, pymkList, sentFriendRequestList, isInputFocus ->
                friendListTitle.apply {
                    text = String.format(
                        resources.getString(R.string.sentFriendRequestTitle),
                        sentFriendRequestList.count { it is AgentListUiModel.AgentItem }.toString()
                    )
                }
                pymkAdapter.submitList(pymkList)
                friendRequestAdapter.submitList(friendRequestPendingList)
                sentFriendRequestAdapter.submitList(sentFriendRequestList)
                // Without focus, the list and buttons always show. With focus, the empty layout
                // replaces them only when all three lists are empty. For example, focusing with
                // one PYMK entry still shows the list.
                if (!isInputFocus) {
                    emptyLayout.isVisible = false
                    recyclerView.isVisible = true
                    actionButtonLayout.isVisible = true
                } else {
                    if (sentFriendRequestList.isEmpty() && friendRequestPendingList.isEmpty() && pymkList.isEmpty()) {
                        recyclerView.isVisible = false
                        actionButtonLayout.isVisible = false
                        emptyLayout.isVisible = true
                    } else {
                        emptyLayout.isVisible = false
                        recyclerView.isVisible = true
                        actionButtonLayout.isVisible = true
                    }
                }
            }.collect()
        }

        // Same permission gate as onContactsInvitation. A grant arrives through the
        // contactPermissionRequest callback.
        btnFriends.setOnSingleClickListener {
            // check contact permission
            if (hasContactsPermission) {
                onContactsInvitation()
            } else {
                contactPermissionRequest.launch(arrayOf(Manifest.permission.READ_CONTACTS))
            }
        }

        bindInput()
        bindList()
    }

    /**
     * Links the field both ways: focus and text changes go to the view model, and its focus and
     * content flows come back as the hint, the helper text and the panel title.
     */
    private fun BottomSheetInvitationBinding.bindInput() {
        inputEditText.onFocusChangeListener = FocusChangeListener(this, this@InvitationBottomSheet, 0)

        // Clearing focus first lets the field's focus listener restore the list. If the layout has
        // no EditText, an empty string is sent to the lookup.
        btnConfirmInput.setOnSingleClickListener {
            binding.inputEditText.clearFocus()
            binding.hideKeyboard()

            val address =
                binding.inputLayout.editText?.text?.toString() ?: ""
            viewModel.getProfileByAddressee(address)
        }

        inputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit hides any earlier lookup error and reports the text, with null read as an
            // empty string.
            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString() ?: ""
                findProfileErrorTextView.isVisible = false
                viewModel.onInputTextChanged(input)
            }
        })
        // Null focus counts as unfocused. Focused with empty input shows the scan tutorial as
        // helper text. Focused with "abc" shows no helper text and no hint. Unfocused shows only
        // the hint.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                viewModel.isInputFieldOnFocus,
                viewModel.inputContent,
            ) { isFocused, input ->
                isFocused to input
            }.collect { (isFocused, input) ->
                inputLayout.hint =
                    if (isFocused == true) "" else getString(R.string.invitationInputHint)
                inputLayout.helperText =
                    if (isFocused == true) if (input == "") getString(R.string.qrScanTutorial) else "" else ""
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isInputFieldOnFocus.collect { isFocused ->
                panelTextView.text =
                    if (isFocused == true) getString(R.string.enterHandle) else getString(R.string.invitation)
            }
        }
    }

    /**
     * Setting itemAnimator to null makes resubmitted lists redraw without change animations.
     */
    private fun BottomSheetInvitationBinding.bindList() {
        recyclerView.adapter =
            ConcatAdapter(
                invitationMethodListAdapter, friendRequestAdapter, sentFriendRequestAdapter, pymkAdapter
            )
        recyclerView.itemAnimator = null
        viewModel.friendRequestPendingList.observe(viewLifecycleOwner) { list ->
            newFriendTitle.apply {
                // This title and friendListTitle are also written in the combine block above; both
                // count the list's friend rows, not its title row.
                text = String.format(
                    resources.getString(R.string.newFriendRequestTitle), list.count { it is AgentListUiModel.AgentItem }.toString()
                )
                // Tapping either title scrolls to position 0, which is the first invitation-method
                // row. The listener is set again on every emission.
                setOnClickListener {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        }
        viewModel.sentFriendRequestList.observe(viewLifecycleOwner) { list ->
            friendListTitle.apply {
                text = String.format(
                    resources.getString(R.string.sentFriendRequestTitle), list.count { it is AgentListUiModel.AgentItem }.toString()
                )
                setOnClickListener {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { InvitationMethodObserver(this@InvitationBottomSheet)() }

        viewModel.dealWithFriendRequestResult.observe(viewLifecycleOwner, InvitationResultHandler2(this@InvitationBottomSheet, 0))
        viewModel.unsentFriendRequestResult.observe(viewLifecycleOwner, InvitationResultHandler2(this@InvitationBottomSheet, 1))
    }

    /**
     * Opens the profile on the parent fragment manager rather than this sheet's
     * childFragmentManager.
     */
    internal fun showFriendPage(profile: AgentProfile) {
        showProfileBottomSheet(
            parentFragmentManager, profile.toShortProfile()
        )
    }

    /**
     * Confirming blocks by id. The result arrives through blockUserResult, which reloads the sent
     * list.
     */
    internal fun showBlockCheckDialog(profile: AgentProfile) {
        DialogUtils.showBlockDialog(
            requireContext(),
            String.format(
                getString(R.string.friendRequestOptionBlockAndReport),
                profile.name.orEmpty()
            ), profile.name,
            {
                viewModel.blockUser(profile.id)
            }
        )
    }

    /**
     * The left button accepts without verifying. The right button opens the phone verification
     * flow.
     */
    private fun showPhoneAuthDialog(profile: AgentProfile) {
        // A null name is formatted as an empty string, and the prompt and question are joined into
        // one message.
        showDialogWithOptions(
            String.format(
                getString(R.string.authPhoneMessage),
                profile.name ?: ""
            ) + getString(R.string.doYouWantToAuth),
            negativeBtnEvent = {
                viewModel.dealWithInvitation(profile, true)
            },
            positiveBtnEvent = {
                ContactorFlowFragment().popup(parentFragmentManager)
            }
        )
    }

    internal fun unsentFriendRequest(profile: AgentProfile) {
        viewModel.unsentFriendRequest(profile)
    }

    /**
     * Declining takes two steps. The negative button declines; the positive button does not
     * decline but moves on to the block confirmation.
     */
    private fun showFriendRequestDeclineDialog(profile: AgentProfile) {
        showCriticalDialogWithOptions(
            getString(R.string.friendRequestDeclineContent, profile.name),
            negativeBtnEvent = {
                viewModel.dealWithInvitation(profile, false)
            },
            positiveBtnText = getString(R.string.block),
            positiveBtnEvent = {
                showBlockCheckDialog(profile)
            },
        )
    }

    /**
     * Suggestions are sent by handle. A null or blank handle stops at a toast; any other handle
     * goes through the same lookup the text field uses.
     */
    internal fun sendFriendRequest(profile: AgentProfile) {
        if (profile.handle.isNullOrBlank()) {
            Toast.makeText(requireContext(), getString(R.string.error_missing_handle), Toast.LENGTH_SHORT)
                .show()
            return
        }

        viewModel.getProfileByAddressee(profile.handle)
    }


    /**
     * Only an accept while the phone is unverified and SMS verification is on opens the phone
     * dialog. A null isPhoneVerified passes, since only false matches. Other accepts go straight
     * to the view model, and every decline first shows the decline dialog.
     */
    internal fun dealWithInvitation(
        profile: AgentProfile, isAccept: Boolean
    ) {
        if (profile.isPhoneVerified == false && isAccept && ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
            showPhoneAuthDialog(profile)
        } else {
            if (isAccept) {
                viewModel.dealWithInvitation(profile, isAccept)
            } else {
                showFriendRequestDeclineDialog(profile)
            }
        }
    }

    /**
     * The settings screen opens for this app's package when the dialog is dismissed. Returning
     * from it reaches the settingRequest callback, which checks the permission again.
     */
    private fun showRequireDialog() {
        showDialog(
            getString(R.string.contact_access_permission_msg),
            onDismissed = {
                settingRequest.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            })
    }

    /**
     * Receives taps from InvitationMethodListAdapter and from the social media rows nested inside
     * it.
     */
    internal fun onInteractInvitationMethod(action: InvitationUiAction) {
        when (action) {
            is InvitationUiAction.SearchByContact -> {
                onContactsInvitation()
            }

            is InvitationUiAction.SearchByShaking -> {
                onVibrate()
            }

            is InvitationUiAction.CopyHandle -> {
                action.handle.copyToClipboard(requireContext())
                Toast.makeText(
                    requireContext(), getString(R.string.handle_copied), Toast.LENGTH_SHORT
                ).show()
            }

            is InvitationUiAction.SearchByScanningQRCode -> {
                // The scanner is added as a child of this sheet, with its source event under
                // addFriendEvent.
                ScanQRCodeFragment().popup(
                    childFragmentManager, Bundle().apply {
                        putString(
                            "addFriendEvent", "bff_addfriend_by_scanning_namecard"
                        )
                    })
            }

            is InvitationUiAction.ShareWithSocialMedia -> {
                // Without a self profile, sharing quietly returns. The link is the suffix resource
                // followed by the view model's shared link, or by the fallback link resource when
                // that is null.
                val profile = viewModel.getSelfProfile()
                val shortProfile = profile?.toShortProfile() ?: return
                val link = getString(R.string.add_tomo_suffix) + (viewModel.getSharedLink()
                    ?: getString(R.string.tomo_link))
                // Each recognized package name, and nativeIntent, starts its share helper on the
                // IO dispatcher in the fragment's lifecycleScope, not the view's. Unmatched
                // options do nothing.
                when (action.option) {
                    "jp.naver.line.android" -> {
                        lifecycleScope.launch(Dispatchers.IO, block = ShareProfileCardToLine(this@InvitationBottomSheet, shortProfile, link))
                    }

                    "com.instagram.android" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shareCardToInstagram(shortProfile, link)
                        }
                    }

                    "com.twitter.android" -> {
                        lifecycleScope.launch(Dispatchers.IO, block = ShareProfileCardToTwitter(this@InvitationBottomSheet, shortProfile, link))
                    }

                    "com.facebook.katanas" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shareCardToFacebook(shortProfile)
                        }
                    }

                    "com.facebook.orca" -> {
                        lifecycleScope.launch(Dispatchers.IO, block = ShareProfileCardToFacebook(this@InvitationBottomSheet, shortProfile, link))
                    }

                    "nativeIntent" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shareProfileCard(shortProfile, link)
                        }
                    }

                    else -> {
                    }
                }

            }
        }
    }

    /**
     * With the permission, this opens the contacts page as a child of this sheet and then calls
     * presentPaywall with the same event name. Without it, this requests the permission, and a
     * grant calls back here.
     */
    private fun onContactsInvitation() {
        if (hasContactsPermission) {
            AddFriendByContactsFragment().popup(
                childFragmentManager, Bundle().apply {
                    putString("addFriendEvent", "bff_addfriend_by_contacts")
                }
            )
            presentPaywall(
                "bff_addfriend_by_contacts",
                tag = TAG
            )
        } else {
            contactPermissionRequest.launch(arrayOf(Manifest.permission.READ_CONTACTS))
        }
    }

    /**
     * Shaking only calls presentPaywall, with the source event carried in a JSON object. When the
     * flag is off, a not-supported dialog is shown instead.
     */
    private fun onVibrate() {
        if (ToMoConfig.IS_SHAKE_TO_ADD_FRIEND_ENABLED) {
            val fromClick = JSONObject().apply {
                put("addFriendEvent", "bff_addfriend_by_shaking")
            }
            presentPaywall(
                "bff_shake_to_find_friend", fromClick, "click_shake",
            )
        } else {
            showDialog(getString(R.string.feature_not_support))
        }
    }

    /**
     * The error text is hidden at once. Hiding the keyboard and clearing focus are posted, so they
     * run after the current click handling ends.
     */
    fun BottomSheetInvitationBinding.hideKeyboard() {
        findProfileErrorTextView.isVisible = false
        inputEditText.apply {
            post {
                hideSoftKeyboard()
                clearFocus()
            }
        }
    }

    /**
     * Returns `true` if the app is allowed to read the contacts, `false` otherwise.
     */
    private val hasContactsPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    internal fun showSubscriptionBottomSheet() {
        presentPaywall(
            "invitation_try_now_banner",
            tag = TAG,
            defaultPaywallType = "commonPaywall"
        )

    }

    /**
     * After the user has chosen never to be reminded, the suggestion is ignored at once. Otherwise
     * only the dialog's positive button ignores it.
     */
    internal fun showIgnoreFromPYMKDialog(profile: AgentProfile) {
        if (SharedPrefUtils.getNeverRemindIgnoreFromPymk()) {
            homeViewModel.ignoreFromPYMK(profile.id)
        } else {
            showDialogWithNeverRemindOption(
                getString(R.string.ignore_from_pymk),
                getString(R.string.ignore_from_pymk_message),
                positiveBtnEvent = {
                    homeViewModel.ignoreFromPYMK(profile.id)
                }
            )
        }
    }
}
