/*
 * Shows one timeline entry opened from a notification, with its comments below it and an input
 * field for replying. bindList puts a single-entry TimelineAdapter and a TimelineCommentAdapter
 * into one ConcatAdapter, starts an observer for each, and then asks the view model to load the
 * entry for timelineId. bindState starts the error, loading and post-result observers and listens
 * for edited comments. onCreateView calls bindState, bindList and setupInputField in that order
 * before storing mBinding. Location tags and special-place edits first pass limit and membership
 * checks, which may open an ad or membership dialog instead.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelineNotificationTarget
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.profile.adapter.LocationViewHolder
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.adapter.TimelineCommentAdapter
import com.drasaren.tomodoko.ui.profile.adapter.TimelineItemCallback
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentEditBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SingleTimelineFragment : BaseOverlayFragment() {
    /**
     * The factory receives this fragment, so the view model is tied to this screen's arguments and
     * lifecycle.
     */
    val viewModel by viewModels<SingleTimelineViewModel>(factoryProducer = SingleTimelineViewModelFactory(this))
    /**
     * Shared post manager; its onUpdatePost is used to tell other timeline screens that a comment
     * was removed here.
     */
    val timelinePostManager = TimelinePostManager.getInstance()
    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so it is shared with other
     * fragments of the same activity; reading it before then throws.
     */
    lateinit var adViewModel: AdViewModel

    /**
     * Wires the list; the adapter callbacks send taps to the methods of this fragment.
     */
    private fun bindList(binding: FragmentSingleTimelineBinding) {
        // 通知使用的 TimelineAdapter, 不要開調整和隱私說明書功能
        val postAdapter = TimelineAdapter(tutorial = null, eventListener = object : TimelineItemCallback {
            // Friend filter, subscribe, privacy and message callbacks do nothing on this screen.
            override fun onFriendFilter() {
                // 不實作
            }

            // Stops when the limit dialog is shown; otherwise it records the tapped timeline id
            // and navigates in the overlay container.
            override fun onLocationTag(timelineId: String?, bundle: Bundle) {
                if (isShowLocationTagsRewardedVideo()) return

                viewModel.apply {
                    timelineEditManager.selectedTimelineIdListener.invoke(timelineId)
                }
                // Navigation waits until the fragment is resumed.
                lifecycleScope.launchWhenResumed {
                    SingleTimelineFragmentDirections.actionSingleTimelineToStaySearchPopup(bundle).let {
                        Navigation.findNavController(requireActivity(), R.id.fragment_overlay_container).navigate(it)
                    }
                }
            }

            override fun onLocationTagPage(data: TimelineEditData) {
                onTimelineLocationTag(data)
            }

            override fun onSubscribe() {
                // 不實作
            }

            override fun showPrivacySetting() {
                // 不實作
            }

            override fun onSpecialPlace(timelineId: String?, data: SpecialPlaceEditArgs, isAdd: Boolean) {
                // Only editing an existing place (isAdd false) is checked against the
                // special-place limit; adding skips the check.
                if (!isAdd && isShowSpecialPlaceRewardedVideo(binding)) return

                viewModel.apply {
                    timelineEditManager.selectedTimelineIdListener.invoke(timelineId)
                }
                // The copy marks the edit as coming from the timeline before it is handed to the
                // popup under "specialPlaceEditArgs".
                val newData = data.copy(navigationType = NavigationType.TIMELINE)
                SpecialPlaceEditPageCollectionFragment().popup(childFragmentManager, bundleOf("specialPlaceEditArgs" to newData))
            }

            override fun onProfilePage(profile: ShortProfile) {
                showProfilePage(binding, profile)
            }

            override fun onMessageClick(data: Timeline) {
                // 不實作
            }

            override fun onHeartClick(data: Timeline) {
                onTimelineHeartClick(data)
            }

            override fun onHeartAmountClick(data: Timeline) {
                onTimelineHeartAmountClick(data)
            }
        })

        // 貼文留言的 adapter
        val commentAdapter = TimelineCommentAdapter(
            { post: TimelinePost -> showProfilePage(binding, post.user_profile) },
            { post: TimelinePost -> onPostMoreClicked(post) }
        )

        // 將 TimelineAdapter 與 TimelineCommentAdapter 合併
        val concatAdapter = ConcatAdapter(postAdapter, commentAdapter)

        // 設定滾動清除回調，清除已離開螢幕的位置相關元件
        val recyclerListener = RecyclerView.RecyclerListener { holder ->
            (holder as? LocationViewHolder)?.clearView()
        }

        with(binding.recyclerView) {
            adapter = concatAdapter
            // Without an item animator, the list redraws changed rows at once.
            itemAnimator = null
            addRecyclerListener(recyclerListener)
            concatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // Scrolls only to a single item inserted after the top. For example, one new
                    // comment landing at position 4 scrolls there, while the first load at
                    // position 0 or a batch of several comments does not.
                    if (positionStart > 0 && itemCount == 1) {
                        binding.recyclerView.scrollToPosition(positionStart)
                    }
                }
            })
        }

        // The timeline item and its comments each go to their own adapter.
        lifecycleScope.launch { TimelineListObserver(this@SingleTimelineFragment, postAdapter)(this) }
        lifecycleScope.launch { TimelinePostsObserver(this@SingleTimelineFragment, commentAdapter)(this) }

        // If no notification target was passed, this asks for an empty id.
        viewModel.getTimeline(timelineId = timelineId)
    }

    private fun bindState(binding: FragmentSingleTimelineBinding) {
        lifecycleScope.launch { ApiErrorObserver(binding, this@SingleTimelineFragment)(this) }

        viewModel.isShowLoading
            .observe(viewLifecycleOwner) { isShowLoading ->
                (mBinding as? FragmentSingleTimelineBinding)?.let {
                    // Looks up mBinding when the value arrives instead of using the captured
                    // binding, and does nothing while mBinding is null.
                    showSendMessageLoadingProgress(it, isShowLoading)
                }
            }

        // A posted comment clears the input and is announced to the other timeline screens.
        lifecycleScope.launch { PostResultObserver(binding, this@SingleTimelineFragment)(this) }

        // Every "updatePost" result from a child sheet removes that post locally. The same bundle
        // then gets deletePost=true and this timeline's id and is forwarded to the shared manager.
        // A result without a parcelable post is ignored.
        childFragmentManager.setFragmentResultListener("updatePost", viewLifecycleOwner) { _, result ->
            val post = BundleCompat.getParcelable(result, "post", TimelinePost::class.java)
                ?: return@setFragmentResultListener
            viewModel.deletePost(post.id)
            result.putBoolean("deletePost", true)
            result.putString("timelineId", timelineId)
            timelinePostManager.onUpdatePost.invoke(result)
        }

        binding.btnBack.setOnSingleClickListener {
            closeEvent(binding)
        }
    }

    /**
     * Runs on the edit text's message queue, so focus is cleared and the keyboard hidden before
     * the overlay is dismissed.
     */
    fun closeEvent(binding: FragmentSingleTimelineBinding) {
        binding.messageEditText.run {
            post {
                clearFocus()
                hideSoftKeyboard()
                dismiss()
            }
        }
    }

    /**
     * Read from the arguments on every access; null when the argument is missing.
     */
    val target: TimelineNotificationTarget?
        get() = arguments?.let {
            BundleCompat.getParcelable(it, "timelineNotificationTarget", TimelineNotificationTarget::class.java)
        }

    /**
     * Falls back to an empty string, which getTimeline and timelinePost then receive.
     */
    val timelineId: String
        get() = target?.id ?: ""

    private fun onTimelineLocationTag(data: TimelineEditData) {
        // Pages are opened only for data that allows the tag page.
        if (!data.location.showLocationTagPage) return
        lifecycleScope.launchWhenResumed { ShowLocationTagAction(this@SingleTimelineFragment, data)(this) }
    }

    private fun onTimelineHeartClick(timeline: Timeline) {
        viewModel.onHeartClick(timeline)
    }

    private fun onTimelineHeartAmountClick(timeline: Timeline) {
        // Opens the list of likes once the fragment is resumed.
        lifecycleScope.launchWhenResumed { ShowLikeListAction(this@SingleTimelineFragment, timeline)(this) }
    }

    /**
     * The send button stays hidden until the text has non-space characters; typing "   " keeps it
     * hidden.
     */
    private fun setupInputField(binding: FragmentSingleTimelineBinding) {
        binding.btnSendMessage.isVisible = false
        binding.messageInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不實作
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 不實作
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let { editable ->
                    binding.btnSendMessage.isVisible = editable.toString().trim().isNotBlank()
                }
            }
        })

        binding.btnSendMessage.setOnSingleClickListener {
            // The message is trimmed before sending, so "  hi " is posted as "hi". The spinner is
            // shown at once, and isShowLoading then drives it.
            val message = binding.messageInputLayout.editText?.text?.toString()?.trim().orEmpty()
            if (message.isNotBlank()) {
                showSendMessageLoadingProgress(binding, true)
                viewModel.timelinePost(timelineId, message)
            }
        }
    }

    /**
     * Waits for the input view's queue to clear focus and hide the keyboard before the profile
     * sheet opens.
     */
    fun showProfilePage(binding: FragmentSingleTimelineBinding, profile: ShortProfile) {
        binding.messageInputLayout.editText?.run {
            post {
                // 收起鍵盤
                clearFocus()
                hideSoftKeyboard()
                this@SingleTimelineFragment.showProfileBottomSheet(childFragmentManager, profile)
            }
        }
    }

    fun showSendMessageLoadingProgress(binding: FragmentSingleTimelineBinding, showLoadingProgress: Boolean) {
        // isInvisible keeps the button's space, so the spinner takes its place without moving the
        // layout.
        binding.btnSendMessage.isInvisible = showLoadingProgress
        binding.loadingProgress.isVisible = showLoadingProgress
    }

    fun onPostMoreClicked(item: TimelinePost) {
        // The comment is passed to the edit sheet, which can answer with an "updatePost" result.
        val bundle = bundleOf("post" to item)
        TimelineCommentEditBottomSheet().popup(childFragmentManager, bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before any callback that reads adViewModel.
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        val binding = FragmentSingleTimelineBinding.inflate(inflater, container, false)

        setTopPadding(binding.topPanel)
        // State observers and the result listener are set up before bindList requests the
        // timeline.
        bindState(binding)
        bindList(binding)
        setupInputField(binding)
        // Stored after setup, so code that reads mBinding sees the finished binding.
        mBinding = binding

        return mBinding?.root
    }

    /**
     * Returns true, after showing the dialog, only when the daily tag count has reached its limit
     * and the user is not a member; an unknown membership counts as non-member.
     */
    private fun isShowLocationTagsRewardedVideo(): Boolean {
        if (!SharedPrefUtils.isTimelineLocationTagsCountReachedTheLimit()) return false
        if (viewModel.membership.value?.isMember() == true) return false

        with(DialogUtils) {
            showRewardedVideoAndAboutMemberDialog(
                title = getString(R.string.timeline_settings_view_tag_daily_limit_reached),
                subtitle = getString(R.string.timeline_settings_and_timeline_settings_view_id_tag_limit_message),
                imageResource = R.drawable.img_gift,
                btnRewardedVideoText = getString(R.string.watch_ad_next_operation),
                btnAboutMemberText = getString(R.string.become_our_member),
                rewardedVideoEvent = ShowAdOrPaywallAction(this@SingleTimelineFragment, 0),
                aboutMemberEvent = ShowAdOrPaywallAction(this@SingleTimelineFragment, 1)
            )
        }
        // True tells onLocationTag to stop before navigating.
        return true
    }

    private fun isShowSpecialPlaceRewardedVideo(binding: FragmentSingleTimelineBinding): Boolean {
        // The DialogUtils helper decides whether to block the edit, using the loaded landmark
        // list; its two lambdas handle the ad path and the paywall path.
        return with(DialogUtils) {
            this@SingleTimelineFragment.isShowSpecialPlaceRewardedVideoAndAboutMember(
                viewModel.specialLandmarkList.value,
                null,
                { adCount -> LoadingOrRewardedAdHandler(this@SingleTimelineFragment, 1)(adCount) },
                { placeCount ->
                    binding.messageEditText.run {
                        // The keyboard is hidden on the edit text's queue before the paywall
                        // action runs with the place count.
                        post {
                            clearFocus()
                            hideSoftKeyboard()
                            // Closes the keyboard before the paywall opens.
                            SpecialPlacePaywallAction(binding, this@SingleTimelineFragment)(placeCount)
                        }
                    }
                }
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // If an entry was loaded, the first one is returned to the parent under
        // "refreshTimelineNotification" so it can update that notification.
        viewModel.timelineDataList.value?.firstOrNull()?.let {
            // 更新 timeline notification
            setFragmentResult("refreshTimelineNotification", bundleOf("keyTimelineLocation" to it))
        }
    }
}
