/*
 * Hosts the dating-map opt-out bottom sheet: it builds the view, lists three fixed detail lines
 * and starts with the toggle on. Turning the toggle off opens a confirmation dialog whose confirm
 * action calls the view model's optOutDatingMap. The view model reports progress through
 * isShowLoading and the outcome through optResultEvent, and both are observed for the view's
 * lifetime. The binding is stored in mBinding only after setup, and the binding getter throws
 * while mBinding is null.
 */
package com.drasaren.tomodoko.ui.dating.opt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TaggedCallback
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileOptOutBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.ListedInfoAdapter
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.getColorFromTheme

class DatingProfileOptOutBottomSheet : BaseBottomSheetDialog() {
    /**
     * The factory lambda runs on the first read of viewModel, which here happens inside
     * onCreateView, so requireActivity() has an activity to return.
     */
    val viewModel: DatingProfileOptOutViewModel by viewModels {
        val application = requireActivity().application
        val datingProfileOptOutViewModel = DatingProfileOptOutViewModel(application)
        BaseViewModelFactory(datingProfileOptOutViewModel)
    }

    private val binding get() = mBinding!! as BottomSheetDatingProfileOptOutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val optOutBottomSheetBinding =
            BottomSheetDatingProfileOptOutBinding.inflate(inflater, container, false)
        with(optOutBottomSheetBinding) {
            setTopPadding(toggleLayout)
            // This is set before the listener is attached, so the initial check does not open the
            // dialog.
            toggle.isChecked = true
            recyclerView.adapter = ListedInfoAdapter(
                root.context.getColorFromTheme(R.attr.colorSecondary), 12f
            ).apply {
                submitList(
                    listOf(
                        getString(R.string.cell_opt_out_radar_detail1),
                        getString(R.string.cell_opt_out_radar_detail2),
                        getString(R.string.cell_opt_out_radar_detail3)
                    )
                )
            }
            recyclerView.itemAnimator = null
            // Only the switch to off acts. Switching back on, as the failure path does, does
            // nothing here, so no opt-in request is made.
            toggle.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    // Closing the confirmation opts out; the result arrives through optResultEvent.
                    with(DialogUtils) { (this@DatingProfileOptOutBottomSheet).showDialog(
                        getString(R.string.popup_title_opt_out_radar),
                        getString(R.string.popup_message_opt_out_radar),
                        getString(R.string.opt_out_plain),
                    ) { viewModel.optOutDatingMap() } }
                }
            }
            // Success tells the parent to leave the dating map; a failure turns the toggle back on.
            viewModel.optResultEvent.observe(viewLifecycleOwner, FunctionObserver(13, TaggedCallback(13, this@DatingProfileOptOutBottomSheet, optOutBottomSheetBinding)))
            viewModel.isShowLoading.observe(viewLifecycleOwner) {
                showLoading(it)
            }
        }
        mBinding = optOutBottomSheetBinding
        return binding.root
    }
}
