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
        binding.btnBack.setOnSingleClickListener {
            // Leaving without a prompt is allowed while either field is blank; only when both hold
            // text does Back ask for confirmation first.
            if (binding.placeNameInputLayout.editText?.text.isNullOrBlank() || binding.addressInputLayout.editText?.text.isNullOrBlank()) {
                viewModel.popPage()
            } else {
                context?.createDeleteConfirmDialog(R.string.dialog_specialplace_edit_exit) {
                    // Confirming the dialog goes back through the same posted cleanup as a normal
                    // exit, rather than popping the page directly.
                    hideKeyboardAndBack(binding)
                }?.show()
            }
        }

        // The warning starts empty and hidden. Address focus later makes it visible, and the
        // address flows below fill in its text.
        binding.invalidAddressTextView.text = ""
        binding.invalidAddressTextView.isInvisible = true
        binding.placeNameInputLayout.editText?.apply {
            onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    binding.nameLengthTextView.isVisible = hasFocus
                }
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
                    // Shows current length against 20, for example "7/20". Null text counts as 0.
                    // The limit itself is not enforced here.
                    binding.nameLengthTextView.text = ("${s?.length ?: 0}/20")
                    checkConfirmEnabled(binding)
                }

            })
        }
        binding.addressInputLayout.editText?.apply {
            onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    binding.invalidAddressTextView.isVisible = true
                }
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
        binding.btnConfirm.setOnSingleClickListener {
            // Anything other than EDIT_EXISTING_PLACE, including a null edit type, is reported as
            // an add.
            when (viewModel.editType.value) {
                is EditType.EDIT_EXISTING_PLACE -> {
                    SpecialPlaceReporter.onClickFinishEditSpecialPlaceButton()
                }

                else -> {
                    SpecialPlaceReporter.onClickFinishAddSpecialPlaceButton()
                }
            }
            // 強制把 focus 掉，視為確定 placeName，它有可能是自動填入的時候
            // 沒有點到此輸入盒
            hideSoftKeyboard(binding.root)
            val newPlaceName =
                binding.placeNameInputLayout.editText?.text.toString()
            // The typed name must reach the view model before the upsert. The location comes from
            // placeItem, not from any text field.
            viewModel.updatePlaceNameAndAddress(newPlaceName)
            val newPlaceLocation = viewModel.placeItem.value.point
            viewModel.performSpecialPlaceUpsertRequest(newPlaceLocation, newPlaceName)
            // RESULT is pushed straight after the request call.
            viewModel.pushPage(SpacialPlaceEditPage.RESULT)
            binding.invalidAddressTextView.clearFocus()
        }
        lifecycleScope.launch {
            viewModel.displayingAddress.collect {
                // An empty displaying address counts as invalid. Any non-empty value clears the
                // warning.
                if (it.isEmpty()) {
                    binding.invalidAddressTextView.text =
                        getText(R.string.invalid_address)
                } else {
                    binding.invalidAddressTextView.text = ""
                }
            }
        }
        lifecycleScope.launch {
            viewModel.placeName.collect {
                // Each emission overwrites the field. That fires afterTextChanged, which re-checks
                // the confirm button.
                binding.placeNameInputLayout.editText?.setText(it)
            }
        }
        lifecycleScope.launch {
            // collectLatest keeps only the newest camera target. The (0,0) point and the default
            // location never show the lookup message.
            viewModel.moveCam.collectLatest { latLng ->
                if (latLng == LatLng(0.0, 0.0) || latLng == SpecialPlace.defaultLocation) return@collectLatest
                binding.invalidAddressTextView.text = getString(R.string.getting_address)
            }
        }
        lifecycleScope.launch {
            viewModel.placeItem.collect { placeItem ->
                if (placeItem.point.latitude != 0.0 && placeItem.point.longitude != 0.0) {
                    // 一開始會判定為0.0 因為先放大到桃園機場再原始位置了 先跳過這次 才不會認定為改變
                    if (viewModel.measurePlaceDistance(
                            placeItem.point.latitude,
                            placeItem.point.longitude,
                            viewModel.originalPlaceLatitude,
                            viewModel.originalPlaceLongitude
                        ) > 10
                    ) {
                        viewModel.isPlaceLocationMutable.value = true
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.isPlaceLocationMutable.collect {
                // Mutability changes which fields are required, so the button state is recomputed.
                checkConfirmEnabled(binding)
            }
        }
        lifecycleScope.launch {
            viewModel.editType.collect {
                when (it) {
                    is EditType.ADD_NEW_PLACE -> {
                        binding.tvSpecialPlaceTitle.text =
                            getString(R.string.fragment_special_place_add_new_special_place_title)
                        binding.addressInputLayout.isVisible = true
                        binding.detailTitle.text =
                            getString(R.string.fragment_special_place_add_address)
                        binding.btnConfirm.text =
                            getString(R.string.fragment_special_place_add_save)
                    }

                    is EditType.EDIT_EXISTING_PLACE -> {
                        binding.tvSpecialPlaceTitle.text =
                            getString(R.string.fragment_special_place_edit_title)
                        binding.btnConfirm.text =
                            getString(R.string.fragment_special_place_edit_save)
                        // Read once when editType emits. A fake address hides the address field,
                        // and later address changes do not toggle it again.
                        if (SpecialPlace.isFakeAddress(viewModel.displayingAddress.value)) {
                            binding.addressInputLayout.isVisible = false
                            binding.detailTitle.text =
                                getString(R.string.fragment_special_place_add_address)
                        } else {
                            binding.addressInputLayout.isVisible = true
                            binding.detailTitle.text =
                                getString(R.string.fragment_special_place_edit_target_address)
                        }
                    }
                }
            }
        }
    }

    private fun bindState(binding: FragmentSpecialPlaceEditDetailBinding) {
        lifecycleScope.launch {
            // Every placeItem emission starts a lookup on the WGS84 point. On failure, a
            // coordinate-based address is used, so the display always receives a value.
            viewModel.placeItem.collect { placeItem ->
                val latLng = OverlayItemConvertor.toWgs84LatLng(placeItem.point)
                viewModel.fetchAddress(latLng) { result ->
                    val address = if (result.success) result.placeAddress
                    else SpecialPlace.getAddressThroughLocation(latLng)
                    viewModel.updateAddressAndDisplayingAddress(address)
                }
            }
        }
    }

    fun hideKeyboardAndBack(binding: FragmentSpecialPlaceEditDetailBinding) {
        binding.placeNameInputLayout.editText?.apply {
            // Posted to the view's queue, so the cleanup and pop run after the current event
            // finishes.
            post {
                binding.invalidAddressTextView.text = ""
                hideSoftKeyboard(this)
                clearFocus()
                viewModel.popPage()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so every page of the pager shares this view model.
        viewModel = ViewModelProvider(requireParentFragment())[SpecialPlaceEditViewModel::class.java]

        val binding = FragmentSpecialPlaceEditDetailBinding.inflate(inflater, container, false)
        bindState(binding)
        bindInput(binding)
        mbinding = binding
        return mbinding?.root
    }

    private fun checkConfirmEnabled(binding: FragmentSpecialPlaceEditDetailBinding) {
        // Once the location is mutable, the address is required too. Otherwise a non-blank name is
        // enough.
        binding.btnConfirm.isEnabled = if (viewModel.isPlaceLocationMutable.value) {
            !binding.placeNameInputLayout.editText?.text.isNullOrBlank() && !binding.addressInputLayout.editText?.text.isNullOrBlank()
        } else {
            !binding.placeNameInputLayout.editText?.text.isNullOrBlank()
        }
    }
}
