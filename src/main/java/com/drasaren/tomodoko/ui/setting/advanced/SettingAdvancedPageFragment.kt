/*
 * A bottom sheet that lists two advanced account options, log out and delete account, with a back
 * arrow that hides the sheet. onCreateView gets the view model from the parent fragment and links
 * the activity's stackable bottom sheet task. It then inflates the list page and calls bindList to
 * fill the adapter. Tapping an option opens either a sign-out confirmation dialog or
 * DeleteAccountFragment.
 */
package com.drasaren.tomodoko.ui.setting.advanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSettingPageListBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.setting.SettingViewModel
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SettingAdvancedPageFragment : BaseBottomSheetDialog() {

    private lateinit var viewModel: SettingViewModel

    private fun bindList(binding: FragmentSettingPageListBinding) {
        val adapter = AdvancedSettingAdapter {
            when (it) {
                SettingViewModel.AdvancedSettingOption.LOGOUT -> {
                    showSignOutCheckDialog()
                }

                SettingViewModel.AdvancedSettingOption.DELETE -> {
                    // The overlay is shown through the fragment manager that holds this sheet, not
                    // through this sheet's child manager.
                    DeleteAccountFragment().popup(parentFragmentManager)
                }
            }
        }

        adapter.apply {
            // The list is fixed, and its order sets the row order: LOGOUT above DELETE.
            submitList(
                listOf(
                    SettingViewModel.AdvancedSettingOption.LOGOUT,
                    SettingViewModel.AdvancedSettingOption.DELETE
                )
            )
        }
        binding.recyclerView.adapter = adapter
        // With no item animator, rows appear and change without animation.
        binding.recyclerView.itemAnimator = null
    }

    private fun showSignOutCheckDialog() {
        // Sign-out runs only from the positive button. A failed cast or an exception from signOut
        // is recorded instead of being thrown on.
        DialogUtils.showDialogWithOptions(
            requireContext(),
            getString(R.string.sign_out_check),
            positiveBtnEvent = {
                try {
                    (requireActivity() as MainActivity).signOut()
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Init viewModel
        viewModel = ViewModelProvider(requireParentFragment())[SettingViewModel::class.java]

        // This is null when the host activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask

        val binding = FragmentSettingPageListBinding.inflate(inflater, container, false)

        with(binding) {
            setTopPadding(topPanel)

            titleTextView.text = getString(R.string.advanced)

            btnClose.apply {
                setImageResource(R.drawable.ic_arrow_left)
                setOnSingleClickListener {
                    hideBottomSheet()
                }
            }

            bindList(this)
        }

        // mBinding is set only after all views are bound.
        mBinding = binding

        return mBinding?.root
    }
}
