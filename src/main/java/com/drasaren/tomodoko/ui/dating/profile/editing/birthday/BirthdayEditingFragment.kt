/*
 * Shows a birthday entry page with separate year, month and day text fields. Each edit is pushed
 * to the shared view model, and the main button is enabled only when the view model's typed
 * birthday is valid. Stored profile data flows the other way: the repository's dating profile is
 * parsed and written back into the fields, which fire the same watchers. Submitting emits an event
 * that either reports an error, advances to the next phase during opt-in editing, or saves and
 * closes. Focus returns to the year field whenever the fragment resumes.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.birthday

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingBirthdayBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Locale

class BirthdayEditingFragment : BaseProfileEditingPageFragment() {

    /**
     * Set in onCreateView so that onResume can reach the binding, which is not kept as a field.
     */
    private var onResumeCallback: (() -> Unit)? = null

    private fun bindInputField(binding: FragmentProfileEditingBirthdayBinding) {
        binding.birthdayYearInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only input is sent as null, clearing that part of the
                // birthday.
                val value = s?.toString()?.trim()?.takeIf { it.isNotEmpty() }
                viewModel.setBirthday(Birthday.Date.YEAR, value)

                if (value?.length == 4) {
                    // Automatically move to the next field
                    binding.birthdayMonthInputLayout.editText?.requestFocus()
                }
            }
        })

        binding.birthdayMonthInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString()?.trim()?.takeIf { it.isNotEmpty() }
                viewModel.setBirthday(Birthday.Date.MONTH, value)

                // A single-digit month such as 3 does not move focus; typing 03 does.
                if (value?.length == 2) {
                    // Automatically move to the next field
                    binding.birthdayDayInputLayout.editText?.requestFocus()
                }
            }
        })

        binding.birthdayDayInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString()?.trim()?.takeIf { it.isNotEmpty() }
                // The day is the last field, so no focus change follows.
                viewModel.setBirthday(Birthday.Date.DAY, value)
            }
        })
    }

    private fun bindState(binding: FragmentProfileEditingBirthdayBinding) {
        binding.btnMain.apply {
            text = if (isOptInEditing) {
                getString(2132018643)
            } else {
                getString(2132017676)
            }

            setOnSingleClickListener(BirthdayClickActionLambda(this@BirthdayEditingFragment, 0))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs again for every new typed birthday, so the button state follows each keystroke.
            viewModel.typedBirthday.collect { birthday ->
                binding.btnMain.isEnabled = birthday.isValid()
            }
        }

        // A valid birthday moves on like the other pages' buttons; an invalid one is reported.
        viewModel.submitBirthdayEvent.observe(viewLifecycleOwner) { isValid ->
            when {
                !isValid -> Snackbar.make(binding.root, getString(R.string.global_error_default), Snackbar.LENGTH_SHORT).show()
                isOptInEditing -> viewModel.toNextPhase()
                else -> viewModel.saveAndDismiss()
            }
        }

        UserRepository.getInstance(binding.root.context).datingProfile.observe(viewLifecycleOwner) {
            // Update the input fields with the new value
            it?.birthday?.let { dateString ->
                val date =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateString, ParsePosition(0))
                        ?.toInstant()
                        ?.atZone(ZoneId.systemDefault())
                        ?.toLocalDate()

                // Each setText fires that field's watcher, so the view model is updated and focus
                // may hop to the month or day field.
                binding.birthdayYearInputLayout.editText?.setText(
                    date?.year?.toString()
                )
                binding.birthdayMonthInputLayout.editText?.setText(
                    date?.monthValue?.toString()
                )
                binding.birthdayDayInputLayout.editText?.setText(
                    date?.dayOfMonth?.toString()
                )

                // Move focus back to the year field
                binding.birthdayYearInputLayout.editText?.requestFocus()
            }
        }

        bindInputField(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentProfileEditingBirthdayBinding.inflate(inflater, container, false)
        bindState(binding)
        // The lambda captures this view's binding and is replaced each time the view is recreated.
        onResumeCallback = {
            binding.birthdayYearInputLayout.editText?.requestFocus()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        onResumeCallback?.invoke()
    }
}
