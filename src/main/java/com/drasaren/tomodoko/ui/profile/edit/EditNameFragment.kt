/*
 * Shows a bottom sheet for changing the user's name. Confirm reads the text field and either
 * closes at once when it equals the view model's currentName, or sends the trimmed text to
 * editName. The view model's editResult closes the sheet only when it reports no error, and
 * isShowLoading disables both buttons while the request runs. The soft keyboard is shown on resume
 * and again when the sheet expands, and it is hidden before any dismissal.
 */
package com.drasaren.tomodoko.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.FragmentEditNameBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.showSoftKeyboard

class EditNameFragment : BaseOverlayFragment() {
    val binding get() = mBinding as FragmentEditNameBinding
    private lateinit var viewModel: EditNameViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentEditNameBinding.inflate(inflater, container, false)
        val application = requireActivity().application
        viewModel = ViewModelProvider(
            this, BaseViewModelFactory(EditNameViewModel(application))
        )[EditNameViewModel::class.java]

        // Both observers use viewLifecycleOwner, so they stop when the sheet's view is destroyed.
        viewModel.editResult.observe(viewLifecycleOwner, ::observeEditResult)
        viewModel.isShowLoading.observe(viewLifecycleOwner, ::observeIsShowLoading)

        binding.btnConfirm.setOnClickListener(::onConfirmClicked)
        binding.btnCancel.setOnClickListener(::onCancelClicked)
        onStateChanged = ::onSheetStateChanged
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        showKeyboard()
    }

    /**
     * The check uses the raw text, but the sent value is trimmed. For "Ann " against currentName
     * "Ann", the two differ, so "Ann" is sent. Blank input sends nothing, and the sheet stays
     * open.
     */
    fun onConfirmClicked(v: View) {
        val nameEditText = binding.nameInputLayout.editText?.text ?: return
        if (nameEditText.toString() == viewModel.currentName) {
            onBackPressed()
            return
        }
        val nameString = nameEditText.toString().trim()
        if (nameString.isNotEmpty()) viewModel.editName(nameString)
    }

    fun onCancelClicked(v: View) {
        onBackPressed()
    }

    /**
     * An error leaves the sheet open so the user can edit and confirm again.
     */
    private fun observeEditResult(hasError: Boolean) {
        if (!hasError) onBackPressed()
    }

    /**
     * Both buttons stay disabled while a request is running, so a second confirm or a cancel
     * cannot start mid-request.
     */
    private fun observeIsShowLoading(isLoading: Boolean) {
        binding.btnConfirm.isEnabled = !isLoading
        binding.btnCancel.isEnabled = !isLoading
    }

    private fun onSheetStateChanged(newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            binding.nameEditText.requestFocus()
            showKeyboard()
        }
    }

    /**
     * Posting defers the focus and keyboard request until pending work on the UI thread has run,
     * after the view has been laid out.
     */
    fun showKeyboard() {
        binding.nameEditText.apply {
            post {
                requestFocus()
                this.showSoftKeyboard()
            }
        }
    }

    /**
     * The keyboard is hidden before dismissing, while the text field is still attached.
     */
    fun onBackPressed() {
        binding.nameEditText.hideSoftKeyboard()
        dismiss()
    }
}
