/*
 * Shows the user's special places in a bottom sheet that cannot be collapsed. On creation it
 * records in shared preferences that the sheet was shown. onCreateView wires the info and close
 * buttons, then either hides a restored view and stops, or observes the edit manager and binds the
 * list. Tapping a history entry opens the edit pages for that existing place. Tapping a new place
 * type first goes through the rewarded-video and membership check, and the editor opens only if
 * that check does not take over.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.SpecialLandmarkNotificationBottomSheetBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.adapter.SpecialPlaceSettingsAdapter
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class SpecialPlacesPromptBottomSheet : BaseNoncollapsibleBottomSheet() {
    /**
     * Scoped to this sheet; the factory comes from a provider that receives this fragment.
     */
    val viewModel: SpecialPlacesViewModel by viewModels(factoryProducer = SpecialPlacesPromptViewModelFactoryProvider(this))
    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so it is shared with the
     * activity; reading it before onCreateView throws.
     */
    lateinit var adViewModel: AdViewModel
    /**
     * Throws if read while mBinding is null, that is, before onCreateView assigns it.
     */
    private val binding get() = mBinding!! as SpecialLandmarkNotificationBottomSheetBinding
    /**
     * Resolved through getInstance on every access rather than cached in a field.
     */
    private val specialPlaceEditedManager get() = SpecialPlaceEditedManager.getInstance()

    private fun bindList(binding: SpecialLandmarkNotificationBottomSheetBinding) {
        binding.recyclerView.apply {
            val adapter = SpecialPlaceSettingsAdapter(
                onHistory = HistoryRouter(this@SpecialPlacesPromptBottomSheet, 1),
                onNewPlace = NewPlaceTypeSelectedHandler(binding, this@SpecialPlacesPromptBottomSheet)
            )
            this.adapter = adapter
            // With no item animator, list updates are applied without RecyclerView's default
            // change animations.
            this.itemAnimator = null

            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not stack duplicates.
            viewModel.isShowLoading.observe(viewLifecycleOwner, SpecialPlacesPromptFlagHandler(this@SpecialPlacesPromptBottomSheet, 0))
            viewModel.placeApiError.observe(viewLifecycleOwner, SpecialPlacesPromptFlagHandler(this@SpecialPlacesPromptBottomSheet, 1))

            // The collector receives the adapter and runs in the fragment's lifecycleScope, not
            // the view's.
            lifecycleScope.launch(block = CollectSpecialPlaceSettingsAction(this@SpecialPlacesPromptBottomSheet, adapter))

            // Starts the load once the observers and the collector are in place.
            viewModel.getSpecialPlaces()
        }
    }

    private fun isShowRewardedVideoAndAboutMember(
        binding: SpecialLandmarkNotificationBottomSheetBinding,
        landmark: SpecialLandmarkUtils.LandmarkType
    ): Boolean {
        return with(DialogUtils) {
            // Passes the current specialPlacesResult value and the landmark name; a true result
            // means a rewarded-video or membership prompt took over.
            isShowSpecialPlaceRewardedVideoAndAboutMember(
                specialLandmarkList = viewModel.specialPlacesResult.value,
                landmarkType = landmark.name,
                onRewardedVideoEvent = RewardedVideoPromptHandler(this@SpecialPlacesPromptBottomSheet),
                onAboutMemberEvent = PresentAddPlacePaywallHandler(binding, this@SpecialPlacesPromptBottomSheet)
            )
        }
    }

    fun onHistory(history: UserLocationsResult) {
        toSetSpecialLandmarkFragment(history)
    }

    fun onNewPlace(
        binding: SpecialLandmarkNotificationBottomSheetBinding,
        type: SpecialLandmarkUtils.LandmarkType
    ) {
        // When the check returns true, the editor is not opened for this tap.
        if (isShowRewardedVideoAndAboutMember(binding, type)) return
        // The editor opens inside a coroutine on the fragment's lifecycleScope.
        lifecycleScope.launch(block = OpenLandmarkTypeEditorAction(type, this))
    }

    private fun toSetSpecialLandmarkFragment(specialPlace: UserLocationsResult) {
        // isDefaultEditing is false because this edits an existing entry; latitude and longitude become one
        // LatLng.
        SpecialPlaceEditArgs(
            isDefaultEditing = false,
            defaultType = specialPlace.iconType,
            defaultPosition = LatLng(specialPlace.latitude, specialPlace.longitude),
            placeId = specialPlace.id,
            customizedPlaceName = specialPlace.name
        ).run {
            // Shown through childFragmentManager, so it belongs to this sheet, with the args
            // bundled under the "specialPlaceEditArgs" key.
            SpecialPlaceEditPageCollectionFragment().popup(childFragmentManager, bundleOf("specialPlaceEditArgs" to this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so a recreated fragment records it again.
        SharedPrefUtils.onPublicizeSpecialLandmarkShown()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        adViewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        SpecialLandmarkNotificationBottomSheetBinding.inflate(inflater, container, false).apply {
            btnInfo.setOnSingleClickListener(InfoOrDismissAction(this@SpecialPlacesPromptBottomSheet, 0))
            btnClose.setOnSingleClickListener(InfoOrDismissAction(this@SpecialPlacesPromptBottomSheet, 1))
            // Assigned before the restore check, so the binding getter works even for a restored
            // sheet.
            mBinding = this
            // A restored sheet is kept hidden with a transparent window
            if (isViewRestore) {
                root.visibility = View.INVISIBLE
                dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                return root
            }

            // Only registered for a view that is not restored.
            specialPlaceEditedManager.setPlaceFinished.observe(viewLifecycleOwner, SpecialPlacesPromptFlagHandler(this@SpecialPlacesPromptBottomSheet, 2))

            bindList(this)
            return root
        }
    }
}
