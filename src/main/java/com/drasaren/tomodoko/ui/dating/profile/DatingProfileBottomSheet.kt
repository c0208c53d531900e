/*
 * Shows a dating profile, either the viewer's own or another user's, in a bottom sheet whose list
 * is one ConcatAdapter made of six section adapters. onCreateView does all the wiring on a locally
 * inflated binding before it stores that binding in mBinding. In order, bindState registers
 * fragment-result listeners and LiveData observers, bindList builds the adapters and launches the
 * collectors that feed them, and bindTutorial may block the UI and start a tutorial; only then is
 * the profile requested. The target profile and the from-chatroom flag come from fragment
 * arguments. Child sheets and dialogs open in childFragmentManager, results go up to the parent
 * under the "childBottomSheetDismiss" key, and BehaviorCallback ties the top padding to the
 * sheet's slide.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.databinding.DialogFriendRequestNotAvailableBinding
import com.drasaren.tomodoko.databinding.DialogHeartLimitReachedBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.dating.faq.DatingFaqFragment
import com.drasaren.tomodoko.ui.dating.profile.action.ProfileActionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingProfileModifyFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.FriendGiftShowcaseAdapter
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import com.drasaren.tomodoko.ui.dating.profile.gift.SelfGiftShowcaseAdapter
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.info.ProfileInfoAdapter
import com.drasaren.tomodoko.ui.dating.profile.picture.ProfilePictureHolderAdapter
import com.drasaren.tomodoko.ui.dating.profile.tag.ProfileTagsHolderAdapter
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DatingProfileBottomSheet : BaseBottomSheetDialog() {

    /**
     * HomeViewModel of the parent fragment. It is lateinit, so onCreateView assigns it first,
     * ahead of the bind steps.
     */
    internal lateinit var homeViewModel: HomeViewModel
    internal val viewModel: DatingProfileViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    /**
     * Valid only after onCreateView has stored mBinding. The bind steps inside onCreateView run
     * before that, which is why they take the local binding as a parameter.
     */
    private val binding: BottomSheetDatingProfileBinding
        get() = mBinding!! as BottomSheetDatingProfileBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireParentFragment throws when the sheet has no parent fragment, so it must be shown
        // from a fragment's child manager.
        homeViewModel = ViewModelProvider(requireParentFragment())[HomeViewModel::class.java]
        val binding = BottomSheetDatingProfileBinding.inflate(inflater, container, false)

        bindState(binding)
        bindList(binding)
        bindTutorial(binding)

        mBinding = binding
        // Null when the host is not MainActivity; the removeAll calls in toChatRoom and
        // locateAndDismiss then do nothing.
        bottomSheetTask = (requireActivity() as? MainActivity)?.stackableBottomSheetTask

        // Called last. lifecycleScope.launch runs each collector started above on the main thread
        // right away, up to its first suspension, so they are already running when the request
        // goes out.
        viewModel.getDatingProfile()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBehaviorCallback(binding)
    }

    private fun bindBehaviorCallback(binding: BottomSheetDatingProfileBinding) {
        val statusBarHeight = binding.root.context.getStatusBarHeight()
        // Example: a 72 px status bar plus 8 dp at density 3 (24 px) gives 96 px, the padding
        // height reached when the sheet is fully expanded.
        val verticalDistance = statusBarHeight + binding.root.context.convertDpToPx(8f)

        // When behavior is null, no slide callback is added and the top padding never follows the
        // sheet.
        behavior?.addBottomSheetCallback(BehaviorCallback(binding, verticalDistance))
    }

    private fun bindList(binding: BottomSheetDatingProfileBinding) {
        // The first argument is true when the target's id equals the stored UID.
        val pictureHolderAdapter = ProfilePictureHolderAdapter(
            targetProfile?.id == SharedPrefUtils.UID,
            ::dismiss,
            ::toEditProfilePage
        )
        val profileTagsAdapter = ProfileTagsHolderAdapter()
        val profileInfoAdapter = ProfileInfoAdapter(::showDatingFaqFragment)
        val profileActionAdapter = ProfileActionAdapter(
            ::locateAndDismiss,
            ::toChatRoom,
            BottomSheetActionLambda(this, 1),
            ::toEditProfilePage,
            ::sendFriendRequest,
            ::showSendGiftBottomSheet,
        ) { point, hasHeart ->
            // Once the profile is loaded, a free heart is sent (or the refill sheet opens).
            lifecycleScope.launch {
                // A missing point falls back to Point() at (0, 0), and a null hasHeart counts as
                // false. The collector receives the launched coroutine's scope.
                BottomSheetProfileCollector(this@DatingProfileBottomSheet, hasHeart == true, binding, point ?: Point()).collect(this)
            }
        }
        val selfGiftShowcaseAdapter =
            SelfGiftShowcaseAdapter(::toEditProfilePage, ::showViewHistory)
        val friendGiftShowcaseAdapter =
            FriendGiftShowcaseAdapter(::showSendGiftBottomSheet, ::showDatingFaqFragment)

        // Sections appear top to bottom in this order. Both gift adapters are always added, and
        // bindProfile feeds only the one that matches whose profile this is.
        val concatAdapter = ConcatAdapter(
            pictureHolderAdapter,
            profileActionAdapter,
            profileInfoAdapter,
            profileTagsAdapter,
            selfGiftShowcaseAdapter,
            friendGiftShowcaseAdapter
        )
        binding.recyclerView.adapter = concatAdapter
        // With no item animator, list updates are drawn without RecyclerView's default add, remove
        // and change animations.
        binding.recyclerView.itemAnimator = null

        bindProfile(
            binding,
            pictureHolderAdapter,
            profileTagsAdapter,
            profileInfoAdapter,
            selfGiftShowcaseAdapter,
            friendGiftShowcaseAdapter
        )
        bindActions(binding, profileActionAdapter)
    }

    private fun bindActions(binding: BottomSheetDatingProfileBinding, profileActionAdapter: ProfileActionAdapter) {
        lifecycleScope.launch { ActionCollector(this@DatingProfileBottomSheet, profileActionAdapter).collect() }
    }

    private fun bindTutorial(binding: BottomSheetDatingProfileBinding) {
        // Does nothing without a target profile. Own-profile and other-profile tutorials are each
        // gated by their own preference flag.
        targetProfile?.let {
            val isSelfProfile = it.isSelf()
            val shouldShowSelfProfileTutorial =
                isSelfProfile && SharedPrefUtils.getShouldShowDatingProfileSettingTutorial()
            val shouldShowFriendProfileTutorial =
                !isSelfProfile && SharedPrefUtils.getShouldShowDatingFriendProfileHeartTutorial()
            if (shouldShowSelfProfileTutorial || shouldShowFriendProfileTutorial) {
                viewModel.blockAllUIs.invoke(true)

                lifecycleScope.launch {
                    // Position 3 counts items across all the concatenated adapters, not sections.
                    binding.recyclerView.smoothScrollToPosition(3)
                    if (isSelfProfile) {
                        showSelfProfileTutorial(binding)
                    } else {
                        showFriendProfileTutorial(binding)
                    }
                }
            }
        }
    }

    private fun bindProfile(
        binding: BottomSheetDatingProfileBinding,
        profilePictureHolderAdapter: ProfilePictureHolderAdapter,
        profileTagsHolderAdapter: ProfileTagsHolderAdapter,
        profileInfoAdapter: ProfileInfoAdapter,
        selfGiftShowcaseAdapter: SelfGiftShowcaseAdapter,
        friendGiftShowcaseAdapter: FriendGiftShowcaseAdapter
    ) {
        // A profile counts as one's own when the target's id equals the stored UID.
        val isSelfProfile = targetProfile?.id == SharedPrefUtils.UID

        // user profile info
        lifecycleScope.launch { InfoCollector(this@DatingProfileBottomSheet, profileInfoAdapter).collect() }

        // user profile tags
        lifecycleScope.launch { InterestListCollector(this@DatingProfileBottomSheet, profileTagsHolderAdapter).collect() }

        // Info and tags load for every profile. Own profiles then get the photo list, the
        // view-history summary and the self gift showcase; other profiles get the friend photo
        // list and the friend gift showcase.
        if (isSelfProfile) {
            // user photo list
            lifecycleScope.launch { selfPhotoListCollector(this@DatingProfileBottomSheet, profilePictureHolderAdapter) }
            viewModel.updateViewHistorySummary()

            // user gift showcase
            lifecycleScope.launch { selfGiftShowcaseObserver(this@DatingProfileBottomSheet, selfGiftShowcaseAdapter) }
        } else {
            // friend photo list
            lifecycleScope.launch { friendPhotoListObserver(this@DatingProfileBottomSheet, profilePictureHolderAdapter) }

            // friend gift showcase
            lifecycleScope.launch { FriendGiftShowcaseObserver(this@DatingProfileBottomSheet, friendGiftShowcaseAdapter).observe() }
        }
    }

    private fun bindState(binding: BottomSheetDatingProfileBinding) {
        // SendGiftBottomSheet opens in childFragmentManager, so its result arrives here. A bundle
        // with no GiftActionResult under the same key is ignored.
        childFragmentManager.setFragmentResultListener(
            "keySendGiftResult", viewLifecycleOwner
        ) { _, result ->
            BundleCompat.getParcelable(result, "keySendGiftResult", GiftActionResult::class.java)?.let {
                viewModel.sendGiftResult.invoke(it)
            }
        }

        targetProfile?.let {
            // Views of one's own profile are not recorded.
            if (it.id != SharedPrefUtils.UID) {
                viewModel.recordViewProfileHistory(it.id, "profile")
            }
        }

        // bind states
        // whole page blocking
        lifecycleScope.launch { ShouldBlockUiObserver(binding, this@DatingProfileBottomSheet).observe() }

        // Toggles the activity's loading indicator under this sheet's TAG; outside MainActivity
        // nothing is shown.
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isLoading ->
            (requireActivity() as? MainActivity)?.showLoading(isLoading, TAG)
        }

        viewModel.sendFriendRequestEvent.observe(viewLifecycleOwner, SendFriendRequestHandler(this))

        // A failed profile fetch tells the user that the profile does not exist.
        viewModel.getProfileResult.observe(viewLifecycleOwner) { result ->
            BooleanActionHandler(this, 1)(result.code != null)
        }

        viewModel.sendHeartError.observe(viewLifecycleOwner) {
            // The server refused the heart (403): the heart-limit dialog, filled with a limit of 1.
            if (it) {
                // Skipped when the fragment is detached and has no context.
                context?.let { ctx ->
                    val dialogBinding = DialogHeartLimitReachedBinding.inflate(
                        LayoutInflater.from(ctx), null, false
                    )
                    dialogBinding.textTitle.text = getString(R.string.can_only_send_X_hearts_to_person, 1)
                    dialogBinding.textLimitReason.text = getString(R.string.condition_of_sending_X, 1)
                    val popupDialog = with(DialogUtils) { (AlertDialog.Builder(ctx).setView(dialogBinding.root).setCancelable(true).create()).popup() }
                    // popupDialog is the dialog the action button closes after it opens the
                    // paywall.
                    dialogBinding.cardActionButton.setOnClickListener {
                        presentPaywall("dating_heart_limit_reached_dialog", tag = TAG)
                        popupDialog.dismiss()
                    }
                }
            }
        }

        // When a child sheet closes after blocking the user, this profile hides too; other dismiss
        // results are ignored here. This sheet sends the same key up to its own parent in
        // toChatRoom and locateAndDismiss.
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss", viewLifecycleOwner
        ) { _, result ->
            if (result.containsKey("onUserBlocked")) {
                dismissDatingProfile()
            }
        }

        if (targetProfile?.isSelf() == true) {
            // The coin balance is fetched only for the viewer's own profile.
            viewModel.getCoinsAmount()
        }
    }

    /**
     * Converts a screen point into the sheet's coordinates, then flies a heart from there to the
     * horizontal centre, 256 dp higher. Example at density 3: from.y 1500, the sheet fully
     * expanded (offset 0) and a 96 px vertical distance give a start y of 1404 and an end point of
     * (width / 2, 636).
     */
    fun sendHeartAnimate(
        binding: BottomSheetDatingProfileBinding,
        from: Point,
        finished: (() -> Unit)? = null
    ) {
        val statusBarHeight = binding.root.context.getStatusBarHeight()
        val verticalDistance = statusBarHeight + binding.root.context.convertDpToPx(8f)
        val width = resources.displayMetrics.widthPixels

        // Calculate where start animation from
        val height =
            from.y - screenPositionOffsetY.toInt() - verticalDistance
        binding.heartSender.sendHeart(Point(from.x, height), Point(width / 2, (height - binding.root.context.convertDpToPx(256f))), finished)
    }

    fun showSelfProfileTutorial(binding: BottomSheetDatingProfileBinding) {
        // The flag is checked again here, so a direct call does nothing once the setting tutorial
        // is turned off.
        if (SharedPrefUtils.getShouldShowDatingProfileSettingTutorial()) {
            lifecycleScope.launch {
                launch { SettingTutorialObserver(binding, this@DatingProfileBottomSheet).observe(this) }
            }
        }
    }

    fun showFriendProfileTutorial(binding: BottomSheetDatingProfileBinding) {
        // Only the first flag still set starts a tutorial, checked in order: heart, then
        // likability, then gift.
        when {
            SharedPrefUtils.getShouldShowDatingFriendProfileHeartTutorial() -> {
                lifecycleScope.launch {
                    launch { HeartTutorialStarter(binding, this@DatingProfileBottomSheet)(this) }
                }
            }

            SharedPrefUtils.getShouldShowDatingFriendProfileLikabilityTutorial() -> {
                lifecycleScope.launch {
                    launch { IntimacyTutorialStarter(binding, this@DatingProfileBottomSheet)(this) }
                }
            }

            SharedPrefUtils.getShouldShowDatingFriendProfileGiftTutorial() -> {
                lifecycleScope.launch {
                    launch { GiftTutorialObserver(binding, this@DatingProfileBottomSheet).observe(this) }
                }
            }
        }
    }

    /** Tutorials take the dialog's keys while they show (null gives them back). */
    fun setOnKeyListener(listener: DialogInterface.OnKeyListener?) {
        // Has no effect while the dialog is null.
        dialog?.setOnKeyListener(listener)
    }

    fun sendFriendRequest() {
        viewModel.sendFriendRequest.invoke()
    }

    fun showDatingFaqFragment(position: Int = 2) {
        val fragment = DatingFaqFragment()
        val params = Bundle().apply {
            putInt("scrollToPosition", position)
        }
        fragment.popup(childFragmentManager, params)
    }

    fun showViewHistory() {
        val fragment = ViewHistoryFragment()
        val params = bundleOf("isDatingMode" to true)
        fragment.popup(childFragmentManager, params)
    }

    fun toEditProfilePage() {
        val fragment = DatingProfileModifyFragment()
        fragment.popup(childFragmentManager)
    }

    fun showSendGiftBottomSheet() {
        val destinationFragment = SendGiftBottomSheet()
        val params = Bundle().apply {
            // -1 means there is no target profile; the name may be null.
            putInt("keyDatingProfileId", targetProfile?.id ?: -1)
            putString("keyProfileName", targetProfile?.name)
        }

        // if intimacy value hasn't loaded yet, collect it here
        if (viewModel.intimacyValue.value == null) {
            // Waits for the first non-null intimacy value before opening the sheet. If the
            // lifecycle ends first, the coroutine is cancelled and nothing opens.
            lifecycleScope.launch {
                launch {
                    viewModel.intimacyValue.filterNotNull().first().let {
                        params.putFloat("keyIntimacyValue", it)
                        destinationFragment.popup(childFragmentManager, params)
                    }
                }
            }
        } else {
            // Falls back to 0f if the value is null on this read.
            params.putFloat("keyIntimacyValue", viewModel.intimacyValue.value ?: 0f)
            destinationFragment.popup(childFragmentManager, params)
        }
    }

    fun showFriendRequestNotAvailableDialog() {
        val binding = DialogFriendRequestNotAvailableBinding.inflate(layoutInflater, null, false)
        val dialog = AlertDialog.Builder(requireContext()).setView(binding.root).setCancelable(true).create()
        val popupDialog = with(DialogUtils) { (dialog).popup() }

        // Read once when the dialog is built, then passed to the membership paywall as the target
        // plan.
        val productId = BillingClientLifecycle.getInstance(binding.root.context).premiumProductId
        binding.btnGetMembership.setOnClickListener {
            presentPaywall(
                "dating_friend_request_not_available_dialog",
                tag = TAG,
                targetPlanProductId = productId,
                defaultPaywallType = "commonPaywall"
            )
            popupDialog.dismiss()
        }

        // The points requirement shown here is the fixed string "20".
        binding.intimacyRequirementTextView.text = getString(R.string.X_or_more_points, "20")

        binding.btnSendGift.setOnClickListener {
            // The gift sheet opens in this fragment's childFragmentManager, then the dialog
            // closes.
            showSendGiftBottomSheet()
            popupDialog.dismiss()
        }
    }

    fun dismissDatingProfile() {
        // Hides the sheet through its behavior rather than calling dismiss(); nothing happens when
        // behavior is null.
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Estimates in pixels how far the sheet has moved down from fully expanded, by scaling screen
     * height minus peek height by 1 - slideOffset. Example: a 2400 px screen and an 800 px peek
     * give 1600; offset 0.5 gives 800, offset 1 gives 0. Returns 0 without a behavior.
     */
    val screenPositionOffsetY: Float
        get() {
            val behavior = behavior ?: return 0f

            // Calculate the height of the part that is not visible to the user
            val peekHeight = behavior.peekHeight

            // Calculate the full offset when not visible to the user
            val bottomSheetHiddenOffset = (resources.displayMetrics.heightPixels - peekHeight).toFloat()

            return (1 - behavior.calculateSlideOffset()) * bottomSheetHiddenOffset
        }

    /**
     * False when there are no arguments or the flag is absent.
     */
    private fun isFromChatroom() = arguments?.getBoolean("isFromChatroom", false) ?: false

    /**
     * Read from the arguments on every access, so each use parses the parcelable again. Null when
     * there are no arguments or no "shortProfile" entry.
     */
    val targetProfile: ShortProfile?
        get() = arguments?.let { BundleCompat.getParcelable(it, "shortProfile", ShortProfile::class.java) }

    fun toChatRoom() {
        // Nothing happens without a target profile.
        val targetProfile = targetProfile ?: return

        // Registered before the chat room opens, so its "keyFocusAgentUid" result is caught here.
        // This sheet then passes that uid to its parent under "childBottomSheetDismiss" and clears
        // the stacked sheets.
        childFragmentManager.setFragmentResultListener(
            "requestKeyChatRoom", viewLifecycleOwner
        ) { _, result ->
            if (result.containsKey("keyFocusAgentUid")) {
                setFragmentResult(
                    "childBottomSheetDismiss", bundleOf(
                        "keyFocusAgentUid" to result.getInt("keyFocusAgentUid")
                    )
                )
                bottomSheetTask?.removeAll()
            }
        }

        // When opened from a chat room, the sheet just closes instead of stacking another chat
        // room on top.
        if (isFromChatroom()) {
            dismiss()
        } else {
            val fragment = ChatRoomFragment()

            val params = Bundle().apply {
                putParcelable(
                    "roomArgs", ChatRoomArgs(
                        "pm", null, targetProfile.name,
                        RoomMemberProp(
                            targetProfile.name, targetProfile.id, targetProfile.picture_url
                        )
                    )
                )
                putBoolean("isFromDatingProfile", true)
            }

            fragment.popup(childFragmentManager, params)
        }
    }

    fun locateAndDismiss() {
        // Sends the target's id up to the parent as the uid to focus on, then clears the stacked
        // sheets through bottomSheetTask.
        val targetProfile = targetProfile ?: return
        setFragmentResult(
            "childBottomSheetDismiss", bundleOf(
                "keyFocusAgentUid" to targetProfile.id
            )
        )
        bottomSheetTask?.removeAll()
    }

    companion object {
        private const val TAG = "DatingProfileBottomSheet"
    }
}

/** Grows the top padding up to [verticalDistance] as the sheet slides to the top of the screen. */
private class BehaviorCallback(
    private val binding: BottomSheetDatingProfileBinding,
    private val verticalDistance: Int,
) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * State changes need no handling; only the slide position matters.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // slideOffset drops below 0 between collapsed and hidden, and the clamp keeps the height
        // from going negative. Example: a 96 px distance at offset 0.5 gives 48 px.
        binding.topPaddingView.updateLayoutParams { height = (verticalDistance * slideOffset.coerceIn(0f, 1f)).toInt() }
    }
}
