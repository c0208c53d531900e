/*
 * Screen for typing a custom personal status, with a live character counter and soft-keyboard
 * handling. Its view model comes from the parent fragment's store, so selections are shared with
 * the parent and anything else using that store. Confirm and cancel clicks go to
 * CustomPersonalStatusAction. The keyboard is raised on resume and dropped on pause, both posted
 * to the edit field.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.drasaren.tomodoko.databinding.FragmentCustomPersonalStatusBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showSoftKeyboard

class CustomPersonalStatusFragment : BaseFragment() {
    /**
     * Casts the base class's binding on every read, so it is usable only after onCreateView
     * assigns mbinding.
     */
    val binding get() = mbinding as FragmentCustomPersonalStatusBinding
    lateinit var viewModel: StatusDurationViewModel

    companion object {
        private fun requestFocusAndShowKeyboard(editText: TextInputEditText) {
            editText.requestFocus()
            editText.showSoftKeyboard()
        }

        private fun clearFocusAndHideKeyboard(editText: TextInputEditText) {
            editText.hideSoftKeyboard()
            editText.clearFocus()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mbinding = FragmentCustomPersonalStatusBinding.inflate(inflater, container, false)

        // Uses requireParentFragment(), which throws if this fragment is not nested inside another
        // fragment.
        viewModel =
            ViewModelProvider(requireParentFragment())[StatusDurationViewModel::class.java]

        binding.btnConfirm.setOnSingleClickListener(CustomPersonalStatusAction(this, 0))

        binding.btnCancel.setOnSingleClickListener(CustomPersonalStatusAction(this, 1))

        binding.customStatusEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Shows for example "12/60" after twelve characters, and "0/60" when the editable
                // is null.
                binding.lengthTextView.text = s?.let { "${it.length}/60" } ?: "0/60"
            }
        })
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        hideSoftKeyboard()
    }

    override fun onResume() {
        super.onResume()

        binding.customStatusEditText.apply {
            // Posting defers focus and keyboard until work already queued on the field has run.
            post { requestFocusAndShowKeyboard(this) }
        }
    }

    fun hideSoftKeyboard() {
        binding.customStatusEditText.apply {
            // Posted to the same queue as the show path, so a hide queued after a show runs after
            // it.
            post { clearFocusAndHideKeyboard(this) }
        }
    }
}
