/*
 * Shows a distance filter with a two-position seekbar and a lock overlay, both driven by the view
 * model's StateFlows. onCreateView inflates the binding and passes it to bindState, which wires
 * the seekbar and starts collecting the lock state. Seekbar moves send a distance to the view
 * model, and the view model's distance flow writes the label and seekbar position back, so the UI
 * and the stored value meet at one source.
 */
package com.drasaren.tomodoko.ui.dating.booster.telescope

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentTelescopeFilterBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BoosterTelescopeFilterFragment : Fragment() {
    val viewModel: BoosterTelescopeFilterViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    @SuppressLint("SetTextI18n")
    private fun bindSeekbar(binding: FragmentTelescopeFilterBinding) {
        // Both user drags and programmatic progress writes reach this listener, but StateFlow
        // drops an equal value, so the collector's write-back does not emit again.
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // seekbar: progress 0 -> 30km, progress 1 -> 250km.
                viewModel.setDistance(if (progress == 1) 250 else 30)
            }
        })
        // Collecting in the view lifecycle scope stops the collector when the view is destroyed,
        // so the binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.distance.collectLatest { distance ->
                binding.currentDistanceTextView.text = "$distance km"
                // Only 250 maps to position 1; any other stored distance, such as 30, shows
                // position 0.
                binding.seekbar.progress = if (distance == 250) 1 else 0
            }
        }
    }

    private fun bindState(binding: FragmentTelescopeFilterBinding) {
        bindSeekbar(binding)
        viewLifecycleOwner.lifecycleScope.launch {
            // isLocked starts as false, so the lock view stays hidden and filters stay fully
            // opaque until the booster list arrives.
            viewModel.isLocked.collectLatest { isLocked ->
                /** Show lock view if current user does not own this booster. */
                binding.lockLayout.visibility = if (isLocked) View.VISIBLE else View.GONE
                /** Dim the filters when current user does not own this booster. */
                binding.filtersLayout.alpha = if (isLocked) 0.3f else 1f
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: FragmentTelescopeFilterBinding = FragmentTelescopeFilterBinding.inflate(inflater, container, false)
        bindState(binding)
        return binding.root
    }
}
