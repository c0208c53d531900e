/*
 * Completion screen of the profile picture edit flow: it reads the view model owned by its parent
 * fragment, fills the title with the user's name whenever user data is present, and navigates to
 * the profile screen on confirm.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import androidx.lifecycle.asFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentProfilePictureCompleteBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ProfilePictureCompleteFragment : BaseFragment() {
    lateinit var viewModel: ProfilePictureEditViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping to requireParentFragment returns the instance the parent fragment holds rather
        // than a new one; this throws if there is no parent fragment.
        viewModel = ViewModelProvider(requireParentFragment())[ProfilePictureEditViewModel::class.java]
        mbinding = FragmentProfilePictureCompleteBinding.inflate(inflater, container, false).apply {

            // This is the view's lifecycleScope, so collection lasts until the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // filterNotNull skips empty user data, so the title is set once a user exists and
                // again on each later change.
                viewModel.userRepository.userProperty.asFlow().filterNotNull().collect {
                    titleTextView.text = getString(R.string.profile_picture_miniavatar_title_comment, it.name)
                }
            }

            btnConfirm.setOnSingleClickListener {
                findNavController().navigate(R.id.action_profilePictureCompleteFragment_to_profileFragment)
            }
        }
        // mbinding was just assigned, so this returns the inflated root.
        return mbinding?.root
    }
}
