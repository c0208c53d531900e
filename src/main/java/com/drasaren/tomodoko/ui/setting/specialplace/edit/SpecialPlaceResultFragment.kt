/*
 * Shows the result page of a special-place editor: a map with no gestures, centred on the place,
 * with a landmark icon pinned over the camera target, plus the place's name and address, a
 * distance tip, and a list of per-friend notification switches with a select-all toggle.
 * onCreateView gets the view model shared with the parent fragment, requests the map
 * asynchronously, and wires observers, click handlers and flow collectors before it stores the
 * binding in mbinding. User actions such as delete, notification changes and page switches go to
 * the view model. Results come back through LiveData events, collectors launched on the view
 * lifecycle, and the "childBottomSheetDismiss" result sent by child sheets. When a switch is
 * turned on while system notifications are off, a prompt fragment is stacked over the root view.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationPromptFragment
import com.drasaren.tomodoko.ui.setting.specialplace.adapter.PlaceNotificationSwitchAdapter
import com.drasaren.tomodoko.ui.setting.specialplace.tutorial.SetPlaceNotificationTutorial
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialPlaceResultFragment : BaseFragment(), OnMapReadyCallback {
    /**
     * Fetched through getInstance on each access; this fragment keeps no reference of its own.
     */
    val specialPlaceEditedManager: SpecialPlaceEditedManager
        get() = SpecialPlaceEditedManager.getInstance()

    /**
     * Assigned in onCreateView from the parent fragment's ViewModelProvider, so this page shares
     * state with its parent's other pages; it must be set before bindState runs.
     */
    lateinit var viewModel: SpecialPlaceEditViewModel

    /**
     * Built in bindState only when the default arguments ask for the place-notification
     * instruction. It is set to null otherwise, and left untouched when defaultArgs is null.
     */
    var tutorial: SetPlaceNotificationTutorial? = null

    /**
     * False when defaultArgs or its isOnBoarding flag is null; when true, the more and edit
     * buttons become INVISIBLE, so they keep their layout space.
     */
    val shouldFollowInstruction: Boolean
        get() = viewModel.defaultArgs?.isOnBoarding?.let { it } ?: false

    private fun bindState(binding: FragmentSpecialPlaceResultBinding) {
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            SpecialPlaceResultCallback(1, this)(it)
        }

        viewModel.defaultArgs?.let {
            if (it.shouldShowPlaceNotificationInstruction(binding.root.context)) {
                tutorial = SetPlaceNotificationTutorial().also { tutorial ->
                    // The tutorial shows once the friend list is known and not empty.
                    tutorial.bindEvents {
                        // Runs on the fragment's lifecycleScope on the main dispatcher, not the
                        // view's scope; RecyclerViewTutorialLauncher receives both the tutorial
                        // and the binding.
                        lifecycleScope.launch(Dispatchers.Main, block = RecyclerViewTutorialLauncher(this, tutorial, binding))
                    }
                }
            } else {
                tutorial = null
            }
        }

        viewModel.deletePlaceErrorEvent.observe(viewLifecycleOwner) {
            Toast.makeText(context, it.toString(), Toast.LENGTH_SHORT).show()
        }

        viewModel.specialPlaceDeletedEvent.observe(viewLifecycleOwner) {
            // The editor closes once its place is deleted.
            SpecialPlaceResultCallback(3, this)(it)
        }

        // Each flag is checked independently and a missing key counts as false, so one result
        // bundle can trigger a delete, switch all notifications off and advance, in that order.
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss",
            viewLifecycleOwner
        ) { _, result ->
            if (result.containsKey("deletePlace") && result.getBoolean(
                    "deletePlace"
                )
            ) {
                viewModel.deletePlace()
            }

            if (result.containsKey("closeAllNotification") && result.getBoolean(
                    "closeAllNotification"
                )
            ) {
                viewModel.modifyAllNotification(false)
            }

            if (result.containsKey("keepFollowingInstruction") && result.getBoolean(
                    "keepFollowingInstruction"
                )
            ) {
                // Same two-step sequence as the dialog's close action in showAboutMember: advance
                // the instruction first, then switch pages from RESULT to EDIT.
                viewModel.toNextPlaceWhileInstruction()
                viewModel.toCategory(SpacialPlaceEditPage.EDIT, SpacialPlaceEditPage.RESULT)
            }
        }

        // Each collector gets its own coroutine so that one suspended collect cannot block the
        // others; all of them are cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { SpecialPlaceObserver(binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectPlaceItem(this@SpecialPlaceResultFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectDisplayingAddress(this@SpecialPlaceResultFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectFriendListEmpty(this@SpecialPlaceResultFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectIsAnyNotificationEnabled(this@SpecialPlaceResultFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { collectUiBlocked(this@SpecialPlaceResultFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { ObserveModifyNotificationSuccess(this@SpecialPlaceResultFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { ObserveSetPlaceInstructions(this@SpecialPlaceResultFragment, binding).observe() }

        // Close, more and place-info clicks each go to a ResultClickHandler built with their own
        // index: 0, 1 and 2.
        binding.btnClose.setOnSingleClickListener(ResultClickHandler(this, 0))

        binding.btnMore.setOnSingleClickListener(ResultClickHandler(this, 1))

        binding.btnMore.visibility =
            if (shouldFollowInstruction) View.INVISIBLE else View.VISIBLE

        binding.placeInfoLayout.setOnSingleClickListener(ResultClickHandler(this, 2))

        binding.btnEdit.visibility =
            if (!shouldFollowInstruction) View.VISIBLE else View.INVISIBLE

        binding.selectAllToggle.setOnToggle {
            // The permission prompt is only considered when switching on.
            viewModel.modifyAllNotification(it)
            // The view model change is sent first, whatever the notification permission state.
            showInstantNotificationPromptFragment(it)
        }

        binding.searchView.onQueryTextChange = {
            SpecialPlaceResultCallback(0, this)(it)
        }
    }

    /**
     * With an empty friend list, the no-friend text shows and the toggle and search view hide; the
     * title picks one of two string resources from the same flag.
     */
    fun bindUiState(binding: FragmentSpecialPlaceResultBinding, isFriendListEmpty: Boolean) {
        binding.notificationTitleTextView.text =
            if (isFriendListEmpty) getString(2132018649) else getString(2132018674)
        binding.noFriendInfoTextView.isVisible = isFriendListEmpty
        binding.selectAllToggle.isVisible = !isFriendListEmpty
        binding.searchView.isVisible = !isFriendListEmpty
    }

    fun setSelectAllSwitchState(binding: FragmentSpecialPlaceResultBinding, value: Boolean) {
        binding.selectAllToggle.isChecked = value
    }

    // Shows the place's name and icon
    fun bindPlace(binding: FragmentSpecialPlaceResultBinding, place: UserLocationsResult) {
        // The name comes from the place's own description, and the small icon from its iconType.
        binding.placeNameTextView.text = place.getPlaceDesc(binding.root.context)
        val iconResId = SpecialLandmarkUtils.getLandmarkSmallIcon(place.iconType)
        binding.smallIconImageView.setImageResource(iconResId)
    }

    fun bindAddress(binding: FragmentSpecialPlaceResultBinding, address: String) {
        binding.placeAddressTextView.text = address
    }

    private fun bindTip(binding: FragmentSpecialPlaceResultBinding) {
        val unitMile = SharedPrefUtils.isUnitMile(binding.root.context)
        // The same radius is given in the user's unit. With miles the text becomes "0.6 " plus the
        // mile unit string; otherwise it is "1 " plus the other unit string, formatted into the
        // tip resource.
        val distance = if (unitMile) "0.6" else "1"
        val unit = getString(if (unitMile) 2132019391 else 2132019389)
        binding.tipTextView.text = getString(2132017330, "$distance $unit")
    }

    private fun bindNotificationList(binding: FragmentSpecialPlaceResultBinding) {
        // Every switch change is forwarded to the view model together with its notification type.
        val notificationSwitchAdapter =
            PlaceNotificationSwitchAdapter { uiModel, type ->
                viewModel.modifyNotification(uiModel, type)
            }
        binding.recyclerView.apply {
            adapter = notificationSwitchAdapter
            // With no item animator, changed rows are redrawn at once instead of animating.
            itemAnimator = null
        }

        viewModel.modifyNotificationErrorEvent.observe(viewLifecycleOwner) {
            // After a failed change, every row is rebound from the adapter's current data, which
            // redraws each switch from that data.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        // Observe notification switches
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveNotificationSettings(notificationSwitchAdapter, this@SpecialPlaceResultFragment)()
        }
    }

    /**
     * Confirming deletes the place; closing follows the same advance-then-EDIT path as the
     * keepFollowingInstruction result.
     */
    fun showAboutMember() {
        with(DialogUtils) {
            showAboutMemberDialog(
                getString(R.string.delete_place_title),
                getString(R.string.text_cancel),
                {
                    viewModel.deletePlace()
                },
                {
                    // Handle close button click of dialog, if it's following dating map walkthrough rule, guide user to next place result page
                    viewModel.toNextPlaceWhileInstruction()
                    viewModel.toCategory(SpacialPlaceEditPage.EDIT, SpacialPlaceEditPage.RESULT)
                }
            )
        }
    }

    private fun isNotificationEnabled(): Boolean {
        // Both the app-level setting and the "other_channel_01" channel must be on; a null
        // activity makes this false.
        return activity?.isNotificationEnabled() == true &&
            activity?.isNotificationChannelEnabled("other_channel_01") == true
    }

    fun showInstantNotificationPromptFragment(isChecked: Boolean) {
        val instantNotificationPromptTag = "InstantNotificationPromptFragment"
        val isFragmentShown =
            childFragmentManager.fragments.firstOrNull { it is InstantNotificationPromptFragment } != null
        // The prompt is added only when none is already a child, the toggle was switched on, an
        // activity exists and notifications are off.
        if (!isFragmentShown && isChecked && activity != null && !isNotificationEnabled()) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The transaction runs later inside the coroutine, so isAdded is checked again
                // because the fragment may have been removed meanwhile.
                if (isAdded) {
                    // Added over the root view's id and put on the back stack under the same tag,
                    // so Back pops it.
                    childFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in,
                            R.anim.fade_out,
                            R.anim.fade_in,
                            R.anim.slide_out
                        )
                        .add(
                            getBinding().root.id,
                            InstantNotificationPromptFragment(), instantNotificationPromptTag
                        )
                        .addToBackStack(instantNotificationPromptTag)
                        .commit()
                }
            }
        }
    }

    /**
     * Uses getBinding, so it can only be read after onCreateView has stored the binding.
     */
    internal val recyclerViewTutorialData: TutorialData
        get() = with(DatingMapTutorial) { getBinding().recyclerView.getTutorialData() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireParentFragment throws if this fragment is not hosted inside another fragment.
        viewModel =
            ViewModelProvider(requireParentFragment())[SpecialPlaceEditViewModel::class.java]
        val binding = FragmentSpecialPlaceResultBinding.inflate(inflater, container, false)
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        // If the safe cast yields null, onMapReady never runs, so the camera never moves and the
        // landmark icon stays hidden.
        mapFragment?.getMapAsync(this)
        bindState(binding)
        bindTip(binding)
        bindNotificationList(binding)
        // Stored only after all binding setup, so code that runs synchronously inside bindState
        // cannot call getBinding yet.
        mbinding = binding
        return mbinding?.root
    }

    //////////////////////////////////////////////////////////////// map

    override fun onMapReady(googleMap: GoogleMap) {
        context?.let {
            // The 50dp top padding moves the camera target lower on screen;
            // positionSpecialLandmarkIcon projects the target itself, so the icon follows that
            // shift.
            googleMap.setPadding(0, it.convertDpToPx(50f), 0, 0)
        }

        googleMap.setOnCameraIdleListener {
            // Each time the camera settles, the view model is asked for the address at the centre
            // target.
            viewModel.detectAddressByPosition(googleMap.cameraPosition.target)
        }

        with(googleMap) {
            // Set Map style
            val appTheme =
                SharedPrefUtils.getAppThemeId()
            this.mapType = SharedPrefUtils.getMapType()
            this.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    AppThemeUtils.getGoogleMapStyleByTheme(appTheme)
                )
            )

            // Settings
            uiSettings.isCompassEnabled = false
            isIndoorEnabled = false
            uiSettings.isIndoorLevelPickerEnabled = false

            // Disable 3D buildings on low-memory devices
            isBuildingsEnabled = Utils.checkMemoryStatus()

            // With every gesture off, the camera moves only through moveCamera when the
            // move-to-position collector fires.
            uiSettings.setAllGesturesEnabled(false)
        }

        // Started here rather than in bindState because the collector needs the ready GoogleMap.
        viewLifecycleOwner.lifecycleScope.launch {
            collectMoveToPositionEvent(this@SpecialPlaceResultFragment, googleMap)
        }
    }

    fun moveCamera(position: LatLng, googleMap: GoogleMap) {
        // Jumps at once, with no animation, to a fixed zoom of 17.5 around the given position.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17.5f))
    }

    fun setPlaceIconLayout(
        binding: FragmentSpecialPlaceResultBinding,
        googleMap: GoogleMap
    ) {
        // Posted to the map view so it runs after the pending layout pass, once the projection
        // matches the view's current size.
        binding.map.post {
            positionSpecialLandmarkIcon(googleMap, binding)
        }
    }

    private fun positionSpecialLandmarkIcon(
        googleMap: GoogleMap,
        binding: FragmentSpecialPlaceResultBinding
    ) {
        // The icon's bottom-centre is pinned to the target's screen point. For x = 540, y = 960
        // and a 60x80px icon: left margin 510, top margin 880.
        val point = googleMap.projection.toScreenLocation(googleMap.cameraPosition.target)
        val layoutParams = binding.specialLandmarkIcon.layoutParams as ConstraintLayout.LayoutParams
        val context = binding.root.context

        // In RTL the icon is placed with a right margin: the gap from the icon's right edge to the
        // screen edge. For a 1080px screen, x = 540 and a 60px icon, that is 1080 - 570
        // = 510px.
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Uses the display's full pixel width, not the map view's width.
            val width = resources.displayMetrics.widthPixels
            layoutParams.rightMargin =
                width - (point.x + binding.specialLandmarkIcon.width / 2)
        } else {
            layoutParams.leftMargin = point.x - binding.specialLandmarkIcon.width / 2
        }
        layoutParams.topMargin = point.y - binding.specialLandmarkIcon.height
        binding.specialLandmarkIcon.layoutParams = layoutParams
        // The icon stays hidden until this first positioning has run.
        binding.specialLandmarkIcon.visibility = View.VISIBLE
    }

    /**
     * The unchecked cast throws whenever mbinding is null, including any call before onCreateView
     * stores it.
     */
    fun getBinding() = mbinding as FragmentSpecialPlaceResultBinding

    companion object {
        private const val TAG = "SpecialPlaceResultFragment"
    }
}
