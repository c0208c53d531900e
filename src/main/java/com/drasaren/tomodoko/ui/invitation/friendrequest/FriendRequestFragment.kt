/*
 * Shows an incoming friend request as an overlay for the profile passed in the arguments, where
 * the user can accept it, block the sender or close the overlay. Accepting goes through a
 * phone-verification prompt when the sender is unverified and SMS verification is enabled.
 * Otherwise it shows the loading panel and calls dealWithInvitation, passing the ghost-mode status
 * last chosen on the checkbox. Blocking first asks for confirmation, then calls blockUser. The
 * three ViewModel observers share one loading panel, and each observer hides it when its result
 * arrives.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentFriendRequestBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.invitation.DealWithFriendRequestResult
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setProfilePicture
import com.drasaren.tomodoko.utility.Utils

class FriendRequestFragment : BaseOverlayFragment() {

    /**
     * Written only by the checkbox listener and read when accept is pressed, so the checkbox state
     * at click time is what gets sent. It stays null if the box is never checked.
     */
    private var ghostModeStatus: String? = null

    companion object {
        private const val COARSE = "coarse"
    }

    val viewModel by viewModels<FriendRequestViewModel>()

    /**
     * requireArguments() throws if the fragment has no arguments. A missing or mismatched "profile"
     * parcelable yields null, and then no profile UI or accept/block listeners are set.
     */
    private val profile: AgentProfile? by lazy {
        BundleCompat.getParcelable(requireArguments(), "profile", AgentProfile::class.java)
    }

    /**
     * Valid only after onCreateView has assigned mBinding, which is why every use sits inside
     * listeners or observers set up after that assignment.
     */
    private val binding: FragmentFriendRequestBinding
        get() = mBinding as FragmentFriendRequestBinding

    private fun acceptFriendRequest() {
        // A local copy lets the lazy property be smart-cast; with no profile the click does
        // nothing and no loading is shown.
        val profile = profile
        if (profile != null) {
            // The panel goes up before the request, and the dealWithFriendRequestResult observer
            // is what takes it down again.
            binding.loadingPanel.visibility = View.VISIBLE
            viewModel.dealWithInvitation(profile, true, ghostModeStatus)
        }
    }

    /**
     * The lambda passed last is the only path that shows loading and calls blockUser; DialogUtils
     * decides when it runs.
     */
    private fun showBlockCheckDialog(profile: AgentProfile) {
        DialogUtils.showBlockDialog(
            requireContext(),
            String.format(
                getString(R.string.block_content),
                profile.name.orEmpty()
            ),
            profile.name,
            {
                binding.loadingPanel.visibility = View.VISIBLE
                viewModel.blockUser(profile.id)
            })
    }

    /**
     * This path never calls acceptFriendRequest: the positive button only opens phoneAuthDialog,
     * so the request stays pending until accept is pressed again.
     */
    private fun showPhoneAuthDialog() {
        // showDialogWithOptions is a Fragment extension declared inside DialogUtils
        with(DialogUtils) {
            this@FriendRequestFragment.showDialogWithOptions(
                message = String.format(
                    getString(R.string.phone_auth_description),
                    profile?.name ?: ""
                ) + getString(R.string.friend_request_phone_tip),
                positiveBtnEvent = {
                    findNavController().navigate(R.id.phoneAuthDialog)
                })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentFriendRequestBinding =
            FragmentFriendRequestBinding.inflate(inflater, container, false).also { binding ->
                val root: View = binding.root
                setTopPadding(root)
                // Assigned before any listener or observer is registered, so the binding getter
                // works inside them.
                mBinding = binding

                // Every profile-dependent view and both action buttons are set only here, so a
                // null profile leaves them blank and inert.
                profile?.let { profile ->
                    binding.previewContentBackground.imageTintList = ColorStateList.valueOf(
                        Utils.getBackgroundColor(
                            profile.name,
                            true
                        )
                    )
                    binding.selfIniCharTextView.text = profile.name.getInitial()
                    binding.contentPicture.setProfilePicture(profile.pictureUrl)
                    binding.titleTextView.text =
                        String.format(getString(R.string.friend_request_title), profile.name)

                    binding.btnAccept.setOnClickListener {
                        // Only an explicit false triggers the prompt: a null isPhoneVerified fails
                        // the comparison and goes straight to acceptFriendRequest.
                        if (profile.isPhoneVerified == false && ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
                            showPhoneAuthDialog()
                        } else {
                            acceptFriendRequest()
                        }
                    }

                    binding.btnBlock.setOnClickListener {
                        showBlockCheckDialog(profile)
                    }

                    // PREMIUM shows the premium tag, PLUS shows the plus tag, and any other id,
                    // including a null membership, hides the badge.
                    binding.badgeImageView.apply {
                        val membershipId = profile.displayingMembership?.id
                        visibility =
                            if ((membershipId == MembershipType.PREMIUM.type) or
                                (membershipId == MembershipType.PLUS.type)
                            ) {
                                if (membershipId == MembershipType.PREMIUM.type)
                                    setImageResource(R.drawable.ic_tag_premium)
                                else
                                    setImageResource(R.drawable.ic_tag_plus)
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }

                    binding.descriptionTextView.text =
                        getString(R.string.profile_handle_id) + ": ${profile.handle}"
                }

                // Every code, failures included, closes the overlay; no success page exists.
                viewModel.dealWithFriendRequestResult.observe(viewLifecycleOwner) {
                    binding.loadingPanel.visibility = View.GONE
                    when (it.code) {
                        200 -> {
                            dismiss()
                        }
                        else -> {
                            dismiss()
                        }
                    }
                }

                viewModel.blockUserResult.observe(viewLifecycleOwner) {
                    binding.loadingPanel.visibility = View.GONE
                    // Only 200 gives feedback; any other code just hides the loading panel and
                    // leaves the overlay open.
                    if (it == 200) DialogUtils.showDialog(
                        requireContext(),
                        getString(R.string.block_success)
                    )
                }

                viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
                    if (isShowLoading)
                        binding.loadingPanel.visibility = View.VISIBLE
                    else
                        binding.loadingPanel.visibility = View.GONE
                }

                binding.btnClose.setOnClickListener { dismiss() }
                // Checked sends COARSE with the acceptance, and unchecked sends null.
                binding.checkbox.setOnCheckedChangeListener { _, isChecked ->

                    ghostModeStatus = if (isChecked) {
                        COARSE
                    } else {
                        null
                    }

                }
            }
        return fragmentFriendRequestBinding.root
    }

}
