/*
 * Edits the school name in the dating profile through one text input. Each text change is trimmed
 * and stored with viewModel.setSchool, and an empty result is stored as null. The main button
 * watches typedSchool: it is enabled when that value is non-null or when the view model is in the
 * modification phase. Each time the repository's dating profile emits, the value is passed to a
 * ProfileFieldBinder, which fills the input.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.education

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingInputFieldBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.ui.dating.profile.editing.company.ProfileFieldBinder
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SchoolEditingFragment : BaseProfileEditingPageFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass view is discarded in favour of this binding's root.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding =
            FragmentProfileEditingInputFieldBinding.inflate(inflater, container, false).also {
                it.titleTextView.text = getString(R.string.title_college_name_editing)
            }
        bindState(binding)
        return binding.root
    }

    private fun bindState(binding: FragmentProfileEditingInputFieldBinding) {
        binding.btnMain.run {
            text = if (isOptInEditing) getString(R.string.save)
            else getString(R.string.next)
            setOnSingleClickListener(BirthdayClickActionLambda(this@SchoolEditingFragment, 6))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is bound to the view lifecycle scope, so it stops when the view is
            // destroyed.
            viewModel.typedSchool.asStateFlow().collectLatest { text ->
                binding.btnMain.isEnabled = text != null || viewModel.isModificationPhase()
            }
        }
        // Fills the school input from the stored dating profile
        val fieldBinder = ProfileFieldBinder(binding, 2)
        UserRepository.getInstance(binding.root.context).datingProfile.observe(viewLifecycleOwner) {
            fieldBinder(it)
        }
        bindInputField(binding)
    }


    private fun bindInputField(binding: FragmentProfileEditingInputFieldBinding) {
        // editText is nullable; if the layout has none, no listener is attached and setSchool is
        // never called from here.
        binding.inputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // For example, "  Kyoto Univ " is stored as "Kyoto Univ", and "   " becomes ""
                // after trimming and then null through ifEmpty.
                viewModel.setSchool(s?.toString()?.trim()?.ifEmpty { null })
            }
        })
    }
}
