/*
 * Shows one scrolling list that puts a share header above the friends who can be invited back,
 * both fed by the shared view model. Tapping a share button renders the user's profile card and
 * opens a share sheet. Tapping a friend sends that friend an invitation and asks the parent bottom
 * sheet to expand.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentGetMorePopsPageBinding
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationViewModel
import com.drasaren.tomodoko.ui.pops.invitation.InviteAgentAdapter
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GetMorePopsPageFragment : Fragment() {
    val viewModel: ComebackInvitationViewModel by viewModels { ComebackViewModelFactoryLambda(this)() }

    /**
     * Joins the two adapters in one ConcatAdapter and wires their clicks. The id a share button
     * passes is ignored, so every share button sends the same profile card, and the tap does
     * nothing while userProperty holds no profile.
     */
    private fun bindList(binding: FragmentGetMorePopsPageBinding) {
        // Init List
        val shareOptionsAdapter = ShareOptionsAdapter { _ ->
            val profile = viewModel.userProperty.value?.toShortProfile() ?: return@ShareOptionsAdapter
            val appName = getString(R.string.app_name)
            val sharingSubject = getString(R.string.sharing_text_subject)
            // This runs on the fragment's lifecycleScope rather than the view's, so rendering and
            // sharing outlive a destroyed view but are cancelled with the fragment.
            lifecycleScope.launch {
                // Render the profile card, then hand it to the share sheet
                val bitmap = AppSharingUtils.getProfileCardBitmap(binding.root.context, profile)
                with(AppSharingUtils) { this@GetMorePopsPageFragment.shareImageWithIntent(bitmap, appName, sharingSubject) }
            }
        }
        val inviteAgentAdapter = InviteAgentAdapter { friend ->
            viewModel.inviteComeback(friend.id)
            expandParentBottomSheet()
        }

        // Bind List
        val concatAdapter = ConcatAdapter(shareOptionsAdapter, inviteAgentAdapter)
        binding.recyclerView.adapter = concatAdapter
        binding.recyclerView.itemAnimator = null
        // Bind Data
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an update still running when a newer list arrives. The share
            // adapter always gets a one-element list, so exactly one header row comes before the
            // friends, and its flag is true for a null or empty list.
            viewModel.inactiveFriends.collectLatest { data ->
                // condition
                val isListEmpty = data.isNullOrEmpty()
                shareOptionsAdapter.submitList(listOf(isListEmpty))
                // list item
                inviteAgentAdapter.submitList(data)
            }
        }
    }

    fun expandParentBottomSheet() {
        // requireParentFragment throws if this fragment is not nested, and any parent other than
        // PopsFragment is ignored.
        when(val parentFragment = requireParentFragment()) {
            is PopsFragment -> parentFragment.expandBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentGetMorePopsPageBinding.inflate(inflater, container, false)
        val view = binding.root
        bindList(binding)
        return view
    }
}
