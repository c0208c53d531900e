/*
 * A bottom sheet that lists the viewers of a stay and has share and more buttons. Those buttons,
 * like dismissal, report to the parent fragment as fragment results under "requestKeyEditMark",
 * told apart by their bundle key. The viewer list may arrive before or after the view exists.
 * setViewerList stores it and forwards it to the adapter only once the adapter is built, and
 * onCreateView submits whatever was stored.
 */
package com.drasaren.tomodoko.ui.stay.self

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.databinding.FragmentStayViewerDetailBottomSheetBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.stay.self.adapter.ViewerDetailAdapter
import com.drasaren.tomodoko.utility.showProfileBottomSheet

class StayViewerDetailBottomSheet: BaseBottomSheetDialog() {
    private val binding: FragmentStayViewerDetailBottomSheetBinding
        get() = mBinding!! as FragmentStayViewerDetailBottomSheetBinding

    private var viewerList: List<AgentSharedData>? = null
    private lateinit var viewerDetailAdapter: ViewerDetailAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentStayViewerDetailBottomSheetBinding.inflate(inflater, container, false)
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        // Clears the host's stackable bottom sheets when the host is MainActivity; otherwise
        // bottomSheetTask is null and nothing happens.
        bottomSheetTask?.removeAll()
        binding.apply {
            btnShare.setOnClickListener { sendShareResult() }

            btnMore.setOnClickListener { sendDeleteResult() }

            viewerDetailAdapter = ViewerDetailAdapter(::showFriendPage)
            recyclerView.adapter = viewerDetailAdapter
            // With no item animator, list updates from submitList redraw without change
            // animations.
            recyclerView.itemAnimator = null

            viewerDetailAdapter.submitList(viewerList)
            // The viewer count text is set only for a non-empty list; otherwise the layout's own
            // text remains.
            viewerList
                ?.takeIf {
                    it.isNotEmpty()
                }?.also {
                    viewerCount.text =
                        String.format(getString(R.string.stays_page_viewer_count), viewerList!!.size.toString())
                }
        }
        return binding.root
    }

    /**
     * Sent on every dismissal, including the one started by sendDeleteResult. Because all results
     * share one request key, the listener must tell them apart by bundle key.
     */
    override fun onDismiss(dialog: DialogInterface) {
        parentFragmentManager.setFragmentResult(
            "requestKeyEditMark", bundleOf("keyViewerDetailPage" to "keyViewerDetailPage")
        )
        super.onDismiss(dialog)
    }

    fun sendShareResult()= parentFragmentManager.setFragmentResult("requestKeyEditMark", bundleOf("keyShareStay" to "keyShareStay"))

    /**
     * Dismisses the sheet before sending the delete result.
     */
    fun sendDeleteResult() {
        dismiss()
        parentFragmentManager.setFragmentResult("requestKeyEditMark", bundleOf("keyToDeleteStay" to "keyToDeleteStay"))
    }

    /**
     * Safe to call before onCreateView, because the isInitialized check skips the adapter until it
     * exists.
     */
    fun setViewerList(viewerList: List<AgentSharedData>?) {
        this.viewerList = viewerList
        if (::viewerDetailAdapter.isInitialized) {
            viewerDetailAdapter.submitList(viewerList)
        }
    }

    /**
     * Opens the profile sheet through the parent fragment manager with the shortened profile.
     */
    private fun showFriendPage(profile: AgentProfile) {
        showProfileBottomSheet(parentFragmentManager, profile.toShortProfile())
    }
}
