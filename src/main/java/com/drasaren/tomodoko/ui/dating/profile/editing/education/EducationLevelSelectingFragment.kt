/*
 * Shows a single-choice list of education levels for the dating profile, built from the shared
 * view model's educationLevelOptionsFlow. Tapping an option calls viewModel.selectEducationLevel
 * with that option, or with null when the option is already selected, so a second tap clears the
 * choice. The level stored in the user's dating profile is pushed into the same call, which
 * preselects it. Two separate collectors on the flow keep the adapter list and the main button's
 * enabled state current. Both are bound to the view lifecycle.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class EducationLevelSelectingFragment : BaseProfileEditingPageFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the superclass is discarded; this fragment returns its own binding
        // root.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding =
            FragmentProfileEditingSingleSelectionBinding.inflate(inflater, container, false).also {
                it.titleTextView.text = getString(R.string.title_educational_level_selecting)
            }
        bindState(binding)
        return binding.root
    }

    private fun bindState(binding: FragmentProfileEditingSingleSelectionBinding) {
        binding.btnMain.run {
            // isOptInEditing chooses the button label, Save or Next.
            text = if (isOptInEditing) getString(R.string.save)
            else getString(R.string.next)
            setOnSingleClickListener(BirthdayClickActionLambda(this@EducationLevelSelectingFragment, 5))
        }

        // The collector runs in the view lifecycle scope, so it stops when the view is destroyed;
        // collectLatest cancels work on an older list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.educationLevelOptionsFlow.collectLatest {
                val isEnabled =
                    it.firstOrNull { (it as EditingOptionUiModel.EducationLevel).isSelected == true } != null
                // If nothing is selected, the button stays enabled only while
                // isModificationPhase() is true; otherwise the user cannot continue until they
                // pick an option.
                binding.btnMain.isEnabled = isEnabled || viewModel.isModificationPhase()
            }
        }

        // This runs on every profile emission, so the stored level is selected again each time the
        // profile changes. isSelected = false makes it match the select branch of the tap handler.
        UserRepository.getInstance(binding.root.context).datingProfile.observe(viewLifecycleOwner) {
            it?.let {
                it.education_level?.let {
                    viewModel.selectEducationLevel(
                        EditingOptionUiModel.EducationLevel(
                            level = it,
                            isSelected = false
                        )
                    )
                }
            }
        }
        bindOptions(binding)
    }

    private fun bindOptions(binding: FragmentProfileEditingSingleSelectionBinding) {
        val adapter = DatingProfileEditingOptionAdapter {
            if (it is EditingOptionUiModel.EducationLevel) {
                // A null isSelected is treated as unselected, so tapping that option selects it.
                val isSelected = it.isSelected ?: false
                if (isSelected) {
                    // Passing null clears the selection, which can disable the main button unless
                    // the view model is in the modification phase.
                    viewModel.selectEducationLevel(null)
                } else {
                    viewModel.selectEducationLevel(it)
                }
            }
        }
        // This is a second collector on the same flow, separate from the one that sets the button
        // state; each emission is sent to the adapter as a whole new list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.educationLevelOptionsFlow.collectLatest { options ->
                adapter.submitList(options)
            }
        }

        binding.recyclerView.apply {
            this.adapter = adapter
            // Turning off item animations stops the change animation that would play on each
            // resubmitted list.
            itemAnimator = null
        }
    }

}
