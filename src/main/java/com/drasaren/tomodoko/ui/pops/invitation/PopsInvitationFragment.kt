/*
 * Shows the invitation screen as an overlay fragment. onCreateView inflates the layout and passes
 * bgImageView to setTopPadding. It stores the binding in the base class's mBinding, then wires the
 * close button and the user-profile observer. The view model is built by the Application factory
 * and scoped to this fragment.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.databinding.FragmentPopsInvitationBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.marker.ViewActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PopsInvitationFragment : BaseOverlayFragment() {

    private val viewModel: ComebackInvitationViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    /**
     * The cast runs on every access and only works after onCreateView has assigned mBinding.
     */
    private val binding: FragmentPopsInvitationBinding get() = mBinding as FragmentPopsInvitationBinding

    private fun bindButtons(binding: FragmentPopsInvitationBinding) {
        binding.run {
            // The page is a popup that no back stack holds, so closing dismisses it.
            btnClose.setOnSingleClickListener { dismiss() }

            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
            // Each profile value goes to a ViewActionLambda built with this fragment and the
            // binding.
            viewModel.userProperty.observe(viewLifecycleOwner) { ViewActionLambda(8, this@PopsInvitationFragment, binding)(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FragmentPopsInvitationBinding.inflate(inflater, container, false).apply {
            setTopPadding(bgImageView)
        }.also {
            // mBinding is assigned before bindButtons runs, so anything that reads binding during
            // setup already finds it.
            mBinding = it
            bindButtons(it)
        }.root

        return view
    }
}
