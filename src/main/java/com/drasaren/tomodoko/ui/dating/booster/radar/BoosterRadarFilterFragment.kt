/*
 * Builds the radar filter screen and keeps it in step with BoosterRadarFilterViewModel in both
 * directions. User input goes from the gender adapter's click callback, the select-all button and
 * the age seekbar listener into the view model. The view model's genderOptions, ageRange and
 * isLocked flows are collected back into the list, the seekbar and the root view's enabled state.
 * onCreateView inflates the binding and runs all wiring before handing the root view back.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.drasaren.tomodoko.databinding.FragmentRadarFilterBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.mohammedalaa.seekbar.DoubleValueSeekBarView
import com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener
import kotlinx.coroutines.launch

/**
 * Fragment for applying filters (Gender, Age) to the BoosterRadar.
 */
class BoosterRadarFilterFragment : Fragment() {

    companion object {
        private const val TAG = "BoosterRadarFilterFragment"
    }

    /**
     * Created lazily on first access, through the factory that ViewModelFactoryInitializer
     * produces for this fragment.
     */
    val viewModel: BoosterRadarFilterViewModel by viewModels(factoryProducer = ViewModelFactoryInitializer(this))

    /**
     * Binds the input widgets first, then starts the collectors, so the views they touch already
     * have their adapter and listener.
     */
    private fun bindState(binding: FragmentRadarFilterBinding) {
        bindGenderFilter(binding)
        bindAgeFilter(binding)
        // Runs only while the view lifecycle is alive: a true lock state disables the root view,
        // and false enables it again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLocked.collect { isLocked ->
                binding.root.isEnabled = !isLocked
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { LockStateCollector(this@BoosterRadarFilterFragment, binding).collect() }
        viewLifecycleOwner.lifecycleScope.launch { AgeRangeCollector(this@BoosterRadarFilterFragment, binding).collect() }
    }

    /**
     * Binds the age range seekbar, syncing with the ViewModel.
     */
    @SuppressLint("SetTextI18n")
    private fun bindAgeFilter(binding: FragmentRadarFilterBinding) {
        // These are the last thumb values seen, used to tell which thumb moved; the first callback
        // is compared against these starting values.
        var prevMax = 100
        var prevMin = 13
        binding.ageRangeBar.setOnRangeSeekBarViewChangeListener(object:
            OnDoubleValueSeekBarChangeListener {
            override fun onStartTrackingTouch(
                seekBar: DoubleValueSeekBarView?, currentMin: Int, currentMax: Int
            ) {
            }

            override fun onStopTrackingTouch(
                seekBar: DoubleValueSeekBarView?, currentMin: Int, currentMax: Int
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onValueChanged(
                seekBar: DoubleValueSeekBarView?, currentMin: Int, currentMax: Int,
                fromUser: Boolean
            ) {
                // Keep the thumb that moved from reaching or crossing the other one
                val maxDirty = currentMax != prevMax
                val minDirty = currentMin != prevMin
                prevMax = currentMax
                prevMin = currentMin
                // If min was 20 and max 30, and max is dragged to 20, max is reset to 21 and
                // prevMax records 21, so the corrected value is not taken as a new move.
                if (maxDirty && currentMax <= currentMin) {
                    seekBar?.setCurrentMaxValue(currentMin + 1)
                    prevMax = currentMin + 1
                    return
                } else if (minDirty && currentMin >= currentMax) {
                    seekBar?.setCurrentMinValue(currentMax - 1)
                    prevMin = currentMax - 1
                    return
                }
                // A range reaches the view model only when neither thumb has reached or crossed
                // the other.
                viewModel.setRange(currentMin, currentMax)
            }
        })

        // Collect age range from ViewModel and update UI
        lifecycleScope.launch {
            // Values from the view model overwrite both thumbs, min before max.
            viewModel.ageRange.collect { range ->
                binding.ageRangeBar.setCurrentMinValue(range.min)
                binding.ageRangeBar.setCurrentMaxValue(range.max)
            }
        }
    }

    /**
     * Binds the gender filter chip group.
     */
    private fun bindGenderFilter(binding: FragmentRadarFilterBinding) {
        // set adapter
        val adapter = GenderFilterOptionAdapter { option -> viewModel.toggleGenderOption(option) }
        binding.sexRecycleView.apply {
            this.adapter = adapter
            // Chips sit in left-aligned rows and wrap onto a new row when the width runs out.
            val flexboxLayoutManager = FlexboxLayoutManager(this.context)
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            flexboxLayoutManager.alignItems = AlignItems.FLEX_START
            this.layoutManager = flexboxLayoutManager
            // With no item animator, toggled chips redraw at once after submitList.
            itemAnimator = null // disable animation
        }

        lifecycleScope.launch {
            viewModel.genderOptions.collect { options -> adapter.submitList(options) }
        }

        // select all listener
        binding.btnSelectAllSex.setOnSingleClickListener { viewModel.selectAllGenderOptions() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val binding = FragmentRadarFilterBinding.inflate(inflater, container, false)
        bindState(binding)
        return binding.root
    }
}
