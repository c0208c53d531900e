/*
 * Shows an overlay page for a new friend, filled from the "shortProfile" argument with a
 * name-based background tint, initial, picture and name. Its button's label depends on the
 * "onboarding" argument, and tapping it hands the profile to the view model. The fragment observes
 * the view model's showProfileEvent and opens the profile bottom sheet with the result. The
 * binding is stored in mBinding only after inflation and setup finish.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.utility.showProfileBottomSheet
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentNewFriendBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.getInitial
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.setProfilePicture

class NewFriendFragment : BaseOverlayFragment() {

    /**
     * Valid only after onCreateView has assigned mBinding; any earlier access fails the cast.
     */
    private val binding get() = mBinding as FragmentNewFriendBinding

    val viewModel by viewModels<NewFriendViewModel> {
        NewFriendViewModelFactoryProvider(this)()
    }

    /**
     * Read from the arguments on every access; null when there are no arguments or no
     * "shortProfile" entry.
     */
    val profile: UserPushData?
        get() = arguments?.let { BundleCompat.getParcelable(it, "shortProfile", UserPushData::class.java) }

    /**
     * False when the fragment has no arguments or the key is absent.
     */
    val isOnBoarding: Boolean
        get() = arguments?.getBoolean("onboarding") ?: false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentNewFriendBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            btnClose.setOnSingleClickListener { dismiss() }
            btnCheckProfile.text =
                if (isOnBoarding) getText(R.string.invitation_card_show_profile_from_on_boarding)
                else getText(R.string.invitation_card_show_profile)
            // A tap does nothing when no profile was passed in.
            btnCheckProfile.setOnSingleClickListener { profile?.let { viewModel.showProfile(it) } }
            // Tied to the view lifecycle, so no callback reaches a destroyed view; the new friend's
            // profile opens over the screen that showed this page.
            viewModel.showProfileEvent.observe(viewLifecycleOwner) {
                showProfileBottomSheet(parentFragmentManager, it.toShortProfile())
            }
            bindProfile(this)
            bindAnimation(this)
        }.also {
            // Assigned after the apply block, so code inside it uses the local binding receiver,
            // not the binding getter.
            mBinding = it
        }.root
    }

    private fun bindAnimation(binding: FragmentNewFriendBinding) {
        // The page has no entrance animation and ignores sheet state changes.
        onStateChanged = null
    }

    private fun bindProfile(binding: FragmentNewFriendBinding) = binding.run {
        // Without a profile, every view keeps its layout defaults.
        profile?.let {
            // The tint is derived from the name, so each name always gets the same colour.
            previewContentBackground.imageTintList =
                ColorStateList.valueOf(Utils.getBackgroundColor(it.name, true))
            selfIniCharTextView.text = it.name.getInitial()
            contentPicture.setProfilePicture(it.picture_url)
            titleTextView.text = it.name
        }
    }

}
