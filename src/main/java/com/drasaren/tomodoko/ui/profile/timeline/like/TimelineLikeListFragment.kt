/*
 * Shows, in an overlay, the profiles that liked a timeline, read from the Timeline parcelable
 * stored under "keyUserStaysResult" in the fragment arguments. onCreateView inflates the layout,
 * pads the top panel, makes the back button dismiss the overlay, binds the list and keeps the
 * binding in mBinding before returning its root. Tapping a profile in the list opens it in a
 * bottom sheet.
 */
package com.drasaren.tomodoko.ui.profile.timeline.like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.databinding.FragmentTimelineLikeListBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.profile.adapter.TimelineLikeListAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet

class TimelineLikeListFragment : BaseOverlayFragment() {

    private fun bindList(binding: FragmentTimelineLikeListBinding) {
        val adapter = TimelineLikeListAdapter(this::showProfilePage)
        with(binding.recyclerView) {
            // disable item animation
            itemAnimator = null
            this.adapter = adapter
        }
        // With no arguments, or no parcelable under that key, timeline is null and the list stays
        // empty.
        val timeline = arguments?.let {
            BundleCompat.getParcelable(it, "keyUserStaysResult", Timeline::class.java)
        }

        timeline?.liked_by?.let {
            adapter.submitList(it)
        }
    }

    fun showProfilePage(profile: ShortProfile) {
        // The bottom sheet is shown through this fragment's child fragment manager, not the
        // activity's.
        showProfileBottomSheet(childFragmentManager, profile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentTimelineLikeListBinding.inflate(inflater, container, false)

        // set top padding to top panel
        setTopPadding(binding.topPanel)

        binding.btnBack.setOnSingleClickListener {
            // Back closes this overlay.
            dismiss()
        }

        bindList(binding)

        mBinding = binding

        return mBinding?.root
    }
}
