package com.drasaren.tomodoko.ui.setting.specialplace

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding
import com.drasaren.tomodoko.databinding.DialogAlertWithDeleteAllNightPlaceBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.setting.specialplace.adapter.SpecialPlaceSettingsAdapter
import com.drasaren.tomodoko.ui.setting.specialplace.tutorial.ModifyPlacesTutorial
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

const val KEY_SHOULD_SHOW_TUTORIAL = "shouldShowTutorial"

class SpecialPlacesBottomSheet : BaseBottomSheetDialog() {
    val viewModel: SpecialPlacesViewModel by viewModels { SpecialPlacesViewModelFactoryProvider(this) }
    private val shouldShowTutorial: Boolean
        get() {
            // Missing arguments or a missing key both mean no tutorial.
            return arguments?.getBoolean(KEY_SHOULD_SHOW_TUTORIAL, false) ?: false
        }
    lateinit var adViewModel: AdViewModel

    var tutorial: ModifyPlacesTutorial? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the sheet, including recreation after a configuration change.
        SharedPrefUtils.setSpecialNotificationNewStateTime()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so reward ads are shown through the activity's shared instance,
        // not a per-sheet one.
        adViewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        val activity = (activity as? MainActivity)?.stackableBottomSheetTask
        setBottomSheetTask(activity)
        return BottomSheetSpecialPlacesBinding.inflate(inflater, container, false).let {
            setTopPadding(it.topPanel)
            bindState(it)
            bindList(it)
            it.btnClose.setOnSingleClickListener { dismissSheet() }
            // A "back" dismiss event shows a left arrow; any other value shows the close icon.
            if (dismissEvent == "eventBack") {
                it.btnClose.setImageResource(R.drawable.ic_left)
            } else {
                it.btnClose.setImageResource(R.drawable.ic_close_dialog)
            }
            // Assigned only after the bind calls, so tutorial callbacks that fire before this
            // point find mBinding null and do nothing.
            mBinding = it
            mBinding?.root
        }
    }

    private fun bindList(binding: BottomSheetSpecialPlacesBinding) {
        val adapter =
            SpecialPlaceSettingsAdapter({ onHistory(it) }, { onNewPlace(binding, it) })
        // Keep newly inserted places in view
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Scrolls to the first inserted row; for a multi-row insert, the later rows may
                // stay off screen.
                binding.recyclerView.scrollToPosition(positionStart)
            }
        })
        binding.recyclerView.also {
            it.adapter = adapter
            it.itemAnimator = null
        }

        lifecycleScope.launch {
            SpecialPlacesCollector(adapter)
        }

        viewModel.getPlaceSettings()
        viewModel.getSpecialPlaces()
    }

    private fun bindState(binding: BottomSheetSpecialPlacesBinding) {
        if (shouldShowTutorial) {
            // Input stays blocked for the whole tutorial; the tutorial's event callbacks decide
            // which rows get unblocked.
            viewModel.blockAllUi(true)
            tutorial = ModifyPlacesTutorial().also {
                it.bindEvents { pos, _ ->
                    mBinding?.let { mBinding ->
                        val adapter = (mBinding.recyclerView.adapter as SpecialPlaceSettingsAdapter?)
                        adapter?.blockUi(mBinding, pos)
                        TutorialEventDispatcher(pos, adapter, it)
                    }
                }
            }
            lifecycleScope.launch(Dispatchers.IO) {
                // Waits 500 ms before starting the tutorial. The tutorial object is assigned
                // before this coroutine starts.
                delay(500)
                tutorial?.start()
            }
        }

        lifecycleScope.launch {
            UiBlockedCollector(binding)
        }

        //isShowLoading
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            if (isShowLoading) {
                binding.layoutLoading.visibility = View.VISIBLE
            } else {
                binding.layoutLoading.visibility = View.GONE
            }
            // The pull-to-refresh spinner follows the same flag as the loading overlay, so neither
            // stays visible on its own.
            binding.refreshLayout.isRefreshing = isShowLoading
        }

        //placeApiError
        viewModel.placeApiError.observe(viewLifecycleOwner) {
            DialogUtils.showPlaceApiErrorDialog(requireContext(), it)
        }

        viewModel.checkNightPlaceDeletionEvent.observe(viewLifecycleOwner) {
            // A false emission is ignored; only true opens the dialog.
            if (it) {
                showDeleteAllNightPlaceDialog()
            }
        }
        lifecycleScope.launch {
            NightPlaceAutoDetectionCollector(binding)
        }

        binding.btnInfo.setOnSingleClickListener {
            viewModel.info()
        }

    }

    private fun isShowRewardedVideoAndAboutMember(
        binding: BottomSheetSpecialPlacesBinding, landmark: SpecialLandmarkUtils.LandmarkType
    ): Boolean {
        // The list may still be null if special places have not loaded yet.
        return DialogUtils.isShowSpecialPlaceRewardedVideoAndAboutMember(
            context = this@SpecialPlacesBottomSheet,
            list = viewModel.specialPlacesResult.value,
            landmark = landmark.name,
            onAdShow = { adViewModel.showRewardAd(it) },
            onPaywallShow = {
                DialogUtils.showPaywall(binding.root, context = this@SpecialPlacesBottomSheet)
            })
    }

    fun onHistory(place: UserLocationsResult) {
        toPlaceSettingFragment(place)
    }

    fun onNewPlace(binding: BottomSheetSpecialPlacesBinding, type: SpecialLandmarkUtils.LandmarkType) {
        // If a rewarded ad or paywall is shown instead, the editor is not opened.
        if (isShowRewardedVideoAndAboutMember(binding, type)) return

        toNewPlaceFragment(type.type)
    }

    fun showDeleteAllNightPlaceDialog() {
        // Skips the dialog when the fragment is detached or its view is gone, since the dialog
        // needs the context and layoutInflater.
        if (!isAdded || activity == null || mBinding == null) return
        val binding = DialogAlertWithDeleteAllNightPlaceBinding.inflate(layoutInflater, null, false)
        val dialog = with(DialogUtils) { (AlertDialog.Builder(requireContext()).setView(binding.root)
                .setCancelable(false)
                .create()).popup() }
        binding.btnCancel.setOnSingleClickListener {
            (dialog.dismiss())
        }
        // Only Delete triggers deletion; Cancel just closes the dialog.
        binding.btnDelete.setOnSingleClickListener {
            (dialog.dismiss())
            viewModel.deleteAllNightPlaces()
        }
    }


    private fun toNewPlaceFragment(type: String) {
        lifecycleScope.launch {
            OpenNewSpecialPlaceEditorAction {
                startFragment(
                    AddNewSpecialPlaceFragment::class.java,
                    AddNewSpecialPlaceFragment.getBundle(type)
                )
            }
        }
    }

    private fun toPlaceSettingFragment(specialPlace: UserLocationsResult) {
        lifecycleScope.launch {
            OpenExistingSpecialPlaceEditorAction {
                startFragment(
                    SpecialPlaceSettingFragment::class.java,
                    SpecialPlaceSettingFragment.getBundle(specialPlace.id)
                )
            }
        }
    }
}
