/*
 * Shows a bottom sheet where the user chooses how their location is shared: fine, coarse, or
 * frozen for a set time. A grid list fed by the view model's locationStatusFlow sits above three
 * action buttons. Each choice goes through applyGhostModeSetting, which turns a LocationType into
 * a tag string and passes it, with an optional duration in seconds, to
 * viewModel.applyLocationAccuracy. The view model's updateResult then either reloads the status or
 * shows an error dialog. Frozen first opens a duration picker, and the Handler shared with the
 * list adapter is cleared when the view is destroyed.
 */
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
/**
 * applyGhostModeSetting sends one of these tag strings to the view model, one for each
 * LocationType.
 */
const val TAG_COARSE_LOCATION = "show_coarse_location"
const val TAG_FINE_LOCATION = "show_fine_location"
const val TAG_FROZEN_LOCATION = "show_no_location"

class GhostModeBottomSheet : BaseBottomSheetDialog() {
    companion object {
        @JvmStatic fun onDismissDialogClicked(dialog: AlertDialog, view: View) = dialog.dismiss()
        private const val TAG = "GhostModeBottomSheet"

        @JvmStatic
        fun onPrimaryButtonClick(sheet: GhostModeBottomSheet, v: View?) = sheet.applyGhostModeSetting(LocationType.FINE)

        @JvmStatic
        fun onSecondaryButtonClick(sheet: GhostModeBottomSheet, v: View?) = sheet.applyGhostModeSetting(LocationType.COARSE)

        @JvmStatic
        fun onTertiaryButtonClick(sheet: GhostModeBottomSheet, v: View?) = sheet.showSetFrozenDurationDialog()
    }

    val viewModel: GhostModeViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Hours for the three timed buttons in the frozen dialog, in button order;
     * applyGhostModeSetting receives them as seconds.
     */
    private val frozenDurationsInHours = listOf(2, 8, 24)

    /**
     * Valid only after onCreateView has set mBinding; the !! throws if mBinding is null.
     */
    private val binding: BottomSheetGhostModeBinding
        get() = mBinding!! as BottomSheetGhostModeBinding

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BottomSheetGhostModeBinding.inflate(inflater, container, false)
        setTopPadding(binding.topLayout)
        binding.btnBack.setOnSingleClickListener { dismiss() }

        // Stays null when the host activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask

        setupObservers()
        bindList(binding)
        bindActions(binding)
        // Loads the status once at start; setupObservers reloads it after each successful update.
        viewModel.getLocationAccuracyStatus()

        return binding.root
    }

    private fun setupObservers() {
        // A failed update leaves the list as it is and only shows the API error dialog.
        viewModel.updateResult.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) viewModel.getLocationAccuracyStatus()
            else DialogUtils.showDialog(
                requireContext(),
                getString(R.string.text_api_error_message)
            )
        }
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShow ->
            showLoading(isShow)
        }
    }

    /**
     * Runs on the main looper and is shared with the adapter so that onDestroyView can drop
     * whatever the adapter posted.
     */
    private val taskHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun bindList(binding: BottomSheetGhostModeBinding) {
        val listAdapter = GhostModeAdapter(
            onChecked = SelectionHandler(this, 0),
            onCheckAll = SelectionHandler(this, 1),
            taskHandler = taskHandler
        )
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = GridLayoutManager(binding.root.context, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Item view types are layout ids. Group items take 1 of the 4 spans, so four
                    // fit in a row, and every other type fills a whole row.
                    override fun getSpanSize(position: Int): Int {
                        return if (listAdapter.getItemViewType(position) == R.layout.item_ghost_mode_group) 1 else 4
                    }
                }
            }
            itemAnimator = null
        }

        lifecycleScope.launch {
            viewModel.locationStatusFlow.collect { items ->
                listAdapter.submitList(items)
            }
        }
    }

    private fun bindActions(binding: BottomSheetGhostModeBinding) {
        binding.btnFineLocation.setOnClickListener(GhostModeClickListener(this, 0))
        binding.btnCoarseLocation.setOnClickListener(GhostModeClickListener(this, 1))
        binding.btnFrozenLocation.setOnClickListener(GhostModeClickListener(this, 2))

        // The actions show once a friend is selected
        lifecycleScope.launch(block = SelectedCountObserver(binding, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every callback and message still queued, so none runs after the
        // view is gone.
        taskHandler.removeCallbacksAndMessages(null)
    }

    private fun applyGhostModeSetting(type: LocationType, duration: Int? = null) {
        // Returns without a request when the fragment is no longer attached, for example after a
        // late button click.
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

        listOf(
            dialogBinding.btnFirstHourlyDuration,
            dialogBinding.btnSecondHourlyDuration,
            dialogBinding.btnThirdHourlyDuration
        ).forEachIndexed { index, button ->
            button.text = String.format(button.context.getString(R.string.btn_rest_hours), frozenDurationsInHours[index])
            button.setOnClickListener {
                // For example, the second button gives 8 * 3600 = 28800 seconds.
                applyGhostModeSetting(LocationType.FROZEN, frozenDurationsInHours[index] * 3600)
                dialog.dismiss()
            }
        }

        dialogBinding.btnPermanent.apply {
            text = context.getString(R.string.btn_permanent)
            setOnClickListener {
                // -1 is the duration sent for a freeze with no time limit.
                applyGhostModeSetting(LocationType.FROZEN, -1)
                dialog.dismiss()
            }
        }

        // Because the dialog is not cancelable, these buttons are the only way it closes.
        dialogBinding.btnClose.setOnClickListener { dialog.dismiss() }
    }

}
