/*
 * Overlay screen that lists friends and sends a comeback invitation to the one tapped.
 * onCreateView inflates the layout and stores it in mBinding before calling bindList and
 * bindButtons, because both read it through the mBinding-backed getter. bindList sends each row
 * tap to viewModel.inviteComeback and starts InactiveFriendsObserver in the view's coroutine scope
 * to fill the list. bindButtons wires the close button and passes each userProperty update to
 * ViewActionLambda.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.databinding.FragmentComebackInvitationBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.marker.ViewActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class ComebackInvitationFragment : BaseOverlayFragment() {
    val viewModel: ComebackInvitationViewModel by viewModels { ViewModelFactoryInitializer(this)() }
    private val binding  get() = mBinding!! as FragmentComebackInvitationBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflated = FragmentComebackInvitationBinding.inflate(inflater, container, false)
        setTopPadding(inflated.shareToSocialMediaLayout)
        // This assignment must come before bindList and bindButtons, since the binding getter
        // throws while mBinding is null.
        mBinding = inflated

        bindList(binding)
        bindButtons(binding)

        return binding.root
    }

    private fun bindButtons(it: FragmentComebackInvitationBinding) {
        it.btnClose.setOnSingleClickListener { findNavController().navigateUp() }
        viewModel.userProperty.observe(viewLifecycleOwner) { profile -> ViewActionLambda(7, this, it)(profile) }
    }

    private fun bindList(binding: FragmentComebackInvitationBinding) {
        // Each tap sends only the tapped agent's id to the view model.
        val adapter = InviteAgentAdapter { invitationAgent ->
            viewModel.inviteComeback(invitationAgent.id)
        }
        with(binding.recyclerView) {
            this.adapter = adapter
            itemAnimator = null
        }

        // The coroutine runs in the view lifecycle's scope, so it is cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            InactiveFriendsObserver(this@ComebackInvitationFragment, binding, adapter)(this)
        }
    }
}
