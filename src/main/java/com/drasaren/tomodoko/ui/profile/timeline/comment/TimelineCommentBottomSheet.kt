/*
 * Shows the comments on a timeline post in a bottom sheet, with an input field for adding one.
 * onCreateView logs an open event, then wires state observers, the input field and the list before
 * storing the binding in mBinding, which the binding getter and later callbacks read. The bottom
 * panel gets bottom padding equal to the sheet height minus its peek height, and the padding
 * shrinks as the sheet slides open. The last slide offset is kept in slideOffset so
 * updateBottomPanelPadding can reapply the same rule. Results from the child edit sheet come back
 * under "updatePost" and go on to the parent fragment and TimelinePostManager.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaskRunnable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.chat.room.BottomSheetLayoutListener
import com.drasaren.tomodoko.ui.contacts.veryfy.FocusEditTextRunnable
import com.drasaren.tomodoko.ui.marker.ViewActionLambda
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.ui.profile.adapter.TimelineCommentAdapter
import com.drasaren.tomodoko.ui.profile.card.ProfileCardEventHandler
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.launch

/**
 * These keys are shared with the edit sheet, but handlePostUpdateResult and bindState use the same
 * strings as literals, so a renamed key must also be changed there.
 */
const val KEY_ADD_POST = "addPost"
const val KEY_BLOCK_POST_USER = "blockPostUser"
const val KEY_DELETE_POST = "deletePost"
const val KEY_POST = "post"
const val KEY_TIMELINE_ID = "timelineId"
const val REQUEST_KEY_UPDATE_POST = "updatePost"

class TimelineCommentBottomSheet : BaseBottomSheetDialog() {

    internal val viewModel: TimelineCommentViewModel by viewModels(factoryProducer = ViewModelFactoryProvider())
    /**
     * Throws while mBinding is null, so code that may run outside the view's lifetime checks
     * mBinding first, as updateBottomPanelPadding does.
     */
    private val binding: BottomSheetTimelineCommentBinding
        get() = mBinding!! as BottomSheetTimelineCommentBinding

    /**
     * Peeks at 60% of the screen height; for example, a 2000 px tall display gives a 1200 px peek.
     */
    override val defaultPeekHeight: Int
        get() = (requireContext().resources.displayMetrics.heightPixels * 0.6).toInt()
    override val gradientBackgroundEnabled: Boolean
        get() = true
    override val canceledOnTouchOutside: Boolean
        get() = true

    // Store the GlobalLayoutListener to be able to remove it later
    private val rootViewGlobalLayoutListener = BottomSheetLayoutListener(this, 1)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logs the open event with navigateFrom as the source, and skips the log when the fragment
        // has no context.
        context?.let {
            it.logEvent(
                "bff_feed_open_post",
                bundleOf("source" to navigateFrom)
            )
        }

        val binding = BottomSheetTimelineCommentBinding.inflate(inflater, container, false)

        // mBinding is only set after these calls, so they must use the local binding passed in and
        // not the binding getter.
        setTopPadding(binding.topPanel)
        bindState(binding)
        setupInputField(binding)
        bindList(binding)

        mBinding = binding
        return binding.root
    }

    /**
     * Holds the last offset seen by onSlide. It starts at 0, which updateBottomPanelPadding treats
     * as the peek state with full padding.
     */
    private var slideOffset = 0F
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removes the layout listener that setupInputField added, so it stops running for a
        // dismissed sheet.
        mBinding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(rootViewGlobalLayoutListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the behavior is null, no slide handling or initial padding is set up.
        bindBottomSheetBehavior(binding, behavior)
    }

    private fun bindBottomSheetBehavior(
        binding: BottomSheetTimelineCommentBinding,
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
    ) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                // For example, with a sheet 1800 px tall and a 1200 px peek, availableSpace is
                // 600. An offset of 0.5 gives 600 - 300 = 300 px of padding, and an offset of 1
                // gives 0. Any offset at or below 0 gives the full 600.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    this@TimelineCommentBottomSheet.slideOffset = slideOffset

                    // Calculate the required padding and apply it
                    val availableSpace = bottomSheet.height - bottomSheetBehavior.peekHeight
                    val bottomPanel = binding.bottomPanel
                    if (slideOffset <= 0) {
                        // When at peek height, show full padding for input field
                        bottomPanel.setPadding(
                            bottomPanel.paddingLeft, bottomPanel.paddingTop,
                            bottomPanel.paddingRight, availableSpace
                        )
                        val editText = binding.messageInputLayout.editText
                        // Focus is requested again each time the sheet reaches peek or drops below
                        // it, and the request is posted so it runs after the current message.
                        editText?.post(FocusEditTextRunnable(editText, 3))
                    } else {
                        // When sliding, gradually reduce padding
                        bottomPanel.setPadding(
                            bottomPanel.paddingLeft, bottomPanel.paddingTop,
                            bottomPanel.paddingRight, availableSpace - (availableSpace * slideOffset).toInt()
                        )
                    }

                }
            })
            binding.bottomPanel.post(TaskRunnable(21, binding, bottomSheetBehavior,
                binding.bottomPanel))
        }
    }

    private fun bindList(binding: BottomSheetTimelineCommentBinding) = with(binding) {
        val adapter = TimelineCommentAdapter(
            ViewActionLambda(15, this@TimelineCommentBottomSheet, binding),
            ::onMoreClicked
        )
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Only a single item inserted past position 0 expands the sheet and scrolls to it.
                // Inserting 1 item at position 5 scrolls to 5, while a load of 10 items at
                // position 0 does neither.
                if (positionStart > 0 && itemCount == 1) {
                    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    recyclerView.scrollToPosition(positionStart)
                }
            }
        })
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null

        // Launched in the fragment's lifecycleScope rather than the view lifecycle's, so the job
        // runs until the fragment itself is destroyed.
        lifecycleScope.launch(block = CollectPostsJob(adapter))
    }
    private fun bindState(binding: BottomSheetTimelineCommentBinding) {

        binding.btnClose.setOnSingleClickListener { dismiss() }
        // Listens on childFragmentManager, which is where onMoreClicked shows the edit sheet.
        childFragmentManager.setFragmentResultListener("updatePost",
            viewLifecycleOwner) { requestKey, bundle -> handlePostUpdateResult(requestKey, bundle) }

        viewModel.friendList.observe(viewLifecycleOwner, FunctionObserver(13, ProfileCardEventHandler(this, 11)))

        // Like the list job, these collectors are tied to the fragment lifecycle and not to the
        // view.
        lifecycleScope.launch(block = TimelinePostErrorCollector(binding))
        lifecycleScope.launch(block = PostResultCollector(binding))
    }

    /**
     * A result may carry a post, a profile, or both, and each one is handled on its own. The same
     * bundle is changed in place, so if both are present, the bundle sent to the parent also
     * carries deletePost and timelineId.
     */
    private fun handlePostUpdateResult(
        requestKey: String,
        bundle: Bundle
    ) {
        val post = BundleCompat.getParcelable(bundle, "post", TimelinePost::class.java)
        if (post != null) {
            // Removes the post from this sheet's list, then tells TimelinePostManager with the
            // deletion flagged and the timeline id attached.
            viewModel.deletePost(post.id)
            bundle.putBoolean("deletePost", true)
            // The timeline id is null when the arguments hold no timeline.
            bundle.putString("timelineId", timeline?.id)
            timelinePostManager.onUpdatePost(bundle)
        }

        val blockProfile = BundleCompat.getParcelable(bundle, "profile", ShortProfile::class.java)
        if (blockProfile != null) {
            bundle.putBoolean("blockPostUser", true)
            // Forwards the result to this sheet's own parent under the same request key.
            setFragmentResult("updatePost", bundle)

            // timeline is parsed from the arguments again on each access. The sheet closes when
            // the blocked user owns the timeline being viewed.
            if (timeline != null && timeline?.uid != null && timeline?.uid == blockProfile.id) {
                this.dismiss()
            }
        }
    }


    /**
     * Applies the same padding rule as onSlide to the given sheet, using its stored slideOffset.
     * It returns without change if the sheet view, the behavior or the binding is missing.
     */
    fun updateBottomPanelPadding(comment: TimelineCommentBottomSheet) {
        val availableSpace =
            (comment.designBottomSheet?.height ?: return) - (comment.behavior?.peekHeight ?: return)

        if (comment.mBinding == null) return
        val bottomPanel = comment.binding.bottomPanel
        if (comment.slideOffset <= 0) {
            bottomPanel.setPadding(
                bottomPanel.paddingLeft,
                bottomPanel.paddingTop,
                bottomPanel.paddingRight,
                availableSpace
            )
        } else {
            bottomPanel.setPadding(
                bottomPanel.paddingLeft,
                bottomPanel.paddingTop,
                bottomPanel.paddingRight,
                availableSpace - (availableSpace * comment.slideOffset).toInt()
            )
        }
    }

    fun clearFocusAndHideKeyboard(mEtComment: EditText) {
        mEtComment.clearFocus()
        mEtComment.hideSoftKeyboard()
    }

    /**
     * The send button stays hidden until the trimmed text is non-blank, so input made only of
     * spaces never shows it.
     */
    private fun setupInputField(binding: BottomSheetTimelineCommentBinding) {
        val mEtComment = binding.messageInputLayout.editText
        val mBtnSubmit = binding.btnSendMessage
        mBtnSubmit.isVisible = false
        mEtComment?.doAfterTextChanged {
            if (it != null) {
                mBtnSubmit.isVisible = it.toString().trim().isNotBlank()
            }
        }

        // Use the stored listener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(rootViewGlobalLayoutListener)

        mBtnSubmit.setOnSingleClickListener(SendCommentAction(binding))
    }

    fun showProfilePage(binding: BottomSheetTimelineCommentBinding, post: TimelinePost) {
        val view = binding.messageInputLayout.editText
        // Does nothing when the input layout has no EditText.
        view?.post(TaskRunnable(22, view, this, post))
    }

    internal fun hideKeyboardAndShowProfile(editText: EditText, post: TimelinePost) {
        editText.clearFocus()
        editText.hideSoftKeyboard()
        // Shown in childFragmentManager, nested under this sheet.
        showProfileBottomSheet(childFragmentManager, post.user_profile)
    }

    internal fun showSendMessageLoadingProgress(
        binding: BottomSheetTimelineCommentBinding,
        loading: Boolean
    ) {
        // isInvisible keeps the send button's space while it is hidden, so the progress indicator
        // can take its place without the layout shifting.
        binding.btnSendMessage.isInvisible = loading
        binding.loadingProgress.isGone = loading.not()
    }

    fun onMoreClicked(post: TimelinePost) {
        // The post goes under "post", the key the edit sheet reads back as KEY_POST.
        val bundle = bundleOf("post" to post)
        TimelineCommentEditBottomSheet().popup(childFragmentManager, bundle)
    }

    /**
     * Parsed again from the arguments on every read, and null when there are no arguments or no
     * Timeline is stored under that key.
     */
    val timeline: Timeline?
        get() = arguments?.let { BundleCompat.getParcelable(it, "keyUserStaysResult", Timeline::class.java) }
    internal val navigateFrom get() = arguments?.getString("navigate_from")
    /**
     * Fetched through getInstance on every access instead of being cached.
     */
    internal val timelinePostManager get() = TimelinePostManager.getInstance()

}

/** Pads the bottom panel by the space the sheet's peek height leaves below it. */
internal fun applyPeekHeightPadding(
    binding: BottomSheetTimelineCommentBinding,
    bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
    bottomPanel: ConstraintLayout
) {
    // Calculate the required padding and apply it
    val availableSpace = binding.root.height - bottomSheetBehavior.peekHeight
    bottomPanel.setPadding(
        bottomPanel.paddingLeft, bottomPanel.paddingTop,
        bottomPanel.paddingRight, availableSpace
    )
}
