/*
 * Shows one user's profile in a bottom sheet: header, badges, status, action buttons and a single
 * list of the view-history and pops, your-world and timeline sections. The profile comes from the
 * fragment arguments. onCreateView calls bindState, which splits the work by own profile versus
 * other user and by simple mode. Data arrives through ProfileViewModel, TimelineViewModel and
 * helper observers and collectors. Clicks open child sheets, sibling popups or navigation
 * destinations. MainActivity's stackable sheet task removes this user's page or closes every sheet
 * after a block, an unfriend or a marker focus.
 */
package com.drasaren.tomodoko.ui.profile

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.databinding.ButtonUnfriendBinding
import com.drasaren.tomodoko.databinding.DialogSmsVerifiedBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.ui.profile.status.EditStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusFlowFragment
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.chat.room.SheetActionLambda
import com.drasaren.tomodoko.ui.contacts.ContactorFlowFragment
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.profile.adapter.LocationViewHolder
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.adapter.TimelineItemCallback
import com.drasaren.tomodoko.ui.profile.adapter.ViewHistoryAndPopsAdapter
import com.drasaren.tomodoko.ui.profile.adapter.YourWorldAdapter
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.ui.profile.turtorial.TimelineTutorial
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryOptInFragment
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingBottomSheet
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefitDetailAdapter
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.checkInterstitialRewardedAd
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.ui.profile.timeline.tag.KEY_TIMELINE_LOCATION
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.separateStrings
import com.drasaren.tomodoko.utility.setLoadMoreListener
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Same literal as the argument key that targetProfile reads. Changing one without the other leaves
 * the sheet with no profile.
 */
const val KEY_SHORT_PROFILE = "shortProfile"

/**
 * Same literal as the argument key that isSimpleMode reads.
 */
const val KEY_IS_SIMPLE_MODE = "isSimpleMode"

@Suppress("TooManyFunctions", "LongMethod")
class ProfileBottomSheet : BaseBottomSheetDialog() {

    enum class ActionType {
        VIEW_PROFILE, SEND_FRIEND_REQUEST, BLOCK_USER, UNFRIEND
    }

    companion object {
        @JvmStatic fun dismissSmsDialog(dialog: AlertDialog, view: View) = dialog.dismiss()
        private const val TAG = "ProfileBottomSheet"
        /**
         * Parameter name and values for the bff_timeline event, telling whether the timeline
         * viewed is the user's own or a friend's.
         */
        private const val TARGET = "target"
        private const val TARGET_FRIEND = "friend"
        private const val TARGET_SELF = "self"
    }

    /**
     * Scoped to the activity, so the rewarded-video state is shared with other fragments of the
     * same activity. It is assigned in onCreateView.
     */
    lateinit var adViewModel: AdViewModel

    /**
     * Keeps the lambda handed to ACPSManager, so onDestroy can tell whether the manager still
     * holds this sheet's callback.
     */
    private var timelineRewardVideoCallback: (() -> Unit)? = null

    /**
     * The factory wraps a ProfileViewModel built from the targetProfile read at the first access.
     * Later argument changes do not reach it.
     */
    val viewModel: ProfileViewModel by viewModels { BaseViewModelFactory(ProfileViewModel(requireActivity().application, targetProfile)) }
    val timelineViewModel: TimelineViewModel by viewModels(factoryProducer = TimelineViewModelFactoryProvider(this))

    /**
     * Casts the base class's mBinding. It throws if read before onCreateView assigns it.
     */
    private val binding get() = mBinding as BottomSheetProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Also requires a non-null profile that reports itself as the user's own. Only then does
        // the sheet open fully expanded.
        if (SharedPrefUtils.getShouldShowTimelineTutorial() && targetProfile?.isSelf() == true)
            defaultBehaviorState = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BottomSheetProfileBinding.inflate(inflater, container, false)
        // Tied to the activity, not the fragment, so it outlives this sheet.
        adViewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        // Null when the host is not MainActivity. Every later use goes through ?. so those steps
        // are then skipped.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        bindState(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tag the views with the id of the shown user
        binding.root.tag = targetProfile?.id
        designBottomSheet?.tag = targetProfile?.id
    }

    override fun onDestroy() {
        // Compares by identity. Another sheet may have registered its own callback on the shared
        // manager since, and that one must not be cleared.
        val callback = timelineRewardVideoCallback
        if (callback != null && acpsManager.onTimelineRewardVideo === callback) {
            acpsManager.onTimelineRewardVideo = null
        }
        timelineRewardVideoCallback = null
        super.onDestroy()
    }

    private fun bindState(binding: BottomSheetProfileBinding) {
        // Without a profile argument, nothing below runs: no views are filled, no listeners are
        // set and nothing is loaded.
        val currentTargetProfile = targetProfile ?: return
        // Own-profile check against the stored user id. The rest of this method and its helpers
        // rely on this flag.
        val isSelf: Boolean = currentTargetProfile.id == SharedPrefUtils.getUID()
        bindProfile(binding, currentTargetProfile, isSelf)
        bindList(binding, currentTargetProfile, isSelf)
        // The base class's behavior may be null. bindBottomSheetBehavior then does nothing.
        bindBottomSheetBehavior(binding, behavior)
        bindPersonalStatus(binding, isSelf, currentTargetProfile, isSimpleMode)

        // Only another user's profile triggers the interstitial check. It also watches block and
        // unfriend results, and each one removes that user's page from the sheet stack.
        if (isSelf) viewModel.updatePYMK()
        else {
            checkInterstitialRewardedAd("friend_profile_showing")
            viewModel.blockUserResult.observe(viewLifecycleOwner) {
                bottomSheetTask?.removeProfilePage(currentTargetProfile.id)
            }
            viewModel.deleteFriendResult.observe(viewLifecycleOwner) {
                bottomSheetTask?.removeProfilePage(currentTargetProfile.id)
            }
        }

        // observeOnce binds the action buttons a single time. isFriend is true only when the first
        // friends list is non-null and holds this profile's id, and later list changes do not
        // rebind.
        viewModel.friendsWithStatus.observeOnce(viewLifecycleOwner) {
            bindActions(binding, currentTargetProfile, isSelf, isSimpleMode, it?.any { agent -> agent.profile.id == currentTargetProfile.id } == true)
        }
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            showLoading(it)
        }
        // When a child sheet reports that it was dismissed, the keyboard is hidden.
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss",
            viewLifecycleOwner
        ) { _, _ -> binding.root.hideSoftKeyboard() }
    }

    private fun bindProfile(
        binding: BottomSheetProfileBinding,
        shortProfile: ShortProfile,
        isSelf: Boolean
    ) {
        setProfileInfo(binding, shortProfile, isSelf)

        // Both events go to ProfileEventHandler, each with its own integer argument.
        viewModel.unblockCheckAgent.observe(viewLifecycleOwner, ProfileEventHandler(this, 0))
        viewModel.invitationSendingResult.observe(viewLifecycleOwner, ProfileEventHandler(this, 1))

        // On the user's own profile, the name follows live user data, and the title and picture
        // open their editors. On anyone else's, the picture focuses that friend on the map.
        if (isSelf) {
            viewModel.userProperty.observe(viewLifecycleOwner) { user ->
                binding.titleTextView.text = user?.name.toString()
            }

            viewModel.picEditEvent.observe(viewLifecycleOwner) {
                // The spinner is visible only while the event is START. Any other event hides it.
                binding.profilePictureLoadingProgress.isVisible = it == PicEditEvent.START
            }

            binding.titleTextView.setOnSingleClickListener {
                findNavController().navigate(R.id.editConnectedAccountControllerFragment)
            }
            binding.profilePicture.setOnSingleClickListener {
                findNavController().navigate(R.id.editProfilePictureController3Fragment)
            }
        } else {
            binding.profilePicture.setOnSingleClickListener { focusFriendMarker(shortProfile.id) }
        }
    }

    fun bindActions(
        binding: BottomSheetProfileBinding,
        shortProfile: ShortProfile,
        isSelf: Boolean,
        isSimpleMode: Boolean,
        isFriend: Boolean
    ) {
        // Friend actions need full mode, an existing friendship and someone else's profile. In
        // simple mode, on a non-friend or on the user's own profile they are all hidden.
        val isShowFriendActionButtons = !isSimpleMode && isFriend && !isSelf
        binding.btnNotification.isVisible = isShowFriendActionButtons
        binding.btnFriend.isVisible = isShowFriendActionButtons
        binding.btnMore.isVisible = isShowFriendActionButtons
        // Settings depends only on the own-profile flag, so it shows even in simple mode.
        binding.btnSetting.isVisible = isSelf
        binding.mockMessageInputField.isVisible = isShowFriendActionButtons
        // Simple mode hands the info block to setTopPadding, and full mode hands it the actions
        // row.
        setTopPadding(if (isSimpleMode) binding.agentInfo else binding.actionsLayout)

        binding.btnNotification.setOnSingleClickListener { toDetailSettingPage(shortProfile) }
        binding.btnFriend.setOnSingleClickListener {
            // btnFriend is only visible on someone else's profile. The check keeps a click from
            // focusing the user's own marker.
            if (!isSelf) focusFriendMarker(shortProfile.id)
        }
        binding.btnSetting.setOnSingleClickListener { findNavController().navigate(R.id.settingFragment) }
        binding.btnMore.setOnSingleClickListener { showDeleteFriendPopupWindow(binding, shortProfile) }
        binding.btnClose.setOnSingleClickListener { dismiss() }
        // The localized template receives the profile name, which may be null.
        binding.sendMessageTextView.text = String.format(
            binding.sendMessageTextView.context.getString(R.string.profile_message_send_message_to),
            shortProfile.name
        )
        binding.mockMessageInputField.setOnSingleClickListener { toChatRoomPage(shortProfile) }
    }

    private fun bindPersonalStatus(
        binding: BottomSheetProfileBinding,
        isSelf: Boolean,
        shortProfile: ShortProfile,
        isSimpleMode: Boolean
    ) {
        // On the user's own profile the status has no drawables and is redrawn by StatusUiUpdater.
        // A friend's status is observed in a coroutine, and tapping it opens the chat.
        if (isSelf) {
            binding.statusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            viewModel.selfPersonalStatus.observe(viewLifecycleOwner, StatusUiUpdater(this, binding))
        } else {
            if (isSimpleMode) {
                binding.statusLayout.isVisible = false
                // Returning here skips both the click listener and the friend-status observer.
                return
            }
            binding.statusLayout.setOnSingleClickListener { toChatRoomPage(shortProfile) }
            // Launched in the fragment's lifecycleScope rather than the view's.
            lifecycleScope.launch { FriendAgentStatusObserver(this@ProfileBottomSheet, binding).observe() }
        }
    }

    /**
     * Without a status the status flow starts; an existing one opens the editor.
     */
    fun showCustomizeStatusSheet(status: PersonalStatus?) {
        if (status == null) StatusFlowFragment().popup(childFragmentManager)
        else EditStatusFragment().popup(childFragmentManager)
    }

    private fun bindList(
        binding: BottomSheetProfileBinding,
        shortProfile: ShortProfile,
        isSelf: Boolean
    ) {
        // Three adapters are concatenated in a fixed order. The first two only receive data on the
        // user's own profile, because bindYourWorld and bindViewHistoryAndPops run only then.
        val yourWorldAdapter = YourWorldAdapter { onYourWorldLayoutClicked() }
        val viewHistoryAndPopsAdapter = ViewHistoryAndPopsAdapter(
            this::onViewHistoryClicked,
            this::onPopsClicked,
            SheetActionLambda(isSelf, this, shortProfile, 3)
        )
        val timelineAdapter = TimelineAdapter(
            if (SharedPrefUtils.getShouldShowTimelineTutorial()) TimelineTutorial() else null,
            object : TimelineItemCallback {
                // Friend filtering has no effect on this sheet.
                override fun onFriendFilter() {}

                override fun onSubscribe() {
                    checkPaywall()
                }

                override fun onMessageClick(data: Timeline) {
                    onTimelineMessageClick(data)
                }

                override fun onHeartClick(data: Timeline) {
                    onTimelineHeartClick(data)
                }

                override fun onHeartAmountClick(data: Timeline) {
                    onTimelineHeartAmountClick(data)
                }

                override fun showPrivacySetting() {
                    showPrivacySettingBottomSheet()
                }

                override fun onLocationTag(timelineId: String?, data: Bundle) {
                    // Past the tag limit, a non-member sees the rewarded-video dialog instead, and
                    // navigation is skipped.
                    if (isShowLocationTagsRewardedVideo()) return
                    // Records which post is being edited before leaving, so the result can be
                    // matched to that post.
                    timelineViewModel.timelineEditManager.selectedTimelineIdListener(timelineId)
                    // Waits until the fragment is resumed before navigating. launchSingleTop keeps
                    // repeated taps from stacking the search destination.
                    lifecycleScope.launchWhenResumed { findNavController().navigate(R.id.action_search_stay, data, navOptions { launchSingleTop = true }) }
                }

                override fun onLocationTagPage(data: TimelineEditData) {
                    toLocationTagPage(binding, data)
                }

                override fun onSpecialPlace(
                    timelineId: String?,
                    data: SpecialPlaceEditArgs,
                    isAdd: Boolean
                ) {
                    // Only adding a place is gated by the rewarded-video check. Editing an
                    // existing place goes straight to the editor.
                    if (isAdd && isShowSpecialPlaceRewardedVideo(binding)) return
                    // copy leaves the caller's args unchanged and only swaps in the TIMELINE
                    // navigation type.
                    val args = data.copy(navigationType = NavigationType.TIMELINE)
                    timelineViewModel.timelineEditManager.selectedTimelineIdListener(timelineId)
                    SpecialPlaceEditPageCollectionFragment()
                        .popup(childFragmentManager, bundleOf("specialPlaceEditArgs" to args))
                }

                override fun onProfilePage(profile: ShortProfile) {
                    showProfileBottomSheet(childFragmentManager, profile)
                }
            }
        )
        binding.recyclerView.apply {
            // Position 0 belongs to the view-history and pops section, which the special-place
            // dialog's scroll-to-top relies on.
            adapter = ConcatAdapter(
                viewHistoryAndPopsAdapter, yourWorldAdapter, timelineAdapter
            )
            // With no item animator, list updates apply without change animations.
            itemAnimator = null
        }

        if (isSelf) {
            bindYourWorld(yourWorldAdapter)
            bindViewHistoryAndPops(viewHistoryAndPopsAdapter)
        }

        // The timeline is bound for every profile, own or not. In simple mode it holds only the
        // join date.
        bindTimeline(binding, timelineAdapter, shortProfile, isSimpleMode)
    }

    private fun bindTimeline(
        binding: BottomSheetProfileBinding,
        adapter: TimelineAdapter,
        shortProfile: ShortProfile,
        isSimpleMode: Boolean
    ) {
        // Timeline tutorial if necessary
        if (SharedPrefUtils.getShouldShowTimelineTutorial()) {
            adapter.tutorial?.let { tutorial ->
                tutorial.onScroll = {
                    binding.recyclerView.scrollToPosition(it)
                    tutorial.onScrollFinished(true)
                }
                // Expands the sheet first, so the tutorial is shown over a fully open sheet.
                tutorial.onShow = {
                    // Expand the profile sheet if necessary
                    if (behavior?.state != BottomSheetBehavior.STATE_EXPANDED)
                        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    TimelineTutorialShower(this, tutorial, binding)(it)
                }
            }
        }

        // TimelineFlowCollector is constructed inside the fragment-scoped coroutine.
        lifecycleScope.launch { TimelineFlowCollector(this@ProfileBottomSheet, shortProfile, adapter) }

        // The full timeline needs full mode and the feature switch. Otherwise the list gets only a
        // join-date item.
        if (!isSimpleMode && ToMoConfig.TIMELINE_ENABLED) {
            context?.logEvent(
                "bff_timeline",
                bundleOf(TARGET to if (shortProfile.isSelf()) TARGET_SELF else TARGET_FRIEND)
            )
            // Remove the profile page of a user blocked from a post
            childFragmentManager.setFragmentResultListener(
                "updatePost",
                viewLifecycleOwner
            ) { _, result ->
                if (result.getBoolean("blockPostUser")) {
                    // BundleCompat reads the parcelable the same way on every API level. A missing
                    // profile is ignored.
                    BundleCompat.getParcelable(result, "profile", ShortProfile::class.java)?.let {
                        bottomSheetTask?.removeProfilePage(it.id)
                    }
                }
            }
            // Shared manager instance, so posts made from any screen reach this sheet.
            val timelinePostManager = TimelinePostManager.getInstance()
            lifecycleScope.launch {
                timelinePostManager.postResult.collectLatest {
                    // A null result is ignored. Any other value reloads the current profile's
                    // timeline, and collectLatest cancels a reload still running when a newer
                    // result arrives.
                    it ?: return@collectLatest
                    targetProfile?.let { profile -> timelineViewModel.getTimelineList(profile.id) }
                }
            }

            // Each load-more request calls the same getTimelineList(id) as the first load.
            binding.recyclerView.setLoadMoreListener {
                timelineViewModel.getTimelineList(shortProfile.id)
            }

            // Clear location view holders upon recycling
            binding.recyclerView.addRecyclerListener {
                (it as? LocationViewHolder)?.clearView()
            }

            // The first load is requested after the listeners above are registered.
            timelineViewModel.getTimelineList(shortProfile.id)
        } else {
            // The list is replaced by exactly one item carrying the profile's created_at.
            adapter.submitList(
                mutableListOf<TimelineUiModel>().apply {
                    add(TimelineUiModel.JoinDateItem(shortProfile.created_at))
                }
            )
        }
    }

    private fun bindViewHistoryAndPops(adapter: ViewHistoryAndPopsAdapter) {
        // The collector is launched before the refresh is requested, so the refreshed summary is
        // collected.
        lifecycleScope.launch { ViewHistoryAndPopsFlowCollector(this@ProfileBottomSheet, adapter) }
        viewModel.updateViewHistorySummary()
    }

    private fun bindYourWorld(adapter: YourWorldAdapter) {
        lifecycleScope.launch { YourWorldFlowCollector(this@ProfileBottomSheet, adapter) }
        // Same order as above: the collector is started first, then the locations are requested.
        viewModel.getALLUserLocations()
    }

    fun bindBottomSheetBehavior(
        binding: BottomSheetProfileBinding,
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
    ) {
        // Without a behavior the button keeps the margin from its layout file.
        if (bottomSheetBehavior == null) return
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The margin is the sheet's bottom scaled by the slide offset, minus its top, plus
                // 36 dp.
                val newBottomMarginInPixel =
                    (bottomSheet.bottom * slideOffset).toInt() - bottomSheet.top + requireContext().convertDpToPx(
                        36f
                    )
                (binding.btnSendFriendRequest.layoutParams as ConstraintLayout.LayoutParams)
                    .also {
                        it.bottomMargin = newBottomMarginInPixel
                        // Assigning layoutParams back makes the view request a new layout.
                        // Mutating the object alone would not.
                        binding.btnSendFriendRequest.layoutParams = it
                    }
            }
        })

        binding.btnSendFriendRequest.apply {
            // post defers the work until the view is laid out, so root.height is measured. With a
            // root of 1500 px and a peek of 600 px, the margin is 900 px plus 36 dp.
            post {
                val params = layoutParams as ConstraintLayout.LayoutParams
                val hiddenHeight = this@ProfileBottomSheet.binding.root.height - bottomSheetBehavior.peekHeight
                params.bottomMargin = context.convertDpToPx(36f) + hiddenHeight
                layoutParams = params
            }
        }
    }

    private fun checkPaywall() {
        // Shows the paywall, then registers onTimelineRewardVideo with ACPSManager. The same
        // lambda is stored so onDestroy can unregister it.
        presentPaywall("timeline_unlock", tag = TAG, defaultPaywallType = "commonPaywall")
        val callback = { onTimelineRewardVideo() }
        timelineRewardVideoCallback = callback
        acpsManager.onTimelineRewardVideo = callback
    }

    /**
     * Returns DialogUtils' answer, and true stops the add. The landmark list is passed as
     * currently held, which can be null.
     */
    private fun isShowSpecialPlaceRewardedVideo(binding: BottomSheetProfileBinding) =
        with(DialogUtils) { isShowSpecialPlaceRewardedVideoAndAboutMember(
            viewModel.specialLandmarkList.value,
            null,
            { checkPaywall() },
            { binding.recyclerView.scrollToPosition(0) }
        ) }

    private fun isShowLocationTagsRewardedVideo(): Boolean {
        // The gate applies only once the stored tag count has hit its limit. A missing membership
        // counts as a non-member.
        if (SharedPrefUtils.isTimelineLocationTagsCountReachedTheLimit()) {
            val membership = viewModel.membership.value
            if (membership == null || !membership.isMember()) {
                with(DialogUtils) {
                    showRewardedVideoAndAboutMemberDialog(
                        title = getString(R.string.rewarded_video_limit_title),
                        subtitle = getString(R.string.rewarded_video_limit_description),
                        imageResource = R.drawable.ic_upgrade_diamond,
                        btnAboutMemberText = getString(R.string.about_membership),
                        rewardedVideoEvent = { showTimelineRewardVideo() },
                        aboutMemberEvent = { checkPaywall() }
                    )
                }
                return true
            }
        }
        return false
    }

    /**
     * A watched video resets the daily location-tag count; without a loaded video only a
     * loading message is shown.
     */
    private fun showTimelineRewardVideo() {
        // Only resets the count on the completion callback passed to the ad.
        if (adViewModel.isGeneralRewardedVideoReady()) {
            adViewModel.showGeneralRewardedVideo { SharedPrefUtils.setTimelineLocationTagsCount(0) }
        } else {
            with(DialogUtils) { showDialog(getString(R.string.dialog_message_loading_ad)) }
        }
    }

    /**
     * A non-cancelable dialog whose only button starts the reward video.
     */
    fun onTimelineRewardVideo() {
        with(DialogUtils) {
            showDialogWithOptions(
                getString(R.string.edit_bottom_sheet_en_title_1),
                isCancelable = false,
                positiveBtnEvent = { showTimelineRewardVideo() },
                positiveBtnText = getString(R.string.edit_bottom_sheet_watch_rewarded_video_btn_text)
            )
        }
    }

    fun onPopsClicked() {
        context?.logEvent("bff_profile_click_pops")

        // Shown on parentFragmentManager, so it sits beside this sheet rather than inside it.
        PopsFragment()
            .popup(parentFragmentManager)
    }

    private fun onTimelineMessageClick(data: Timeline) {
        // Defers the comment popup until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            TimelineCommentPopupAction(this@ProfileBottomSheet, data)
        }
    }

    private fun onTimelineHeartAmountClick(data: Timeline) {
        lifecycleScope.launchWhenResumed {
            TimelineLikeListPopupAction(this@ProfileBottomSheet, data)
        }
    }

    private fun onTimelineHeartClick(data: Timeline) {
        // Logs the like before handing it to the view model.
        context?.logEvent("bff_feed_like", bundleOf("source" to "timeline"))
        timelineViewModel.onHeartClick(data)
    }

    fun onViewHistoryClicked(isOptIn: Boolean) {
        context?.logEvent("bff_profile_click_viewhistory")

        // Users who have opted in get an extra analytics event and the history screen. Others get
        // the opt-in screen.
        if (isOptIn) {
            context?.logToAnalytics("click_view_history")
            ViewHistoryFragment()
                .popup(parentFragmentManager)
        } else {
            ViewHistoryOptInFragment()
                .popup(parentFragmentManager)
        }
    }

    fun onYourWorldLayoutClicked() {
        // Skips navigation once the parent manager has saved its state, when fragment transactions
        // are not allowed.
        if (parentFragmentManager.isStateSaved) return
        findNavController().navigate(
            MainGraphDirections.actionGlobalToFootprintFragment(
                ViewTypeEnum.YOUR_WORLD.ordinal,
                null
            )
        )
    }

    @SuppressLint("SetTextI18n")
    fun setProfileInfo(binding: BottomSheetProfileBinding, profile: ShortProfile, isSelf: Boolean) {
        // Both callbacks hide the spinner, so it goes away however the picture load ends.
        binding.profilePicture.setShortProfile(
            profile,
            { binding.profilePictureLoadingProgress.isVisible = false },
            { binding.profilePictureLoadingProgress.isVisible = false }
        )
        // With no picture URL the spinner is hidden here directly.
        if (profile.picture_url.isNullOrEmpty()) {
            binding.profilePictureLoadingProgress.isVisible = false
        }

        binding.titleTextView.apply {
            text = profile.name.toString()
            // Leaves 184 dp for the surrounding views. A 1080 px screen at 3 px per dp leaves 1080
            // − 552 = 528 px for the name.
            maxWidth = resources.displayMetrics.widthPixels - context.convertDpToPx(184f)
        }

        val handle = profile.handle ?: ""
        binding.handleTextView.apply {
            text = getString(R.string.profile_handle_label) + "\uff1a" + handle
            // INVISIBLE keeps the row's space when there is no handle.
            visibility = if (handle.isEmpty()) View.INVISIBLE else View.VISIBLE
            setOnSingleClickListener {
                // Copies the raw handle, without the label, to the clipboard.
                requireContext().getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText(null, profile.handle))
            }
        }

        // The user's own profile shows their real membership. Other profiles show the membership
        // they chose to display.
        val membershipId = if (isSelf) profile.membership?.id else profile.displaying_membership?.id
        val badgeMembership = binding.badgeMembership
        // Only PREMIUM and PLUS map to a badge. Any other id, or null, hides it.
        val hasMembershipBadge = when (membershipId) {
            MembershipType.PREMIUM.type -> {
                badgeMembership.setImageResource(R.drawable.ic_badge_premium)
                true
            }
            MembershipType.PLUS.type -> {
                badgeMembership.setImageResource(R.drawable.ic_badge_plus)
                true
            }
            else -> false
        }
        badgeMembership.isVisible = hasMembershipBadge

        binding.badgeSmsVerified.apply {
            // Both the phone flag and the feature switch must be on.
            isVisible = profile.is_phone_verified == true && ToMoConfig.IS_SMS_VERIFIER_ENABLED
            // A missing name is passed as an empty string.
            setOnClickListener { showSmsVerifiedDialog(profile.name ?: "") }
        }
    }

    fun showBlockedReminderDialog(profile: AgentProfile) {
        // Unblocks only if the user confirms the reminder dialog.
        DialogUtils.showUserBlockedReminderDialog(requireContext()) {
            viewModel.unblockUser(profile.id)
        }
    }

    private fun showDeleteCheckDialog(shortProfile: ShortProfile) {
        with(DialogUtils) {
            (this@ProfileBottomSheet as Fragment).showDeleteCheckDialog(shortProfile) {
                viewModel.deleteFriend(shortProfile.id)
            }
        }
    }

    fun showDeleteFriendPopupWindow(binding: BottomSheetProfileBinding, profile: ShortProfile) {
        val context = this.binding.root.context
        val popupWindow = PopupWindow(context)
        // Inflated against the root for its layout params but not attached, because it becomes the
        // popup's content.
        val popupView = ButtonUnfriendBinding.inflate(LayoutInflater.from(context), this.binding.root, false)

        popupView.btnDelete.setOnClickListener {
            showDeleteCheckDialog(profile)
            popupWindow.dismiss()
        }

        popupView.btnBlock.setOnClickListener {
            openBlockCheckDialog(profile)
            popupWindow.dismiss()
        }

        val view = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(ContextCompat.getColor(context, R.color.overlay_popup_layer_background_color))
        }
        // A full-screen overlay popup from DatingMapTutorial's extension. The menu's dismiss
        // listener closes it too, so both go together.
        val mPopupWindow = with(DatingMapTutorial) { view.getPopupWindow(binding.root) }

        popupWindow.apply {
            contentView = popupView.root
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            // Focusable lets the back key and outside taps dismiss the menu.
            isFocusable = true
            setBackgroundDrawable(null)
            setOnDismissListener {
                mPopupWindow.dismiss()
            }
        }

        // The popup is measured before showing, so its width is known for the offset.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // A negative x offset aligns the popup's right edge with the button's. For a 400 px menu
        // and a 120 px button the offset is −280.
        popupWindow.showAsDropDown(
            binding.btnMore,
            -(popupWindow.contentView.measuredWidth - binding.btnMore.measuredWidth),
            0
        )
    }

    fun toLocationTagPage(
        binding: BottomSheetProfileBinding,
        data: TimelineEditData,
    ) {
        data.run {
            // return leaves toLocationTagPage itself, because run is inline.
            if (location.showLocationTagPage.not()) return
        }
        lifecycleScope.launchWhenResumed {
            TimelineLocationTagFragment().popup(childFragmentManager, bundleOf(KEY_TIMELINE_LOCATION to data))
        }
    }

    fun toChatRoomPage(selectedProfile: ShortProfile) {
        // Registered again on every call, replacing any earlier listener for this key.
        childFragmentManager.setFragmentResultListener(
            "requestKeyChatRoom",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.containsKey("keyFocusAgentUid")) {
                setFragmentResult(
                    "childBottomSheetDismiss",
                    bundleOf("keyFocusAgentUid" to bundle.getInt("keyFocusAgentUid"))
                )
                bottomSheetTask?.removeAll()
            }
        }

        // Opened from a chat room, the sheet just closes and returns there instead of opening a
        // second chat room.
        if (isFromChatroom)
            dismiss()
        else {
            ChatRoomFragment()
                .popup(
                    childFragmentManager,
                    bundleOf(
                        "roomArgs" to ChatRoomArgs(
                            "pm",
                            null,
                            selectedProfile.name,
                            RoomMemberProp(
                                selectedProfile.name,
                                selectedProfile.id,
                                selectedProfile.picture_url,
                            )
                        )
                    )
                )
        }
    }

    fun toDetailSettingPage(selectedProfile: ShortProfile) {
        InstantNotificationSettingBottomSheet()
            .popup(
                childFragmentManager,
                Bundle().apply { putParcelable("profile", selectedProfile) }
            )
    }

    private fun showSmsVerifiedDialog(username: String) {
        val context = context ?: return
        // A missing user counts as verified and a missing membership as PREMIUM, which gives the
        // plain accept button.
        val isVerified = viewModel.userProperty.value?.isPhoneVerified ?: true
        val memberFeature = viewModel.membership.value?.id ?: MembershipType.PREMIUM.type
        val binding = DialogSmsVerifiedBinding.inflate(layoutInflater, null, false)
        // DialogUtils' popup extension shows the built dialog and returns it for the buttons
        // below.
        val dialog = with(DialogUtils) { (AlertDialog.Builder(context)
                .setView(binding.root)
                .setCancelable(false)
                .create()).popup() }
        this.context?.logToAnalytics("show_sms_dialog_from_profile")
        // The description is split on newlines into the bullet items of the list.
        val bullPoints = getString(R.string.sms_verified_member_description).separateStrings("\n", "\u30fb")
        val simpleAdapter = MembershipBenefitDetailAdapter().apply { submitList(bullPoints) }
        binding.run {
            titleTextView.text = getString(R.string.sms_dialog_title_in_profile, username)
            recyclerView.apply { adapter = simpleAdapter; itemAnimator = null }
            // Verified PREMIUM gets accept, any other verified user gets cancel, and unverified
            // users get about membership.
            btnOk.text = when {
                isVerified && memberFeature == MembershipType.PREMIUM.type -> getString(R.string.accept)
                isVerified -> getString(R.string.cancel)
                else -> getString(R.string.about_membership)
            }
            btnOk.setOnClickListener {
                // No membership opens the paywall, even when verified. Otherwise an unverified
                // user starts the contacts flow. The dialog closes in every case.
                when {
                    memberFeature == MembershipType.NONE.type -> presentPaywall("profile_sms", tag = "SmsDialogWithLearnMore", defaultPaywallType = "commonPaywall")
                    !isVerified -> ContactorFlowFragment().popup(parentFragmentManager)
                }
                dialog.dismiss()
            }
            btnClose.apply {
                // Close is hidden only for verified PREMIUM, where the OK button already just
                // closes the dialog.
                isVisible = !(isVerified && memberFeature == MembershipType.PREMIUM.type)
                setOnClickListener { dialog.dismiss() }
            }
        }
    }

    private fun showPrivacySettingBottomSheet() {
        val sheet = PrivacySettingsBottomSheet()
        // A leaderboard setting change reloads the timeline of the profile shown.
        sheet.setOnLeaderboardSettingChangedListener {
            targetProfile?.let { timelineViewModel.getTimelineList(it.id) }
        }
        sheet.popup(childFragmentManager)
    }

    //region Utils
    private fun openBlockCheckDialog(shortProfile: ShortProfile) {
        DialogUtils.showBlockDialog(
            requireContext(),
            String.format(getString(R.string.block_user_title), shortProfile.name.orEmpty()),
            shortProfile.name,
            {
                // The block result observer in bindState also removes this user's page from the
                // stack.
                viewModel.blockUser(shortProfile.id)
                dismiss()
            }
        )
    }

    fun focusFriendMarker(friendId: Int) {
        // The parent receives the friend id to focus, and then every stacked sheet is removed.
        setFragmentResult(
            "childBottomSheetDismiss",
            bundleOf("keyFocusAgentUid" to friendId)
        )
        bottomSheetTask?.removeAll()
    }

    /**
     * Read from the arguments on each access. A missing bundle or key gives false.
     */
    val isSimpleMode: Boolean get() = arguments?.getBoolean("isSimpleMode", false) ?: false

    /**
     * Parsed from the arguments on each access. Null when the bundle or the key is missing.
     */
    val targetProfile: ShortProfile? get() = arguments?.run { BundleCompat.getParcelable(this, "shortProfile", ShortProfile::class.java) }

    private val isFromChatroom: Boolean get() = arguments?.getBoolean("isFromChatroom", false) ?: false

    /**
     * Looked up on each access with the application context. It throws if the fragment has no
     * activity.
     */
    val acpsManager: ACPSManager get() = ACPSManager.getInstance(requireActivity().applicationContext)

    /**
     * Builds a new text on each access. Only the first string gets the theme accent color; the
     * space and the second string keep the default color.
     */
    val addStatusText: SpannableStringBuilder
        get() = SpannableStringBuilder().apply {
            val youOrYourTextStr = getString(R.string.profile_add_status_you_or_your)
            append(youOrYourTextStr)
            setSpan(
                ForegroundColorSpan(requireContext().getColorFromTheme(R.attr.themeColorAccent)),
                0,
                youOrYourTextStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(" ")
            append(getString(R.string.profile_add_status_status))
        }
    //endregion
}
