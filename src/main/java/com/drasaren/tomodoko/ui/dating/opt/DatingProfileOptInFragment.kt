/*
 * Shows an overlay that lets the user opt back into the dating map. Checking the toggle asks the
 * view model to opt in. A successful result resets the toggle and sends "childBottomSheetDismiss"
 * with startDatingMap set to true to the parent, then closes the overlay. The view model's loading
 * state is mirrored onto the overlay.
 */
package com.drasaren.tomodoko.ui.dating.opt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentDatingProfileReOptInBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.ListedInfoAdapter
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class DatingProfileOptInFragment : BaseOverlayFragment() {
    /**
     * This only works after onCreateView has stored the binding in mBinding, and the !! throws if
     * it is read earlier.
     */
    private val viewBinding: FragmentDatingProfileReOptInBinding
        get() = mBinding!! as FragmentDatingProfileReOptInBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = FragmentDatingProfileReOptInBinding.inflate(inflater, container, false)

        setTopPadding(view.titleTextView)

        //set init state
        view.toggle.isChecked = false

        val context = view.root.context
        val buff1 = ListedInfoAdapter(
            context.getColorFromTheme(R.attr.primaryTextColor),
            12f
        )
        buff1.submitList(
            listOf(
                getString(R.string.dating_profile_opt_out_hint_1),
                getString(R.string.dating_profile_opt_out_hint_2),
                getString(R.string.dating_profile_opt_out_hint_3)
            )
        )
        view.recyclerView.adapter = buff1
        view.recyclerView.itemAnimator = null
        // The listener is attached after the toggle was set to unchecked, so that first assignment
        // never triggers an opt-in. Unchecking is ignored.
        view.toggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.optInDatingMap()
            }
        }

        // A false result leaves the overlay open with the toggle still checked. Observing with
        // viewLifecycleOwner stops the updates once the view is destroyed.
        viewModel.optResultEvent.observe(viewLifecycleOwner) { success ->
            if (success) {
                // This fires the listener with false, which does nothing.
                view.toggle.isChecked = false
                // Back on the dating map: the parent starts it, as after the first opt-in.
                setFragmentResult("childBottomSheetDismiss", bundleOf("startDatingMap" to true))
                dismiss()
            }
        }

        viewModel.isShowLoading.observe(viewLifecycleOwner) { show ->
            showLoading(show)
        }


        view.btnClose.setOnSingleClickListener {
            dismiss()
        }

        // The binding is stored only here, which is why the listeners above use the local view and
        // not viewBinding.
        mBinding = view
        return viewBinding.root
    }

    /**
     * The view model is created lazily and is first read during onCreateView, so the activity must
     * be attached by then.
     */
    private val viewModel: DatingProfileOptOutViewModel by viewModels(
        factoryProducer = { BaseViewModelFactory(DatingProfileOptOutViewModel(requireActivity().application)) }
    )
}
