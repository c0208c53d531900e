package com.drasaren.tomodoko.ui.dating.booster.crystalball

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentCrystalBallFilterBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/** Crystal Ball booster page: filters the dating map by astrological sign and MBTI. */
class BoosterCrystalBallFilterFragment : Fragment() {
    val viewModel: BoosterCrystalBallFilterViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCrystalBallFilterBinding.inflate(inflater, container, false)
        val signAdapter = AstroSignFilterOptionAdapter(OptionClickHandler(this, 0))
        val mbtiAdapter = MBTIFilterOptionAdapter(OptionClickHandler(this, 1))
        binding.signRecycleView.adapter = signAdapter
        binding.mbtiRecyclerView.adapter = mbtiAdapter
        binding.btnSelectAllSign.setOnSingleClickListener(SelectAllAction(this, 0))
        binding.btnSelectAllMbti.setOnSingleClickListener(SelectAllAction(this, 1))
        lifecycleScope.launch { AstroSignOptionsCollector(this@BoosterCrystalBallFilterFragment, signAdapter)() }
        lifecycleScope.launch { MbtiOptionsCollector(this@BoosterCrystalBallFilterFragment, mbtiAdapter)() }
        lifecycleScope.launch { LockStateCollector(this@BoosterCrystalBallFilterFragment, binding)() }
        return binding.root
    }
}
