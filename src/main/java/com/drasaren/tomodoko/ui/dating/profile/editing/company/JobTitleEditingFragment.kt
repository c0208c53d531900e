/*
 * Shows the job title page of profile editing, mirroring the company page on the same input-field
 * layout. Edits go through a text watcher into viewModel.setJobTitle, the typedJobTitle flow
 * decides whether the main button is enabled, and ProfileFieldBinder with index 1 fills in the
 * saved job title. The profile observer is registered in onCreateView but only dispatches once the
 * view lifecycle is started. By then the watcher is already attached, so the saved value set into
 * the field reaches the view model as well.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.company

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingInputFieldBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class JobTitleEditingFragment : BaseProfileEditingPageFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentProfileEditingInputFieldBinding.inflate(inflater, container, false)

        binding.apply {
            titleTextView.text = getString(R.string.profile_job_title_title)
        }

        bindState(binding)
        return binding.root
    }

    private fun bindInputField(binding: FragmentProfileEditingInputFieldBinding) {
        val ipEditText = binding.inputLayout.editText ?: return
        ipEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Whitespace is trimmed and an empty result is sent as null. For example, "
                    // Chef " becomes "Chef" and "  " becomes null.
                    viewModel.setJobTitle(s?.toString()?.trim()?.ifEmpty { null })
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }
            },
        )
    }

    private fun bindState(binding: FragmentProfileEditingInputFieldBinding) {
        binding.btnMain.apply {
            text = if (isOptInEditing) {
                getString(R.string.profile_editing_finish_label)
            } else {
                getString(R.string.profile_editing_next_step_label)
            }

            // The click action gets this fragment and 4, where the company page passes 3 and the
            // blood type page passes 2.
            setOnSingleClickListener(BirthdayClickActionLambda(this@JobTitleEditingFragment, 4))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Outside the modification phase the button needs a non-null job title; inside it, the
            // button stays enabled even when the field is blank.
            viewModel.typedJobTitle.asStateFlow().collectLatest { jobTitle ->
                binding.btnMain.isEnabled = jobTitle != null || viewModel.isModificationPhase()
            }
        }

        // initialize textview content
        val profileLiveData =
            UserRepository.getInstance(binding.root.context).datingProfile
        // Index 1 picks the job_title branch of ProfileFieldBinder; with no saved title, the field
        // keeps its current text.
        profileLiveData.observe(viewLifecycleOwner, ProfileFieldBinder(binding, 1))
        bindInputField(binding)
    }
}
