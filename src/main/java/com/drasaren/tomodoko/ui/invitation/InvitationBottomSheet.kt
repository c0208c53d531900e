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
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Key for the add-friend event. Senders and readers must use this same string.
 */
const val KEY_ADD_FRIEND_EVENT = "addFriendEvent"

/**
 * Bottom sheet for adding friends: one list holds the invitation methods, received requests, sent
 * requests and people-you-may-know, with a handle lookup field on top.
 */
class InvitationBottomSheet : BaseBottomSheetDialog() {
    companion object {
        private const val TAG = "InvitationBottomSheet"
    }

    val viewModel: InvitationViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    /**
     * Both launchers are registered in onCreate because registerForActivityResult must run before
     * the fragment is started; launching one earlier throws.
     */
    private lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>
    internal lateinit var settingRequest: ActivityResultLauncher<Intent>

    lateinit var homeViewModel: HomeViewModel

    /**
     * Valid only while mBinding is set; the !! throws before onCreateView assigns it or after it
     * is cleared.
     */
    private val binding: BottomSheetInvitationBinding
        get() = mBinding!! as BottomSheetInvitationBinding

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Shares the parent fragment's HomeViewModel, so this sheet must be shown as a child
        // fragment or requireParentFragment throws.
        homeViewModel = ViewModelProvider(requireParentFragment())[HomeViewModel::class.java]

        // The safe cast passes null when the host is not MainActivity.
        setBottomSheetTask((activity as? MainActivity)?.stackableBottomSheetTask)

        mBinding = BottomSheetInvitationBinding.inflate(
            inflater, container, false
        ).apply {
            setTopPadding(topPanel)
            // Runs inside apply on the freshly inflated binding, before mBinding is assigned, so
            // bindState and its helpers use the receiver rather than the binding getter for setup.
            bindState()
        }

        // All three lists are re-fetched every time the view is created.
        homeViewModel.getInvitationPendingList()
        homeViewModel.updatePYMK()
        viewModel.fetchSentFriendRequestList()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
        // The settings screen reports no grant, so the result is ignored and the permission is
        // checked again on return.
        settingRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // 如果有聯絡人讀取權限，就開啟查詢聯絡人好友功能
            if (hasContactsPermission) onContactsInvitation()
        }
        // getOrDefault treats a missing entry, as in an empty result map, as a denial, which leads
        // to the settings dialog.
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
     * The adapters live as long as the fragment, not the view. Their order in the ConcatAdapter
     * fixes the order of the list sections.
     */
    internal val invitationMethodListAdapter =
        InvitationMethodListAdapter(::onInteractInvitationMethod)
    internal val friendRequestAdapter =
        FriendRequestAdapter(
            ::dealWithInvitation, ::showFriendPage
        )
    internal val sentFriendRequestAdapter = SentFriendRequestAdapter(
        ::showFriendPage, ::unsentFriendRequest
    )
    internal val pymkAdapter =
        PYMKAdapter(
            ::showFriendPage,
            ::sendFriendRequest,
            ::showIgnoreFromPYMKDialog,
            ::showSubscriptionBottomSheet
        )

    private fun BottomSheetInvitationBinding.bindState() {
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            shimmerControl(it)
        }

        // A failure while building or showing the preview is printed and swallowed so it cannot
        // crash the sheet.
        viewModel.profileToPreview.observe(viewLifecycleOwner) { address ->
            hideKeyboard()
            try {
                val args = Bundle().apply {
                    putParcelable("addResult", address)
                }
                val fragment = AddResultFragment()
                fragment.arguments = args

                popup(
                    fragment,
                    parentFragmentManager,
                    Bundle().apply { putString("addFriendEvent", "addfriend_by_address") }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only shown here; focus change, text edits and hideKeyboard hide it again.
        viewModel.getProfileError.observe(viewLifecycleOwner) {
            findProfileErrorTextView.isVisible = true
        }

        viewModel.blockUserResult.observe(viewLifecycleOwner) {
            homeViewModel.blockUser(it)
            // The sent list is fetched again so it reflects the block.
            viewModel.fetchSentFriendRequestList()
        }
        viewModel.blockCheckAgent.observe(viewLifecycleOwner) { agent ->
            showBlockCheckDialog(agent)
        }

        lifecycleScope.launch {
            // combine waits until each of the four LiveData has emitted once, then re-runs on
            // every later emission of any of them.
            combine(
                viewModel.friendRequestPendingList.asFlow(),
                viewModel.pymkList.asFlow(),
                viewModel.sentFriendRequestList.asFlow(),
                viewModel.isInputFocus.asFlow()
            ) { friendRequestPendingList, pymkList, sentFriendRequestList, isInputFocus ->
                friendListTitle.apply {
                    text = String.format(
                        resources.getString(R.string.sentFriendRequestTitle),
                        sentFriendRequestList.size.toString()
                    )
                }
                pymkAdapter.submitList(pymkList)
                // The height is adjusted in the commit callback, after the diff has been applied
                // to the list.
                friendRequestAdapter.submitList(friendRequestPendingList) {
                    recyclerView.adjustViewHeight()
                }
                sentFriendRequestAdapter.submitList(sentFriendRequestList) {
                    recyclerView.adjustViewHeight()
                    // The flag covers both request lists, but it is set only after the sent list
                    // commits. Item 0 is then rebound so the first method row picks up the new
                    // value.
                    invitationMethodListAdapter.isFriendRequestListNotEmpty =
                        sentFriendRequestList.isNotEmpty() || friendRequestPendingList.isNotEmpty()
                    invitationMethodListAdapter.notifyItemChanged(0)
                }
                // Unfocused, the list is always shown. Focused, the empty layout replaces it only
                // when all three lists are empty.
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

        // Permission is checked first; a denial goes through the permission callback registered in
        // onCreate.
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

    private fun BottomSheetInvitationBinding.bindInput() {
        // Focus changes are reported to the view model, which drives isInputFocus for the combine
        // blocks.
        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            recyclerView.isVisible = !hasFocus
            actionButtonLayout.isVisible = hasFocus
            findProfileErrorTextView.isVisible = false
            viewModel.onInputFieldFocusChanged(hasFocus)
        }

        // Focus is cleared before the lookup. A missing EditText sends an empty string.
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

            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString() ?: ""
                findProfileErrorTextView.isVisible = false
                viewModel.onInputTextChanged(input)
            }
        })
        lifecycleScope.launch {
            // While focused, the hint is blank and the QR tutorial shows only when
            // profileRequested is "". For example, focused with "" shows the tutorial, focused
            // with "abc" shows nothing, and unfocused shows the hint with no helper text.
            combine(
                viewModel.isInputFocus.asFlow(),
                viewModel.profileRequested.asFlow(),
            ) { isFocused, input ->
                isFocused to input
            }.collect { (isFocused, input) ->
                inputLayout.hint =
                    if (isFocused == true) "" else getString(R.string.invitationInputHint)
                inputLayout.helperText =
                    if (isFocused == true) if (input == "") getString(R.string.qrScanTutorial) else "" else ""
            }
        }
        lifecycleScope.launch {
            viewModel.isInputFocus.asFlow().collect { isFocused ->
                panelTextView.text =
                    if (isFocused == true) getString(R.string.enterHandle) else getString(R.string.invitation)
            }
        }
    }

    private fun BottomSheetInvitationBinding.bindList() {
        recyclerView.adapter =
            ConcatAdapter(
                invitationMethodListAdapter, friendRequestAdapter, sentFriendRequestAdapter, pymkAdapter
            )
        recyclerView.itemAnimator = null
        // The scroll listener is rebuilt whenever either paging flag changes, so it always
        // captures the current pair. clearOnScrollListeners removes every listener on this
        // RecyclerView, not only the one added here.
        lifecycleScope.launch {
            combine(
                viewModel.hasMoreFriendRequest.asFlow(),
                viewModel.hasMoreSentFriendRequest.asFlow(),
            ) { hasMoreFriendRequest, hasMoreSentFriendRequest ->
                hasMoreFriendRequest to hasMoreSentFriendRequest
            }.collect { (hasMoreFriendRequest, hasMoreSentFriendRequest) ->
                recyclerView.clearOnScrollListeners()
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        (recyclerView.layoutManager as LinearLayoutManager).apply {
                            // Loads more once the last item is fully visible, e.g. itemCount 25
                            // and last visible position 24. Received requests page first, and sent
                            // requests page only once no received ones remain. This can fire on
                            // every scroll event while the end stays visible.
                            if (findLastCompletelyVisibleItemPosition() == itemCount - 1) {
                                if (hasMoreFriendRequest) {
                                    viewModel.getFriendRequestPendingList(isLoadMore = true)
                                } else if (hasMoreSentFriendRequest) {
                                    viewModel.getSentFriendRequestList(isLoadMore = true)
                                }
                            }
                        }
                    }
                })
            }
        }
        viewModel.friendRequestPendingList.observe(viewLifecycleOwner) { list ->
            newFriendTitle.apply {
                // This title and friendListTitle are also written in the combine block above; both
                // show the current list size.
                text = String.format(
                    resources.getString(R.string.newFriendRequestTitle), list.size.toString()
                )
                setOnClickListener {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        }
        viewModel.sentFriendRequestList.observe(viewLifecycleOwner) { list ->
            friendListTitle.apply {
                text = String.format(
                    resources.getString(R.string.sentFriendRequestTitle), list.size.toString()
                )
                setOnClickListener {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        }
        // Built once. selfProfile is read at this moment, so the copy-handle row carries a null
        // handle when the profile has not loaded yet.
        lifecycleScope.launch {
            val selfProfile = viewModel.selfProfile
            // The first entry is the contacts row, the one rebound by notifyItemChanged(0). Each
            // ShareWithSocialMedia option string must equal a branch in
            // onInteractInvitationMethod, or the tap falls into its empty else.
            invitationMethodListAdapter.submitList(
                listOf(
                    InvitationMethodActionData(
                        icon = R.drawable.invitation_method_searchcontact,
                        text = R.string.invitationMethodSearchContact,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.SearchByContact
                        ),
                        detail = null
                    ),

                    InvitationMethodActionData(
                        icon = R.drawable.qr_scan_icon,
                        text = R.string.invitationMethodSearchQRCode,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.SearchByScanningQRCode
                        ),
                        detail = null
                    ),

                    InvitationMethodActionData(
                        icon = R.drawable.shake_icon,
                        text = R.string.invitationMethodShake,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.SearchByShaking
                        ),
                        detail = null
                    ),


                    InvitationMethodActionData(
                        icon = R.drawable.ic_copy,
                        text = R.string.invitationMethodCopyHandle,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.CopyHandle(selfProfile?.handle)
                        ),
                        detail = selfProfile?.handle
                    ),

                    InvitationMethodActionData(
                        icon = R.drawable.facebook_icon,
                        text = R.string.invitationMethodSocialMedia,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.ShareWithSocialMedia("com.facebook.orca")
                        ),
                        detail = null
                    ),
                    InvitationMethodActionData(
                        icon = R.drawable.line_icon,
                        text = R.string.invitationMethodSocialMedia,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.ShareWithSocialMedia("jp.naver.line.android")
                        ),
                        detail = null
                    ),
                    InvitationMethodActionData(
                        icon = R.drawable.instagram_icon,
                        text = R.string.invitationMethodSocialMedia,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.ShareWithSocialMedia("com.instagram.android")
                        ),
                        detail = null
                    ),
                    InvitationMethodActionData(
                        icon = R.drawable.x_icon,
                        text = R.string.invitationMethodSocialMedia,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.ShareWithSocialMedia("com.twitter.android")
                        ),
                        detail = null
                    ),
                    InvitationMethodActionData(
                        icon = R.drawable.more_icon,
                        text = R.string.invitationMethodSocialMedia,
                        eventEmitter = SingleEventEmitter(
                            InvitationUiAction.ShareWithSocialMedia("nativeIntent")
                        ),
                        detail = null
                    ),
                )
            )
        }

        // Code 1000 counts as success. A "matched" status opens MatchedSheet, "accepted" shows the
        // accept toast, and any other status shows the decline toast.
        viewModel.dealWithFriendRequestResult.observe(viewLifecycleOwner) { (code, message, response) ->

            if (code == 1000) {
                homeViewModel.dealWithInvitationSuccess(response)

                if (response?.status == "matched") {
                    popup(
                        MatchedSheet(), parentFragmentManager, Bundle().apply {
                            putString("friendReactInfo", response.toString())
                            putParcelable("matchedProfile", response.agent?.toShortProfile())
                        }
                    )
                } else {
                    Toast.makeText(
                        requireContext(),
                        if (response?.status == "accepted") getString(R.string.success_accept_invitation)
                        else getString(R.string.success_decline_invitation),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            } else {
                // On failure the lookup error label is shown along with the server message.
                binding.findProfileErrorTextView.isVisible = true
                Toast.makeText(requireContext(), "Message: $message", Toast.LENGTH_SHORT).show()
            }

        }

        // On success HomeViewModel is notified so it can refresh its sent-request state.
        viewModel.unsentFriendRequestResult.observe(viewLifecycleOwner) { (code, message) ->
            if (code == 1000) {
                homeViewModel.sentFriendRequestSuccess()
                Toast.makeText(
                    requireContext(), getString(R.string.success_unsent_friend_request), Toast.LENGTH_SHORT
                ).show()

            } else {
                Toast.makeText(requireContext(), "Message: $message", Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun showFriendPage(profile: AgentProfile) {
        showProfileBottomSheet(
            parentFragmentManager, profile.toShortProfile()
        )
    }

    /**
     * Confirming calls viewModel.blockUser; the result returns through blockUserResult, which
     * updates HomeViewModel.
     */
    internal fun showBlockCheckDialog(profile: AgentProfile) {
        DialogUtils.showBlockDialog(
            requireContext(),
            String.format(
                getString(R.string.friendRequestOptionBlockAndReport),
                profile.name
            ), profile.name,
            {
                viewModel.blockUser(profile)
            }
        )
    }

    /**
     * The left button accepts without verifying. The right button opens FriendReactPendingFragment
     * with the request info.
     */
    private fun showPhoneAuthDialog(profile: AgentProfile) {
        showDialogWithOptions(
            String.format(
                getString(R.string.authPhoneMessage),
                profile.name ?: ""
            ) + getString(R.string.doYouWantToAuth),
            leftButtonCallback = {
                viewModel.dealWithInvitation(profile, true)
            },
            rightButtonCallback = {
                popup(
                    FriendReactPendingFragment(),
                    parentFragmentManager,
                    Bundle().apply { putParcelable("requestInfo", profile.toRequestInfo()) }
                )
            }
        )
    }

    internal fun unsentFriendRequest(profile: AgentProfile) {
        viewModel.unsentFriendRequest(profile)
    }

    /**
     * The left button declines. The right button escalates to the block confirmation.
     */
    private fun showFriendRequestDeclineDialog(profile: AgentProfile) {
        showCriticalDialogWithOptions(
            getString(R.string.friendRequestDeclineContent, profile.name),
            leftButtonCallback = {
                viewModel.dealWithInvitation(profile, false)
            },
            rightButtonText = getString(R.string.block),
            rightButtonCallback = {
                showBlockCheckDialog(profile)
            },
        )
    }

    /**
     * A null or blank handle is rejected before any request. Otherwise the request goes through a
     * handle lookup, whose result opens AddResultFragment through profileToPreview.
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
     * The phone prompt appears only when isPhoneVerified is exactly false (null skips it), the
     * request is an accept, and the feature flag is on. A decline always asks for confirmation
     * first.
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
     * Opens this app's details page in system settings. settingRequest's callback re-checks the
     * permission on return.
     */
    private fun showRequireDialog() {
        showDialog(
            getString(R.string.contact_access_permission_msg),
            callback = {
                settingRequest.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            })
    }

    internal fun onInteractInvitationMethod(action: InvitationUiAction) {
        when (action) {
            is InvitationUiAction.SearchByContact -> {
                onContactsInvitation()
            }

            is InvitationUiAction.SearchByShaking -> {
                onVibrate()
            }

            is InvitationUiAction.CopyHandle -> {
                // The handle may be null when the self profile had not loaded when the list was
                // built.
                copyToClipboard(action.handle, requireContext())
                Toast.makeText(
                    requireContext(), getString(R.string.handle_copied), Toast.LENGTH_SHORT
                ).show()
            }

            is InvitationUiAction.SearchByScanningQRCode -> {
                popup(
                    ScanQRCodeFragment(), childFragmentManager, Bundle().apply {
                        putString(
                            "addFriendEvent", "bff_addfriend_by_scanning_namecard"
                        )
                    })
            }

            is InvitationUiAction.ShareWithSocialMedia -> {
                val profile = viewModel.selfProfile
                // Returns silently when the self profile is missing.
                val shortProfile = profile?.toShortProfile() ?: return
                // The link is the suffix string followed by the shared link, or by the fallback
                // link string when none is set.
                val link = getString(R.string.add_tomo_suffix) + (viewModel.sharedLink
                    ?: getString(R.string.tomo_link))
                when (action.option) {
                    "jp.naver.line.android" -> {
                        // Sharing runs on the IO dispatcher. These branches set
                        // shortProfile.context before calling the share method, while the
                        // image-story and feed branches pass the context as an argument.
                        lifecycleScope.launch(Dispatchers.IO) {
                            shortProfile.context = requireContext()
                            shortProfile.shareToLine(hyperLink = link)
                        }
                    }

                    "com.instagram.android" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shortProfile.shareImageToInstagramStory(context = requireContext(), hyperLink = link)
                        }
                    }

                    "com.twitter.android" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shortProfile.context = requireContext()
                            shortProfile.shareToTwitter(hyperLink = link)
                        }
                    }

                    "com.facebook.katanas" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shortProfile.shareImageToFacebookFeed(context = requireContext())
                        }
                    }

                    "com.facebook.orca" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shortProfile.context = requireContext()
                            shortProfile.shareToFacebookMessenger(hyperLink = link)
                        }
                    }

                    "nativeIntent" -> {
                        lifecycleScope.launch(Dispatchers.IO) {
                            shortProfile.context = requireContext()
                            shortProfile.shareImage(hyperLink = link)
                        }
                    }

                    else -> {
                    }
                }

            }
        }
    }

    /**
     * Permission is re-checked because this is reached from the method list as well as from the
     * permission callbacks. On success, the contacts popup and the paywall are both presented.
     */
    private fun onContactsInvitation() {
        if (hasContactsPermission) {
            popup(
                AddFriendByContactsFragment(), parentFragmentManager, Bundle().apply {
                    putString("addFriendEvent", "bff_addfriend_by_contacts")
                }
            )
            presentPaywall(
                "bff_addfriend_by_contacts",
                callingScreen = TAG
            )
        } else {
            contactPermissionRequest.launch(arrayOf(Manifest.permission.READ_CONTACTS))
        }
    }

    /**
     * When the feature flag is off, only a not-supported dialog is shown.
     */
    private fun onVibrate() {
        if (ToMoConfig.IS_SHAKE_TO_ADD_FRIEND_ENABLED) {
            // The add-friend event key is put into the extra map before it is handed to the
            // paywall.
            val fromClick = ACPSManager.getInstance(requireActivity().application).extra.apply {
                put("addFriendEvent", "bff_addfriend_by_shaking")
            }
            presentPaywall(
                "bff_shake_to_find_friend", fromClick, "click_shake",
            )
        } else {
            showDialog(getString(R.string.feature_not_support))
        }
    }

    fun BottomSheetInvitationBinding.hideKeyboard() {
        findProfileErrorTextView.isVisible = false
        inputEditText.apply {
            // Posted, so it runs after pending work on the view. Clearing focus here also fires
            // the focus listener in bindInput.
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
            callingScreen = TAG,
            paywallType = "commonPaywall"
        )

    }

    internal fun showIgnoreFromPYMKDialog(profile: AgentProfile) {
        // Once never-remind is set, the profile is ignored without asking.
        if (SharedPrefUtils.getNeverRemindIgnoreFromPymk()) {
            homeViewModel.ignoreFromPYMK(profile.id)
        } else {
            showDialogWithNeverRemindOption(
                description = getString(R.string.ignore_from_pymk),
                checkBoxMessage = getString(R.string.ignore_from_pymk_message),
                callback = {
                    homeViewModel.ignoreFromPYMK(profile.id)
                }
            )
        }
    }
}
