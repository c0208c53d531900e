/*
 * Runs the detail page for editing a special place: a name field with a character counter, an
 * address field, and back and confirm buttons whose actions live in helper classes that get this
 * fragment and its binding. State comes from a view model shared through the parent fragment, and
 * its flows are collected in coroutines on the view lifecycle. The confirm button's enabled state
 * is worked out again whenever either text changes or the location-mutability flag emits.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SpecialPlaceEditDetailFragment : BaseFragment() {

    lateinit var viewModel: SpecialPlaceEditViewModel

    @SuppressLint("SetTextI18n")
    private fun bindInput(binding: FragmentSpecialPlaceEditDetailBinding) {
        binding.btnBack.setOnSingleClickListener(HideKeyboardBackAction(this, binding))

        // Starts the address message empty and hidden; isInvisible keeps its layout space, unlike
        // isVisible = false.
        binding.invalidAddressTextView.text = ""
        binding.invalidAddressTextView.isInvisible = true
        binding.placeNameInputLayout.editText?.apply {
            onFocusChangeListener = SpecialPlaceEditFocusListener(binding, 0)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The counter shows the length over 20, so five typed characters give "5/20";
                    // a null Editable counts as 0.
                    binding.nameLengthTextView.text = ("${s?.length ?: 0}/20")
                    checkConfirmEnabled(binding)
                }

            })
        }
        binding.addressInputLayout.editText?.apply {
            onFocusChangeListener = SpecialPlaceEditFocusListener(binding, 1)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    checkConfirmEnabled(binding)
                }

            })
        }
        // The typed name is kept and the typed address looked up before going back.
        binding.btnConfirm.setOnSingleClickListener(EditDetailClickAction(this, binding))
        // Each collector runs in its own coroutine, so one suspending collect does not block the
        // others, and all are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectDisplayingAddress(binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectPlaceName(binding) }
        viewLifecycleOwner.lifecycleScope.launch { CollectMoveToPosition(this@SpecialPlaceEditDetailFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectPlaceItem(binding) }
        viewLifecycleOwner.lifecycleScope.launch { PlaceLocationCollector(this@SpecialPlaceEditDetailFragment, binding).collect() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Text watchers fire only on edits, so the confirm state is also refreshed whenever
            // the location flag emits.
            viewModel.isPlaceLocationMutable.collect {
                checkConfirmEnabled(binding)
            }
        }
    }

    private fun bindState(binding: FragmentSpecialPlaceEditDetailBinding) {
        // collectLatest cancels a handler that is still running when a newer type arrives, so only
        // the latest selection is applied.
        viewLifecycleOwner.lifecycleScope.launch {
            // The field chosen on the edit page gets focus.
            viewModel.currentEditSelectedType.collectLatest { collectSelectedTypeLambda(this@SpecialPlaceEditDetailFragment, binding, it) }
        }
    }

    fun hideKeyboardAndBack(binding: FragmentSpecialPlaceEditDetailBinding) {
        binding.placeNameInputLayout.editText?.apply {
            // post defers these steps until the field's queued UI work runs, so they happen after
            // the current click handling returns; the page is popped last, after focus is cleared.
            post {
                binding.invalidAddressTextView.text = ""
                hideSoftKeyboard()
                clearFocus()
                viewModel.popPage()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Keyed to the parent fragment, so every page that asks the same parent gets this same
        // instance and sees the same state.
        viewModel = ViewModelProvider(requireParentFragment())[SpecialPlaceEditViewModel::class.java]

        val binding = FragmentSpecialPlaceEditDetailBinding.inflate(inflater, container, false)
        bindState(binding)
        bindInput(binding)
        mbinding = binding
        return mbinding?.root
    }

    private fun checkConfirmEnabled(binding: FragmentSpecialPlaceEditDetailBinding) {
        // With a mutable location both fields must be non-blank; otherwise only the name counts.
        // For example, the name "Home" with an address of only spaces disables the button when the
        // location is mutable and enables it when it is not.
        binding.btnConfirm.isEnabled = if (viewModel.isPlaceLocationMutable.value) {
            !binding.placeNameInputLayout.editText?.text.isNullOrBlank() && !binding.addressInputLayout.editText?.text.isNullOrBlank()
        } else {
            !binding.placeNameInputLayout.editText?.text.isNullOrBlank()
        }
    }

    companion object {
        @JvmStatic
        fun onFirstInputFocusChange(binding: FragmentSpecialPlaceEditDetailBinding, v: View?, hasFocus: Boolean) {
            // The length counter is shown only while the name field has focus.
            binding.nameLengthTextView.isVisible = hasFocus
        }

        @JvmStatic
        fun onSecondInputFocusChange(binding: FragmentSpecialPlaceEditDetailBinding, v: View?, hasFocus: Boolean) {
            binding.invalidAddressTextView.isVisible = true
        }
    }
}
