/*
 * Shows a searched user's profile in an overlay and lets the user send them a friend request.
 * Name, initial, tinted background, picture and an optional shared-link note all come from the
 * fragment arguments. A checkbox sets ghostModeStatus, and the send button hands this fragment to
 * SendInvitationAction. The loading state and the send result from the view model are observed for
 * the view's lifetime. Every dismissal posts a "childBottomSheetDismiss" result.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentUserSearchResultBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.setProfilePicture

const val KEY_IS_FROM_SHARED_LINK = "isFromSharedLink"

class UserSearchResultFragment : BaseOverlayFragment() {
    /**
     * Valid only once onCreateView has assigned mBinding.
     */
    private val binding get() = mBinding as FragmentUserSearchResultBinding
    /**
     * Empty string when there are no arguments or no "addFriendEvent" key.
     */
    val addFriendEvent: String get() = arguments?.getString("addFriendEvent").orEmpty()
    val profile: AgentProfile?
        get() = arguments?.let { BundleCompat.getParcelable(it, "profile", AgentProfile::class.java) }
    private val isFromSharedLink: Boolean
        get() = arguments?.getBoolean(KEY_IS_FROM_SHARED_LINK) ?: false
    val viewModel by viewModels<UserSearchResultViewModel>(factoryProducer = { BaseViewModelFactory(UserSearchResultViewModel(requireActivity().application)) })
    /**
     * Stays null unless the checkbox is checked, and returns to null when it is unchecked.
     */
    var ghostModeStatus: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentUserSearchResultBinding.inflate(inflater, container, false).also {
            setTopPadding(it.root)
            // A missing profile shows an error dialog whose dismissal closes this fragment; the
            // checkbox and buttons are still bound.
            profile?.let { profile -> bindProfile(it, profile) } ?: with(DialogUtils) { showDialog(getString(R.string.an_error_occurred),
                onDismissed = { dismiss() }) }
            bindCheckbox(it)
            bindButtons(it)
        }
        // Both observers receive this fragment; the index, 0 here and 1 below, tells which stream
        // each one handles.
        viewModel.isShowLoading.observe(viewLifecycleOwner, UserSearchResultObserver(this, 0))
        viewModel.sendFriendRequestResult.observe(viewLifecycleOwner, UserSearchResultObserver(this, 1))
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal, including the one after the error dialog, with resumeCamera set
        // to true.
        setFragmentResult(
            "childBottomSheetDismiss",
            bundleOf("resumeCamera" to true)
        )
    }

    private fun bindProfile(
        binding: FragmentUserSearchResultBinding, profile: AgentProfile
    ) = with(binding) {
        previewContentBackground.imageTintList = ColorStateList.valueOf(
            Utils.getBackgroundColor(profile.name, true)
        )
        selfIniCharTextView.text = profile.name.getInitial()
        contentPicture.setProfilePicture(profile.pictureUrl)
        titleTextView.text = profile.name
        // Left blank unless the fragment was opened from a shared link.
        descriptionTextView.text = if (isFromSharedLink)
            root.context.getString(R.string.shared_link_send_invite_desc)
        else ""
    }

    private fun bindCheckbox(binding: FragmentUserSearchResultBinding) = with(binding) {
        // Checked sends the invitation with the coarse ghost mode status
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            ghostModeStatus = if (isChecked) COARSE else null
        }
    }

    private fun bindButtons(binding: FragmentUserSearchResultBinding) = with(binding) {
        btnClose.setOnSingleClickListener { dismiss() }
        btnSendRequest.setOnSingleClickListener(SendInvitationAction(this@UserSearchResultFragment))
    }

    companion object {
        private const val COARSE = "coarse"
    }
}
