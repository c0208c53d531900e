/*
 * Shows a bottom sheet where the user picks a place icon, backed by SelectPlaceIconViewModel built
 * through SelectPlaceIconFactoryLambda with this fragment. onCreateView inflates the binding and
 * stores it in mBinding, then wires the close button, launches observeSelectedIcon, and feeds the
 * icon list into a PlaceIconAdapter. Tapping a list item goes to the view model's select, and the
 * new selection drives both collectors. The initial choice comes from the fragment arguments.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.BottomSheetSelectPlaceIconBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.setting.specialplace.adapter.PlaceIconAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

const val KEY_DEFAULT_ICON_TYPE = "defaultIconType"
const val KEY_SELECTED_ICON_TYPE = "selectedIconType"

class SelectPlaceIconBottomSheet : BaseOverlayFragment() {
    val viewModel: SelectPlaceIconViewModel by viewModels { SelectPlaceIconFactoryLambda(this) }

    private val binding: BottomSheetSelectPlaceIconBinding
        get() = mBinding as BottomSheetSelectPlaceIconBinding

    /**
     * Read from the arguments on every access; a missing bundle or key gives "OTHER".
     */
    val defaultIconType: String
        get() = arguments?.getString(KEY_DEFAULT_ICON_TYPE) ?: "OTHER"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding must be assigned before the binding getter is read at the return, because that
        // getter casts mBinding.
        mBinding = BottomSheetSelectPlaceIconBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            bindButtons(this)
            bindList(this)
        }
        return binding.root
    }

    private fun bindButtons(binding: BottomSheetSelectPlaceIconBinding) {
        with(binding) {
            btnClose.setOnSingleClickListener { dismiss() }
            lifecycleScope.launch { observeSelectedIcon(this@with) }
        }
    }

    private fun bindList(binding: BottomSheetSelectPlaceIconBinding) {
        // A tapped item goes to the view model's select, which changes the selection that iconList
        // is built from.
        val placeIconAdapter = PlaceIconAdapter { iconUiModel ->
            viewModel.select(iconUiModel)
        }
        // Runs in the fragment's lifecycleScope, so collection stops when that scope is cancelled.
        lifecycleScope.launch { observeIconList(placeIconAdapter) }
        binding.recyclerView.apply {
            adapter = placeIconAdapter
            itemAnimator = null
        }
    }
}
