/*
 * Onboarding page where the user picks a username. The confirm button is enabled only while the
 * field holds non-blank text. A confirm click trims the text and hands it to the view model. The
 * fragment then observes the response code the view model publishes: it advances on 200, stays
 * silent on 40199 and shows a dialog with the code for anything else.
 */
package com.drasaren.tomodoko.ui.onboarding.name

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentUserNameBinding
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.showSoftKeyboard

class UserNameFragment : BaseOnBoardingPageFragment() {
    /**
     * The factory wraps a view model built with the application, and the instance is scoped to
     * this fragment.
     */
    private val viewModel: InitUserDataViewModel by viewModels {
        BaseViewModelFactory(InitUserDataViewModel(requireActivity().application))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentUserNameBinding.inflate(inflater, container, false)
        // The analytics event is logged only while SharedPrefUtils reports the home map has not
        // been entered.
        if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) binding.root.context.logEvent("bff_onboarding_username")
        bindState(binding)
        binding.btnConfirmName.setOnClickListener { handleConfirmClick(binding, this) }
        binding.nameInputLayout.editText?.apply {
            // Posting defers focus and the keyboard until the view is attached, so the request
            // targets a field already on screen.
            post {
                requestFocus()
                showSoftKeyboard()
            }
        }
        binding.nameInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input keeps the button disabled.
                binding.btnConfirmName.isEnabled = !s.isNullOrBlank()
            }
        })
        return binding.root
    }

    private fun bindState(binding: FragmentUserNameBinding) {
        viewModel.isShowLoading.observe(viewLifecycleOwner) { binding.loadingPanel.isVisible = it }
        viewModel.initUserDataResponseCode.observe(viewLifecycleOwner) { initUserDataResponseCode ->
            when (initUserDataResponseCode) {
                200 -> toNextPage()
                40199 -> { /* no dialog for this code */ }
                else -> DialogUtils.showDialogWithCSButton(
                    binding.root.context, getString(R.string.register_fail) + initUserDataResponseCode.asErrorCode()
                )
            }
        }
    }

    companion object {
        private const val TAG = "UserNameFragment"
        /**
         * The fragment is passed in explicitly because this is a companion function. With no edit
         * text the name is null, and nothing is sent.
         */
        private fun handleConfirmClick(binding: FragmentUserNameBinding, fragment: UserNameFragment) {
            // The name is trimmed again here, so "  ann " is sent as "ann".
            val inputName = binding.nameInputLayout.editText?.text?.toString()?.trim()
            if (inputName?.isNotEmpty() == true) {
                fragment.viewModel.initializeUsername(inputName)
                binding.nameInputLayout.hideSoftKeyboard()
            }
        }

        /**
         * For example, 500 becomes "(500)" and null becomes "", so the dialog text then has no
         * suffix.
         */
        private fun Int?.asErrorCode() = this?.let { "($it)" } ?: ""
    }
}
