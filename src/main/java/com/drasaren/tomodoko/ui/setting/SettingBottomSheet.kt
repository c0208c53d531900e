/*
 * Shows the settings list as a bottom sheet and sends each chosen category to a destination. A tap
 * in the list is passed to the view model's selectSettingCategory, and bindState observes the
 * resulting settingPhaseEvent. Most categories then navigate to another sheet, one opens an
 * external web page, and the map categories go to CategoryActionHandler. onCreateView sets
 * homeViewModel and bottomSheetTask, binds the list and observers, and only then requests
 * notification and family data. Sibling sheets can report back through a fragment result, which
 * refreshes the map preview.
 */
package com.drasaren.tomodoko.ui.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSettingPageListBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/**
 * Its view model comes from SettingViewModelFactoryLambda(this), and the binding is kept in
 * mBinding.
 */
class SettingBottomSheet : BaseBottomSheetDialog() {
    /**
     * Fetched from the parent fragment's ViewModelProvider, so it is the same instance the parent
     * uses. Reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var homeViewModel: HomeViewModel
    /**
     * The viewModels delegate creates this lazily on first access and scopes it to this fragment.
     */
    val viewModel: SettingViewModel by viewModels(factoryProducer = SettingViewModelFactoryLambda(this))

    @SuppressLint("NotifyDataSetChanged")
    private fun FragmentSettingPageListBinding.bindList(selectCategory: (SettingViewModel.SettingCategory) -> Unit) {
        val adapter = SettingOptionListAdapter {
            selectCategory(it)
        }
        recyclerView.adapter = adapter
        // With no item animator, a full notifyDataSetChanged redraws rows without change
        // animations.
        recyclerView.itemAnimator = null
        // This runs in the fragment's lifecycleScope, not the view's, so the coroutine is
        // cancelled only when the fragment is destroyed.
        this@SettingBottomSheet.lifecycleScope.launch {
            BindStateCollector(this@SettingBottomSheet, adapter).bind()
        }

        // Null values are skipped. Any non-null value redraws the whole list, because the event
        // does not say which rows changed.
        viewModel.mapOptionUpdatedEvent.observe(viewLifecycleOwner) {
            it?.let {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun FragmentSettingPageListBinding.bindState() {
        // Null values are ignored. Every non-null category maps to exactly one action below.
        viewModel.settingPhaseEvent.observe(viewLifecycleOwner) {
            it?.let { category ->
                when (category) {
                    // The map sheets stand beside this one, under the home screen, whose view model
                    // and map they change.
                    SettingViewModel.SettingCategory.MAP_CUSTOMIZATION -> {
                        CategoryActionHandler(this@SettingBottomSheet, this)(category)
                    }

                    SettingViewModel.SettingCategory.ACCOUNT -> {
                        findNavController().navigate(R.id.accountSettingBottomSheet)
                    }

                    SettingViewModel.SettingCategory.NOTIFICATION -> {
                        findNavController().navigate(R.id.notificationSettingBottomSheet)
                    }

                    SettingViewModel.SettingCategory.MEMBERSHIP -> {
                        findNavController().navigate(R.id.membershipBottomSheet)
                    }

                    SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_BASIC -> {
                        findNavController().navigate(R.id.membershipPromptBasicBottomSheet)
                    }

                    SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_FREE_TRIAL -> {
                        findNavController().navigate(R.id.membershipPromptFreeTrialBottomSheet)
                    }

                    SettingViewModel.SettingCategory.FAMILY_PLAN -> {
                        findNavController().navigate(R.id.familyPlanNavigationWithOnboarding)
                    }

                    SettingViewModel.SettingCategory.SPECIAL_LANDMARK -> {
                        findNavController().navigate(R.id.specialLandmarkBottomSheet)
                    }

                    SettingViewModel.SettingCategory.GHOST_MODE -> {
                        findNavController().navigate(R.id.ghostModeBottomSheet)
                    }

                    SettingViewModel.SettingCategory.PRIVACY_SETTING -> {
                        findNavController().navigate(R.id.privacySettingBottomSheet)
                    }

                    SettingViewModel.SettingCategory.FOOTPRINT -> {
                        findNavController().navigate(R.id.footprintSettingBottomSheet)
                    }

                    SettingViewModel.SettingCategory.CUSTOMER_SERVICE -> {
                        findNavController().navigate(R.id.customerServiceBottomSheet)
                    }

                    SettingViewModel.SettingCategory.ABOUT_US -> {
                        findNavController().navigate(R.id.aboutUsBottomSheet)
                    }

                    // This category leaves the app for a web page instead of navigating.
                    SettingViewModel.SettingCategory.Z_DATA_IMPORT_SURVEY -> {
                        openZDataImportWebsite()
                    }

                    SettingViewModel.SettingCategory.MAGIC_FOOTPRINT -> {
                        findNavController().navigate(R.id.magicFootprintBottomSheet)
                    }

                    SettingViewModel.SettingCategory.MAP_STYLE -> {
                        CategoryActionHandler(this@SettingBottomSheet, this)(category)
                    }
                }
            }
        }

        viewModel.isDeletePhoneSuccess.observe(viewLifecycleOwner) {
            // Only a true value navigates to phone verification, and false is ignored.
            it.takeIf { it }?.let {
                findNavController().navigate(R.id.settingPageVerifyPhone)
            }
        }

        viewModel.showFamilyPlanEvent.observe(viewLifecycleOwner) {
            // The event carries the family id, or null when there is none.
            findNavController().navigate(R.id.familyPlanNavigationWithOnboarding)
        }
        // Tied to the view lifecycle, so the listener is removed with the view. A bundle without
        // the flag reads as false and causes no refresh.
        parentFragmentManager.setFragmentResultListener(
            "siblingBottomSheetDismiss", viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("updateMapPreview")) {
                viewModel.updateMapPreview()
            }
        }
    }

    /**
     * Any exception from startActivity is caught, including the case where no app can handle the
     * view intent.
     */
    fun openZDataImportWebsite() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://survey.example/z-data-survey"))
            startActivity(intent)
        } catch (e: Exception) {
            // 如果無法開啟瀏覽器，顯示錯誤訊息
            Toast.makeText(requireContext(), getString(R.string.cannot_open_link), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireParentFragment throws IllegalStateException if this sheet is not hosted inside a
        // fragment.
        homeViewModel = ViewModelProvider(requireParentFragment())[HomeViewModel::class.java]
        // This stays null when the host activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        val binding = FragmentSettingPageListBinding.inflate(inflater, container, false)
        binding.run {
            setTopPadding(topPanel)
            titleTextView.text = getString(R.string.setting)
            // The view model's selector is passed as the tap callback, so a tap leads to
            // settingPhaseEvent and then to bindState.
            bindList(
                viewModel.selectSettingCategory
            )
            bindState()
            btnClose.setOnSingleClickListener {
                dismiss()
            }

            // When dismissEvent is "eventBack", the close button shows a back arrow; any other
            // value shows a close icon.
            if (dismissEvent == "eventBack") {
                btnClose.setImageResource(R.drawable.btn_back)
            } else {
                btnClose.setImageResource(R.drawable.btn_close)
            }
        }
        // Stored only after all bindings are set up. The returned root comes from this field.
        mBinding = binding
        // These requests run after the observers are registered, and they are issued again each
        // time the view is created.
        viewModel.getNotification()
        viewModel.getFamilyOverview()
        return mBinding?.root
    }

    companion object {
        private const val TAG = "SettingBottomSheet"
    }
}
