package com.drasaren.tomodoko.ui.ghostmode

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetGhostModeBinding
import com.drasaren.tomodoko.databinding.DialogFrozenLocationDurationBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

const val LOCATION_ACCURACY_COARSE = "coarse"
const val LOCATION_ACCURACY_FINE = "fine"
const val TAG_COARSE_LOCATION = "show_coarse_location"
const val TAG_FINE_LOCATION = "show_fine_location"
const val TAG_FROZEN_LOCATION = "show_no_location"

class GhostModeBottomSheet : BaseBottomSheetDialog() {
    companion object {
        private const val TAG = "GhostModeBottomSheet"
    }

    val viewModel: GhostModeViewModel by viewModels { GhostModeViewModelFactory(requireContext()) }
    /**
     * Indexed by the position of the three hourly buttons in the dialog, so it needs at least
     * three entries in that order.
     */
    private val frozenDurationsInHours = listOf(2, 8, 24)

    private val binding: BottomSheetGhostModeBinding
        get() = mBinding!! as BottomSheetGhostModeBinding

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BottomSheetGhostModeBinding.inflate(inflater, container, false)
        binding.topLayout.setTopPadding()
        binding.btnBack.setOnSingleClickListener { dismiss() }

        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask

        setupObservers()
        bindList(binding)
        bindActions(binding)
        viewModel.getLocationAccuracyStatus()

        return binding.root
    }

    private fun setupObservers() {
        // On success the status is fetched again so the buttons reflect the newly applied setting.
        viewModel.updateResult.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) viewModel.getLocationAccuracyStatus()
            else DialogUtils.oneButtonAlertDialog(
                requireContext(),
                getString(R.string.text_api_error_message)
            )
        }
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShow ->
            if (isShow) binding.progressbar.show() else binding.progressbar.hide()
        }
    }

    private val taskHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun bindList(binding: BottomSheetGhostModeBinding) {
        val listAdapter = GhostModeAdapter(
            onFriendClick = { uuid -> viewModel.setFriendSelection(uuid) },
            onGroupClick = { id -> viewModel.setGroupSelection(id) },
            taskHandler = taskHandler
        )
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = GridLayoutManager(binding.root.context, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Group items take one of the four spans, so four groups share a row;
                        // every other item type takes the full row.
                        return if (listAdapter.getItemViewType(position) == R.layout.item_ghost_mode_group) 1 else 4
                    }
                }
            }
            // Disables item animations when the list is resubmitted.
            itemAnimator = null
        }

        lifecycleScope.launch {
            viewModel.ghostModeItems.collect { items ->
                listAdapter.submitList(items)
            }
        }
    }

    private fun bindActions(binding: BottomSheetGhostModeBinding) {
        binding.btnFineLocation.setOnClickListener { applyGhostModeSetting(LocationType.FINE) }
        binding.btnCoarseLocation.setOnClickListener { applyGhostModeSetting(LocationType.COARSE) }
        binding.btnFrozenLocation.setOnClickListener { showSetFrozenDurationDialog() }

        // Reflect the current accuracy in the selection state of the buttons
        lifecycleScope.launch {
            viewModel.locationAccuracy.collect { accuracy ->
                binding.btnFineLocation.isSelected = accuracy == LOCATION_ACCURACY_FINE
                binding.btnCoarseLocation.isSelected = accuracy == LOCATION_ACCURACY_COARSE
                // Frozen counts as selected for any accuracy value other than fine or coarse,
                // including null.
                binding.btnFrozenLocation.isSelected =
                    accuracy != LOCATION_ACCURACY_FINE && accuracy != LOCATION_ACCURACY_COARSE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The same handler is handed to the adapter; clearing every pending callback stops queued
        // work from running once the view is gone.
        taskHandler.removeCallbacksAndMessages(null)
    }

    private fun applyGhostModeSetting(type: LocationType, duration: Int? = null) {
        // Clicks can arrive after the fragment has detached; nothing is applied then.
        if (!isAdded) return

        val tag = when (type) {
            LocationType.FINE -> TAG_FINE_LOCATION
            LocationType.COARSE -> TAG_COARSE_LOCATION
            LocationType.FROZEN -> TAG_FROZEN_LOCATION
        }
        viewModel.applyLocationAccuracy(tag, duration)
    }

    private fun showSetFrozenDurationDialog() {
        val dialogBinding = DialogFrozenLocationDurationBinding.inflate(layoutInflater)
        val dialog = with(DialogUtils) { (AlertDialog.Builder(requireContext())
                .setView(dialogBinding.root)
                .setCancelable(false)
                .create()).popup() }

        // Button order must match the order of frozenDurationsInHours.
        listOf(
            dialogBinding.btnFirstHourlyDuration,
            dialogBinding.btnSecondHourlyDuration,
            dialogBinding.btnThirdHourlyDuration
        ).forEachIndexed { index, button ->
            button.text = String.format(button.context.getString(R.string.btn_rest_hours), frozenDurationsInHours[index])
            button.setOnClickListener {
                // Duration is passed in seconds, e.g. 2 h becomes 7200, 8 h 28800 and 24 h 86400.
                applyGhostModeSetting(LocationType.FROZEN, frozenDurationsInHours[index] * 3600)
                dialog.dismiss()
            }
        }

        dialogBinding.btnPermanent.apply {
            text = context.getString(R.string.btn_permanent)
            setOnClickListener {
                // -1 is the duration used for the permanent option, in place of a number of
                // seconds.
                applyGhostModeSetting(LocationType.FROZEN, -1)
                dialog.dismiss()
            }
        }

        dialogBinding.btnClose.setOnClickListener { dialog.dismiss() }
    }

}
