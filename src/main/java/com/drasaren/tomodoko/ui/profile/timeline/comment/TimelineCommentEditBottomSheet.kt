/*
 * Shows actions for one comment, which is passed in the arguments under KEY_POST: delete for the
 * user's own comment, report for anyone else's, and block for friends. onCreateView subscribes to
 * the view model's loading, error, delete and block outputs before it binds the buttons. If the
 * arguments hold no post, the sheet dismisses itself right away. Delete and block run in the view
 * model, and their outcomes come back through the observers set up in bindState.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentEditBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class TimelineCommentEditBottomSheet : BaseNoncollapsibleBottomSheet() {


    val viewModel: TimelineCommentEditViewModel by viewModels(factoryProducer = ViewModelFactoryProvider2(this))

    /**
     * Null when the arguments are missing or hold no TimelinePost under KEY_POST.
     */
    val post: TimelinePost?
        get() = getPost()


    override val gradientBackgroundEnabled: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = BottomSheetTimelineCommentEditBinding.inflate(inflater, container, false)
        bindState()
        bindAction(binding)
        mBinding = binding
        return mBinding?.root
    }

    private fun bindState() {
        // Loading and block results are observed on the view lifecycle, while the error and delete
        // collectors run in the fragment's lifecycleScope.
        viewModel.isShowLoading.observe(viewLifecycleOwner) { BlockResultHandler(this@TimelineCommentEditBottomSheet, 0)(it) }
        lifecycleScope.launch { ApiErrorObserver(this@TimelineCommentEditBottomSheet)() }
        lifecycleScope.launch { DeletePostResultObserver(this@TimelineCommentEditBottomSheet)() }
        viewModel.blockUserResult.observe(viewLifecycleOwner) { BlockResultHandler(this@TimelineCommentEditBottomSheet, 1)(it) }
    }

    private fun bindAction(binding: BottomSheetTimelineCommentEditBinding) {
        val post = getPost()
        if (post == null) {
            // Dismisses at once and returns before any button is set up.
            dismiss()
            return
        }
        binding.apply {
            val profile = post.user_profile
            // Delete and report use opposite conditions, so exactly one of them is shown.
            btnDelete.isVisible = profile.isSelf()
            btnDelete.setOnSingleClickListener { viewModel.deletePost() }
            btnReport.isVisible = !profile.isSelf()
            // Report opens the timeline report sheet with this post and closes this one.
            btnReport.setOnSingleClickListener { ReportCommentAction()() }
            // Hidden when the user is not found in the repository's cached friend list, which
            // includes the case where that list has not loaded.
            btnBlock.isVisible = viewModel.isFriend(profile.id)
            // Block asks for confirmation first.
            btnBlock.setOnSingleClickListener(BlockUserLambda(this@TimelineCommentEditBottomSheet, profile, 1))
        }
    }

    /**
     * The JVM name keeps this function from clashing with getPost(), the getter generated for the
     * post property.
     */
    @JvmName("getPostFn")
    private fun getPost(): TimelinePost? = arguments?.let {
        BundleCompat.getParcelable(it, KEY_POST, TimelinePost::class.java)
    }

}
