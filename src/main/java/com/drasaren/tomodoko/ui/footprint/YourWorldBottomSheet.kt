/*
 * Shows a bottom sheet with the user's profile header and a button that opens the footprint map in
 * its Your World view. onCreateView fills the header from the view model's current profile, then
 * binds the Your World flows and asks for all user locations. The button is enabled only once the
 * flow reports unchecked locations. While the view is being restored, the sheet returns an
 * invisible root and skips all binding.
 */
package com.drasaren.tomodoko.ui.footprint

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.YourWorldBottomSheetBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.profile.ProfileViewModel
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.copyToClipboard
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.setProfilePicture
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.launch

class YourWorldBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * Built by ProfileViewModelFactoryProvider and scoped to this fragment, not to its activity.
     */
    val viewModel: ProfileViewModel by viewModels(factoryProducer = ProfileViewModelFactoryProvider(this))

    /**
     * Throws if read while mBinding is null, so use it only after onCreateView assigns it.
     */
    private val binding get() = mBinding!! as YourWorldBottomSheetBinding

    private fun bindYourWorld(binding: YourWorldBottomSheetBinding) {
        lifecycleScope.launch {
            // A null uncheckLocationSize counts as 0, so the button stays disabled until at least
            // one unchecked location is reported.
            viewModel.yourWorldFlow.collect { yourWorld ->
                binding.btnYourWorld.isEnabled = (yourWorld.uncheckLocationSize ?: 0) > 0
            }
        }
        // The banner shows the places to check in or the visited countries, and opens the map too.
        lifecycleScope.launch { YourWorldFlowCollector(this@YourWorldBottomSheet, binding).collectYourWorldFlow() }
        // Starts the location load after both collectors are launched.
        viewModel.getALLUserLocations()
    }

    fun onYourWorldLayoutClicked() {
        // Skips navigation once the fragment manager has saved its state, so no fragment
        // transaction runs after onSaveInstanceState.
        if(parentFragmentManager.isStateSaved) {
            return
        }
        onStateChanged = { dismiss() }
        // The view type goes as its enum ordinal, so reordering ViewTypeEnum changes the value the
        // footprint screen receives.
        findNavController().navigate(
            MainGraphDirections.actionGlobalToFootprintFragment(
                ViewTypeEnum.YOUR_WORLD.ordinal,
                null,
            ),
        )
    }

    private fun setProfileInfo(
        binding: YourWorldBottomSheetBinding, it: AgentProfile,
    ) {
        binding.run {
            selfIniCharTextView.text = it.name.getInitial()
            profileImageLayout.backgroundTintList =
                ColorStateList.valueOf(Utils.getBackgroundColor(it.name))
            titleTextView.text = it.name.toString()
            // Reserves 184dp of the screen width; for example, a 1080 px screen at density 3 gives
            // 1080 − 552 = 528 px.
            titleTextView.maxWidth = titleTextView.resources.displayMetrics.widthPixels - titleTextView.context.convertDpToPx(184.0f)
            tomoIdTextView.text = it.handle
            tomoIdTextView.setOnClickListener { view ->
                onHandleClicked(it, this@YourWorldBottomSheet, view)
            }
            // With no picture URL the spinner is hidden at once; otherwise it stays until the
            // image loads or fails.
            if (it.pictureUrl.isNullOrEmpty()) {
                profilePictureLoadingProgress.visibility = View.GONE
            } else {
                profileImage.setProfilePicture(
                    it.pictureUrl,
                    onResourceReady = {
                        profilePictureLoadingProgress.visibility = View.GONE
                    }, onLoadFailed = {
                        profilePictureLoadingProgress.visibility = View.GONE
                    },
                )
            }
            // Assigned exactly once in each branch of the when below.
            val viewMembershipBadge: Boolean
            badgeMembership.apply {
                // A null membership, or an id other than PLUS or PREMIUM, hides the badge.
                when (it.membership?.id) {
                    MembershipType.PLUS.type -> {
                        viewMembershipBadge = true
                        setImageResource(R.drawable.ic_membership_badge_plus)
                    }

                    MembershipType.PREMIUM.type -> {
                        viewMembershipBadge = true
                        setImageResource(R.drawable.ic_membership_badge_premium)
                    }

                    else -> viewMembershipBadge = false
                }
                visibility = if (viewMembershipBadge) View.VISIBLE else View.GONE
            }

            // A null isPhoneVerified counts as false, and the badge also needs the SMS verifier
            // flag on.
            val verified = it.isPhoneVerified == true && ToMoConfig.IS_SMS_VERIFIER_ENABLED
            badgeSmsVerified.visibility =
                if (verified) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = YourWorldBottomSheetBinding.inflate(inflater, container, false)

        // The restore path returns before setting the header, the flows or the click listeners.
        if (isViewRestore) {
            // Keep the content hidden while the view is being restored
            binding.root.visibility = View.INVISIBLE
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            return binding.root
        }

        // Reads only the current value; a null profile here leaves the header as inflated, since
        // nothing observes later updates.
        viewModel.userProperty.value?.let {
            setProfileInfo(binding, it)
        }

        bindYourWorld(binding)

        binding.btnYourWorld.setOnSingleClickListener {
            onYourWorldLayoutClicked()
        }

        binding.btnClose.setOnSingleClickListener {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun onHandleClicked(
            profile: AgentProfile,
            sheet: YourWorldBottomSheet,
            view: View
        ) {
            // A null handle returns before copying or showing the toast.
            val handle = profile.handle ?: return
            handle.copyToClipboard(sheet.requireContext())
            Toast.makeText(
                sheet.requireContext(),
                sheet.getString(R.string.bottom_sheet_menu_copy_handle),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
