/*
 * Last page of the status flow, which offers to save the current location as a special place
 * matching the selected status icon. It reads the selected icon, the loading flag and the
 * completion events from the StatusDurationViewModel shared with the parent flow. It closes the
 * flow by posting KEY_DISMISS to the parent. On the define button it first lets DialogUtils decide
 * whether a rewarded video or membership dialog applies. Only when that check returns false does
 * it save the place, and the view model's finished or error event then dismisses the flow.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.FragmentStatusIconSpecialLandmarkBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType
import kotlinx.coroutines.launch

class StatusIconSpecialLandmarkFragment : BaseFragment() {
    override val isLightStatusBar = true

    val binding get() = mbinding!! as FragmentStatusIconSpecialLandmarkBinding
    lateinit var viewModel: StatusDurationViewModel
    lateinit var adViewModel: AdViewModel
    /**
     * Holds the latest value of selectedStatusIcon; it is null until the first value arrives and
     * is read by both the click handler and setSpecialPlace.
     */
    var targetStatusIcon: StatusIcon? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mbinding = FragmentStatusIconSpecialLandmarkBinding.inflate(inflater, container, false)

        // Scoped to the parent flow fragment, so this page shares the instance that
        // StatusFlowFragment created.
        viewModel = ViewModelProvider(requireParentFragment())[StatusDurationViewModel::class.java]
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]

        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            if (it) binding.loadingPanel.visibility = View.VISIBLE
            else binding.loadingPanel.visibility = View.GONE
        }

        // Keeps the latest selected icon for the click handler. It runs on the view's
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedStatusIcon.collect { statusIcon ->
                targetStatusIcon = statusIcon
            }
        }

        viewModel.setSpecialPlaceFinishedEvent.observe(viewLifecycleOwner) {
            // Only a true finish event closes the flow.
            if (it == true) dismiss()
        }

        viewModel.setPlaceErrorEvent.observe(viewLifecycleOwner) {
            // An error event closes the flow whatever value it carries.
            dismiss()
        }

        binding.apply {
            btnDefine.setOnClickListener {
                val specialLandmarkType =
                    SpecialLandmarkUtils.getSpecialLandmarkFromStatusIconType(targetStatusIcon?.type)
                // Saves immediately only when the icon maps to a landmark type and DialogUtils
                // reports that no rewarded video or membership dialog was shown; otherwise nothing
                // further happens here.
                if (specialLandmarkType != null && !isShowRewardedVideoAndAboutMember(
                        binding, specialLandmarkType
                    )
                ) {
                    setSpecialPlace()
                }
            }
            btnLater.setOnClickListener {
                dismiss()
            }
        }

        return binding.root
    }

    private fun isShowRewardedVideoAndAboutMember(
        binding: FragmentStatusIconSpecialLandmarkBinding, specialLandmarkType: LandmarkType
    ): Boolean {
        // Runs the DialogUtils extension on this fragment with the view model's landmark list and
        // the landmark name, passing handlers that are built around this fragment.
        return with(DialogUtils) { this@StatusIconSpecialLandmarkFragment.isShowSpecialPlaceRewardedVideoAndAboutMember(
            viewModel.specialLandmarkList,
            specialLandmarkType.name,
            RewardedVideoOrDialogHandler(this@StatusIconSpecialLandmarkFragment),
            AddSpecialPlacePaywallHandler(binding, this@StatusIconSpecialLandmarkFragment)
        ) }
    }

    private fun setSpecialPlace() {
        // Reads a snapshot of the location, so nothing is saved when no location is known yet.
        val currentLocation = viewModel.getCurrentLocation().value
        if (currentLocation != null) {
            val specialLandmarkType: LandmarkType? =
                SpecialLandmarkUtils.getSpecialLandmarkFromStatusIconType(targetStatusIcon?.type)
            specialLandmarkType?.let {
                // Landmark types without a description resource are skipped entirely.
                val descriptionResource = it.descriptionResource ?: return
                // HOME keeps its enum name as the place name; other types use their localized
                // description string.
                val specialPlaceName: String = if (it.name == "HOME") it.name
                else getString(descriptionResource.toInt())

                viewModel.setSpecialPlaces(
                    specialPlaceName,
                    currentLocation.latitude,
                    currentLocation.longitude,
                    it.name
                )
            }

        }
    }

    /**
     * Asks the parent flow to close through its result listener instead of removing this page
     * itself.
     */
    fun dismiss() {
        setFragmentResult(
            REQUEST_KEY_STATUS_FLOW, bundleOf(KEY_DISMISS to KEY_DISMISS)
        )
    }
}
