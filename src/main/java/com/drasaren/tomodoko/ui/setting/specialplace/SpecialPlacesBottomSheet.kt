/*
 * Shows a bottom sheet that lists the user's special places, opens an existing place, starts a new
 * one, and can run a tutorial first. onCreateView inflates the binding, wires observers in
 * bindState and the list in bindList, and then stores the binding in mBinding. The adapter's two
 * callbacks send taps to onHistory and onNewPlace. Each editor is opened by launching an action
 * object in lifecycleScope.
 */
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

/**
 * Argument key read by shouldShowTutorial, so callers put a Boolean under it in the fragment
 * arguments.
 */
const val KEY_SHOULD_SHOW_TUTORIAL = "shouldShowTutorial"

class SpecialPlacesBottomSheet : BaseBottomSheetDialog() {
    val viewModel: SpecialPlacesViewModel by viewModels(factoryProducer = SpecialPlacesViewModelFactoryProvider(this))
    /**
     * Read again from arguments on each access, and yields false when either the arguments or the
     * key is missing.
     */
    private val shouldShowTutorial: Boolean
        get() {
            return arguments?.getBoolean(KEY_SHOULD_SHOW_TUTORIAL, false) ?: false
        }
    /**
     * Obtained through the activity's ViewModelProvider, so all fragments of that activity share
     * it; reading it before onCreateView assigns it throws.
     */
    lateinit var adViewModel: AdViewModel

    /**
     * Stays null unless shouldShowTutorial was true when bindState ran.
     */
    var tutorial: ModifyPlacesTutorial? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, before any view exists.
        SharedPrefUtils.setSpecialNotificationNewStateTime()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        adViewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        // The safe cast leaves bottomSheetTask null when the host is not a MainActivity.
        val activity = (activity as? MainActivity)?.stackableBottomSheetTask
        bottomSheetTask = activity
        return BottomSheetSpecialPlacesBinding.inflate(inflater, container, false).let {
            setTopPadding(it.topPanel)
            bindState(it)
            bindList(it)
            it.btnClose.setOnSingleClickListener(SheetActionCallback(this, 2))
            // Only the exact value "eventBack" gives the back arrow, and every other value gives
            // the close icon.
            if (dismissEvent == "eventBack") {
                it.btnClose.setImageResource(R.drawable.ic_left)
            } else {
                it.btnClose.setImageResource(R.drawable.ic_close_dialog)
            }
            // Set only after all wiring finishes, and showDeleteAllNightPlaceDialog returns early
            // while it is still null.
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
                // Jumps to the first new row; for example, inserting 2 items at position 5 scrolls
                // to position 5.
                binding.recyclerView.scrollToPosition(positionStart)
            }
        })
        binding.recyclerView.also {
            it.adapter = adapter
            // Removing the item animator turns off insert and change animations for the list.
            it.itemAnimator = null
        }

        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope and is cancelled when the fragment is
            // destroyed.
            SpecialPlacesCollector(this@SpecialPlacesBottomSheet, adapter)()
        }

        // Loading is requested only after the adapter is attached and its collector launched.
        viewModel.getPlaceSettings()
        viewModel.getSpecialPlaces()
    }

    private fun bindState(binding: BottomSheetSpecialPlacesBinding) {
        if (shouldShowTutorial) {
            // The UI is blocked before the tutorial object is created and the expand delay starts.
            viewModel.blockAllUi(true)
            tutorial = ModifyPlacesTutorial().also {
                it.bindEvents {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Each time the tutorial's event callback fires, a new TutorialStarter is
                        // launched on the main thread.
                        TutorialStarter(binding, it, this@SpecialPlacesBottomSheet).run()
                    }
                }
            }
            // The delay runs on the IO dispatcher, so the wait never holds up the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                // Waits 500 ms before marking the sheet expanded. The tutorial object is assigned
                // before this coroutine starts.
                delay(500)
                TutorialExpandDelay(this@SpecialPlacesBottomSheet).run()
            }
        }

        lifecycleScope.launch {
            UiBlockedCollector(binding, this@SpecialPlacesBottomSheet).run()
        }

        //isShowLoading
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            BooleanEventHandler(this, 0)(isShowLoading)
        }

        //placeApiError
        viewModel.placeApiError.observe(viewLifecycleOwner) {
            BooleanEventHandler(this, 1)(it)
        }

        viewModel.checkNightPlaceDeletionEvent.observe(viewLifecycleOwner) {
            // Only a true value opens the dialog, and false emissions are ignored.
            if (it) {
                showDeleteAllNightPlaceDialog()
            }
        }
        lifecycleScope.launch {
            NightPlaceAutoDetectionUiCollector(binding, this@SpecialPlacesBottomSheet).run()
        }

        binding.btnInfo.setOnSingleClickListener(SheetActionCallback(this, 1))

    }

    /**
     * Hands DialogUtils the current places result, the landmark's enum name, and handlers for
     * rewarded video and paywall; onNewPlace stops when this returns true.
     */
    private fun isShowRewardedVideoAndAboutMember(
        binding: BottomSheetSpecialPlacesBinding, landmark: SpecialLandmarkUtils.LandmarkType
    ): Boolean {
        return with(DialogUtils) {
            isShowSpecialPlaceRewardedVideoAndAboutMember(
                viewModel.specialPlacesResult.value,
                landmark.name,
                RewardedVideoHandler(this@SpecialPlacesBottomSheet),
                PaywallPresenter(binding, this@SpecialPlacesBottomSheet)
            )
        }
    }

    fun onHistory(place: UserLocationsResult) {
        toPlaceSettingFragment(place)
    }

    fun onNewPlace(binding: BottomSheetSpecialPlacesBinding, type: SpecialLandmarkUtils.LandmarkType) {
        if (isShowRewardedVideoAndAboutMember(binding, type)) return

        // Passes the landmark's type string, not its enum name as the gate check above does.
        toNewPlaceFragment(type.type)
    }

    fun showDeleteAllNightPlaceDialog() {
        // Skips the dialog when the fragment is detached or the view binding is gone.
        if (!isAdded || activity == null || mBinding == null) return
        val binding = DialogAlertWithDeleteAllNightPlaceBinding.inflate(layoutInflater, null, false)
        // The dialog cannot be cancelled, so the user must press Cancel or Delete to close it.
        val dialog = with(DialogUtils) { (AlertDialog.Builder(requireContext()).setView(binding.root)
                .setCancelable(false)
                .create()).popup() }
        binding.btnCancel.setOnSingleClickListener {
            (dialog.dismiss())
        }
        binding.btnDelete.setOnSingleClickListener {
            (dialog.dismiss())
            // The dialog is dismissed first, and then the view model is asked to delete all night
            // places.
            viewModel.deleteAllNightPlace()
        }
    }


    private fun toNewPlaceFragment(type: String) {
        // The action object receives the type string and this sheet, and it runs as the coroutine
        // body.
        lifecycleScope.launch(block = OpenNewSpecialPlaceEditorAction(type, this))
    }

    private fun toPlaceSettingFragment(specialPlace: UserLocationsResult) {
        lifecycleScope.launch(block = OpenExistingSpecialPlaceEditorAction(specialPlace, this))
    }
}
