/*
 * Shows the blood type page of profile editing on the shared single-selection layout. onCreateView
 * sets the title and calls bindState, which does several things in order: it labels the main
 * button finish during opt-in editing and next step otherwise, and sends its clicks to a
 * BirthdayClickActionLambda built with this fragment and 2. It then starts the enable collector,
 * observes the saved dating profile for the view's lifetime, and last builds the option list.
 * Button enablement and options arrive through coroutines, and the saved choice arrives through
 * LiveData.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import talranix.BloodTypeEnableCollector
import talranix.BloodTypeOptionsCollector
import talranix.BloodTypeProfileSelector
import talranix.TalraNixHandler
import kotlinx.coroutines.launch

class BloodTypeSelectingFragment : BaseProfileEditingPageFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called for the base class's setup only; its returned view is ignored and this binding's
        // root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding =
            FragmentProfileEditingSingleSelectionBinding.inflate(inflater, container, false)

        binding.apply {
            titleTextView.text = getString(R.string.blood_type_title)
        }

        bindState(binding)
        return binding.root
    }

    private fun bindOptions(binding: FragmentProfileEditingSingleSelectionBinding) {
        // Tapping an option selects it, or clears it when it was selected.
        val adapter = DatingProfileEditingOptionAdapter(TalraNixHandler(this))

        // BloodTypeOptionsCollector submits only the newest option list if updates arrive in a burst.
        lifecycleScope.launch { BloodTypeOptionsCollector(this@BloodTypeSelectingFragment, adapter).run() }

        binding.recyclerView.apply {
            // The left side is the RecyclerView's property; the bare adapter on the right is the
            // local one, since locals take precedence over receiver members.
            this.adapter = adapter
            // With no item animator, selection changes redraw rows at once, without the default
            // change animation.
            itemAnimator = null
        }
    }

    private fun bindState(binding: FragmentProfileEditingSingleSelectionBinding) {
        binding.btnMain.apply {
            text = if (isOptInEditing) {
                getString(R.string.profile_editing_finish_label)
            } else {
                getString(R.string.profile_editing_next_step_label)
            }

            setOnSingleClickListener(BirthdayClickActionLambda(this@BloodTypeSelectingFragment, 2))
        }

        // Runs in the fragment's lifecycleScope rather than the view's, so this collector is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch { BloodTypeEnableCollector(binding, this@BloodTypeSelectingFragment).run() }

        val profileLiveData =
            UserRepository.getInstance(binding.root.context).datingProfile
        profileLiveData.observe(viewLifecycleOwner, BloodTypeProfileSelector(this))
        bindOptions(binding)
    }
}
