/*
 * Bottom sheet that lists the user's family plans and navigates to the family purchase screen with
 * the chosen familyId. onCreateView inflates the binding and wires the close button and the
 * adapter. It then collects the view model's planList while the fragment is at least STARTED, and
 * submits each emission to the adapter.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.databinding.FragmentFamilyPlanSelectorBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FamilyPlanSelectorFragment : BaseBottomSheetDialog() {

    /**
     * The view model takes an Application, so the Android view model factory is supplied.
     */
    val viewModel: FamilyPlanSelectorViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    private val binding
        get() = mBinding as FragmentFamilyPlanSelectorBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // init binding
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        mBinding = FragmentFamilyPlanSelectorBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            btnClose.setOnSingleClickListener { dismiss() }
            val familyPlanSelectorAdapter =
                FamilyPlanSelectorAdapter { familyId ->
                    findNavController().navigate(FamilyPlanSelectorFragmentDirections.actionNavigationFamilyPlanManageToNavigationFamilyPurchase(familyId))
                }
            mainRecyclerView.apply {
                adapter = familyPlanSelectorAdapter
                // No item animator, so list updates appear without change animations.
                itemAnimator = null
            }
            // repeatOnLifecycle stops collecting when the fragment drops below STARTED and
            // restarts when it returns. stateIn's initial null reaches submitList as an empty
            // list.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.planList.collectLatest {
                        familyPlanSelectorAdapter.submitList(it)
                    }
                }
            }
        }
        // The binding getter casts mBinding, so mBinding must be set above before this line.
        return binding.root
    }
}
