/*
 * Renders an overlay dialog for renaming a group room, using a GroupSettingViewModel taken from
 * the parent fragment. Each edit pushes the trimmed text into that view model. Confirm asks it to
 * edit the room title, or only closes the dialog when the input is blank. Loading state and the
 * edit result come back as LiveData observed on the view lifecycle: success closes the dialog and
 * failure shows a toast.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentEditNameBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class GroupNameEditFragment : BaseOverlayFragment() {

    private lateinit var viewModel: GroupSettingViewModel
    /**
     * Throws if mBinding is null, so it is only usable after onCreateView has assigned it.
     */
    private val binding get() = mBinding!! as FragmentEditNameBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentEditNameBinding.inflate(inflater, container, false)

        // Scoping to requireParentFragment shares one view model with the parent, so both see the
        // same input, loading and result; this throws if the fragment has no parent fragment.
        viewModel = ViewModelProvider(this.requireParentFragment())[GroupSettingViewModel::class.java]
        // Start from an empty input; the field is empty until the user types or state is restored.
        viewModel.onInputChanged("")

        binding.nameTitle.text = this.getString(R.string.dialog_edit_room_name)

        bindInput(binding)

        return binding.root
    }

    private fun bindInput(binding: FragmentEditNameBinding) {
        binding.btnConfirm.setOnClickListener {
            // Blank input sends no request and simply closes the dialog.
            if (!viewModel.inputIsBlank) {
                viewModel.editRoomTitle()
            } else {
                this.onBackPressed(binding)
            }
        }

        binding.btnCancel.setOnSingleClickListener {
            this.onBackPressed(binding)
        }

        binding.nameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Trimming first means input of only spaces reaches the view model as blank,
                    // so confirm closes the dialog instead of renaming.
                    viewModel.onInputChanged(s.toString().trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // observers
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            showLoading(it)
        }
        // Observed on viewLifecycleOwner, so no callback reaches this view after it is destroyed.
        viewModel.roomPropEditResult.observe(viewLifecycleOwner) { result ->
            if (result) {
                this.onBackPressed(binding)
            } else {
                // A failure keeps the dialog open with the typed name for another try.
                Toast.makeText(requireContext(), R.string.error_endpoint, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The keyboard is hidden before dismiss so it does not stay on screen once the dialog is gone.
     */
    fun onBackPressed(binding: FragmentEditNameBinding) {
        binding.nameEditText.hideSoftKeyboard()
        dismiss()
    }

    companion object {
        private const val TAG = "GroupNameEditFragment"
    }

}
