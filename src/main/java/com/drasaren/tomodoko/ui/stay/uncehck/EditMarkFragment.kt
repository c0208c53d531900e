/*
 * Bottom sheet that shows one stay mark on a map. The mode argument selects editing (uncheckMark,
 * addMarkBySelf, timeline), where the user places the pin and tags friends, or read-only browsing
 * of the user's own stays or a friend's stays, with tabs to page between them. onCreateView reads
 * mark and detail, then runs initView, the result listener, the click listeners and the mode setup
 * in that order; onMapReady later centers the map on mark. resetView swaps mark for another entry
 * of getStaysList and rebuilds the views. Sharing draws contentLayout to a bitmap, first waiting
 * for a map snapshot if none is shown.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.home.ApiCompat
import com.drasaren.tomodoko.ui.stay.self.SelfStayMoreSettingFragment
import com.drasaren.tomodoko.ui.stay.self.StayViewerDetailBottomSheet
import com.drasaren.tomodoko.ui.stay.self.adapter.ViewerAdapter
import com.drasaren.tomodoko.ui.stay.uncehck.adapter.TagFriendAdapter
import com.drasaren.tomodoko.ui.stay.uncehck.data.SelectFriendResult
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.CustomLayoutManager
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getInitial
import com.google.gson.Gson
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * These are keys of the requestKeyEditMark fragment result. onFragmentResult matches their literal
 * string values, so renaming a constant here means changing that listener as well.
 */
const val REQUEST_KEY_EDIT_MARK = "requestKeyEditMark"
const val KEY_DELETE_STAY = "keyDeleteStay"
const val KEY_FOCUS_AGENT = "keyFocusAgent"
const val KEY_VIEWER_DETAIL_PAGE_DISMISS = "keyViewerDetailPage"

/**
 * The same rule applies to these keys: the listener runs a separate action for each key it finds
 * in a bundle.
 */
const val KEY_SHARE_STAY = "keyShareStay"
const val KEY_TO_DELETE_STAY = "keyToDeleteStay"
const val KEY_SELECT_FINISHED = "keySelectFinished"

/**
 * The fragment implements the map callbacks itself. onMapReady configures the map, onMapLoaded may
 * request a snapshot, and onSnapshotReady displays it.
 */
class EditMarkFragment : BaseBottomSheetDialog(), OnMapReadyCallback,
	GoogleMap.OnMapLoadedCallback,
	GoogleMap.SnapshotReadyCallback {
	/**
	 * Snapshot callback from GoogleMap.snapshot; it is ignored once the view binding is gone.
	 */
	override fun onSnapshotReady(snapshot: Bitmap?) {
		val binding = binding ?: return
		onSnapshotReady(binding, snapshot)
	}
	/**
	 * The stay currently shown. It is set from the arguments and replaced by resetView when paging
	 * between stays.
	 */
	var mark: UserStaysResult? = null
	val viewModel: EditStayViewModel by viewModels()
	private var map: GoogleMap? = null
	/**
	 * The place shown in the location row; btnSend submits its place_id. In check modes
	 * getCheckModeDetailData rebuilds it from mark.
	 */
	private var detail: PlaceAutocompleteDetail? = null
	/**
	 * Profile ids of the friends picked in the tag sheet, passed to setStayLocation. Each
	 * selection result replaces the whole list.
	 */
	private val friendList = mutableListOf<Int>()
	/**
	 * Agents resolved from mark.views by setViewerView, kept so the viewer detail sheet receives
	 * the same list.
	 */
	private var viewerList: List<AgentSharedData>? = null
	/**
	 * Set while a share waits for a map snapshot; onSnapshotReady clears it and finishes the
	 * share.
	 */
	private var shareOnSnapshot = false

	/**
	 * Every initView call creates a new adapter here. The fragment-result listener reads it, so
	 * initView must have run before a selection result arrives.
	 */
	lateinit var tagFriendAdapter: TagFriendAdapter

	/**
	 * Null when mBinding is not a FragmentEditMarkBinding; every use of this property is guarded
	 * against null.
	 */
	private val binding: FragmentEditMarkBinding?
		get() = mBinding as? FragmentEditMarkBinding

	/**
	 * Reads the mode string lazily; the cast fails if the provider doesn't yield a String.
	 */
	val mode by lazy { EditMarkArgumentProvider(this, 1)() as String }

	/**
	 * The agent whose stay is shown in checkFriendStayMark mode; null when the argument is missing
	 * or isn't an Agent.
	 */
	val focusAgent by lazy {
		arguments?.get("keyMarkAgent") as? Agent
	}

	/**
	 * The work is posted to the overlay view, so the bitmap is applied on the UI thread. A null
	 * snapshot leaves stayMarkLayout hidden and any pending share still waiting. When a share was
	 * requested, the screenshot is taken only after the snapshot is in place, so the captured
	 * image includes the map.
	 */
	private fun onSnapshotReady(binding: FragmentEditMarkBinding, snapshot: Bitmap?) {
		binding.mapOverlayView.apply {
			post {
				if (snapshot != null) {
					setImageBitmap(snapshot)
					binding.stayMarkLayout.visibility = View.VISIBLE
					if (shareOnSnapshot) {
						shareOnSnapshot = false
						shareImage(getScreenShotBitmap(binding))
					}
				}
			}
		}
	}

		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			// The sheet opens fully expanded and can't be dragged.
			defaultBehaviorState = BottomSheetBehavior.STATE_EXPANDED
			isDraggable = false
		}

		override fun onStart() {
			super.onStart()
			// Dragging is also disabled on the behavior object itself once the dialog has started.
			behavior?.isDraggable = false
		}

		@SuppressLint("ClickableViewAccessibility")
		override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
		): View? {
			mBinding = FragmentEditMarkBinding.inflate(inflater, container, false)
			// Android 13 and later read the parcelable through ApiCompat; older releases use the
			// deprecated untyped getParcelable with the same key.
			mark = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				arguments?.let { ApiCompat.getUserStaysResult(it) }
			} else {
				@Suppress("DEPRECATION")
				arguments?.getParcelable("keyUserStaysResult")
			}
			// Check modes derive the place from the stay itself; edit modes receive the chosen
			// place in the arguments.
			detail = if (mode == "checkSelfStayMark" || mode == "checkFriendStayMark") {
				getCheckModeDetailData()
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					arguments?.let { ApiCompat.getLocationDetail(it) }
				} else {
					@Suppress("DEPRECATION")
					arguments?.getParcelable("keyLocationDetail")
				}
			}
			// Order matters here. mark and detail must be set before initView runs, and initView
			// creates tagFriendAdapter, which the result listener uses.
			binding?.let {
				initView(it)
			}
			binding?.let {
				onFragmentResult(it)
			}
			binding?.let {
				onnClickListener(it)
			}
			// Any mode other than the two check modes takes the add/edit path, which covers
			// uncheckMark, addMarkBySelf and timeline.
			when (mode) {
				"checkSelfStayMark" -> {
					binding?.let { setCheckSelfStayMode(it) }
				}
				"checkFriendStayMark" -> {
					binding?.let { checkFriendStayMode(it) }
				}
				else -> {
					binding?.let { setAddStayMode(it) }
				}
			}
			return binding?.root
		}

	private fun getCheckModeDetailData(): PlaceAutocompleteDetail? {
		// When the place has no name, the stored gis_place_detail is used as it is. Otherwise a
		// minimal detail is built from the place description and icon type. A missing iconType
		// still yields a types list with one element.
		return if (mark?.place?.name.isNullOrEmpty()) {
			mark?.place?.gis_place_detail
		} else {
			PlaceAutocompleteDetail(
				name = getLocationName(mark?.place),
				place_id = "",
				description = "",
				types = listOf(mark?.place?.iconType ?: ""),
				language = ""
			)
		}
	}

	private fun getLocationName(place: UserLocationsResult?): String {
		// This is a plain let, not ?.let, so a null place and an empty description both fall back
		// to the swipe_to_choose text.
		return place?.getPlaceDesc(requireContext()).let {
			if (it.isNullOrEmpty()) {
				getString(R.string.swipe_to_choose)
			} else {
				it
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The map fragment lives in the child fragment manager; getMapAsync calls onMapReady once
		// the map can be used.
		val mapFragment = childFragmentManager.findFragmentById(R.id.tagMap)
		if (mapFragment is SupportMapFragment) {
			mapFragment.getMapAsync(this)
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun onnClickListener(binding: FragmentEditMarkBinding) {
		binding.btnClose.setOnClickListener {
			dismiss()
		}
		// Returning true consumes the touch, so the map underneath can't be moved. Only
		// uncheckMark and addMarkBySelf let gestures through to the map.
		binding.mapOverlayView.setOnTouchListener { _, _ ->
			(mode != "uncheckMark" && mode != "addMarkBySelf")
		}
	}

	private fun onFragmentResult(binding: FragmentEditMarkBinding) {
		// The listener is scoped to the view lifecycle owner. One bundle may carry several keys,
		// and they are handled in the order below.
		parentFragmentManager.setFragmentResultListener(
			"requestKeyEditMark",
			this@EditMarkFragment.viewLifecycleOwner,
			{ _, result ->
				result.getString("keySelectFinished")?.let { json ->
					val selectFriendResult = Gson().fromJson(json, SelectFriendResult::class.java)
					// A selection replaces the tag button with the scrolling list of chosen agents
					// and rebuilds friendList from their ids.
					binding.btnTagFriend.clearAnimation()
					binding.btnTagFriend.visibility = View.GONE
					binding.tagScrollView.visibility = View.VISIBLE
					tagFriendAdapter.agentList = selectFriendResult.selectedAgentList.toMutableList()
					friendList.clear()
					selectFriendResult.selectedAgentList.forEach { profile ->
						friendList.add(profile.id)
					}
				}
				// The stay is deleted only when the current mark has a non-empty id. The outcome
				// arrives through isDeleteStaySuccessful.
				result.getString("keyDeleteStay")?.let {
					mark?.let {
						it.id.let { id ->
							if (id != null && id.isNotEmpty()) {
								viewModel.deleteStay(id)
							}
						}
					}
				}
				result.getString("keyShareStay")?.let {
					// INVISIBLE means no snapshot has been applied yet, so the share is deferred
					// until onSnapshotReady. Returning here skips the remaining keys in this
					// bundle.
					if (binding.stayMarkLayout.visibility == View.INVISIBLE) {
						map?.let { shareOnSnapshot = true }
						map?.snapshot(this)
						// the share continues once the map snapshot is ready
						return@setFragmentResultListener
					} else {
						shareImage(getScreenShotBitmap(binding))
					}
				}
				result.getString("keyToDeleteStay")?.let {
					SelfStayMoreSettingFragment().show(parentFragmentManager, null)
				}
				// The viewer detail sheet has closed, so the dim background shown when it opened
				// is removed.
				result.getString("keyViewerDetailPage")?.let {
					binding.backgroundView.visibility = View.GONE
				}
			}
		)
	}

	@SuppressLint("ClickableViewAccessibility")
	fun addStaySuccessful(binding: FragmentEditMarkBinding, isSuccess: Boolean) {
		if (isSuccess) {
			binding.apply {
				mapOverlayView.setOnTouchListener { _, _ -> true }
				dragToZoomLayoutLeft.visibility = View.GONE
				dragToZoomLayoutRight.visibility = View.GONE
				checkLayout.visibility = View.VISIBLE
				btnSend.visibility = View.GONE
				btnTagFriend.visibility = View.GONE
				setEditLocationNameIcon(binding, false)
			}
		} else {
			with(DialogUtils) { this@EditMarkFragment.showDialog(getString(R.string.stay_half_hours)
			) }
			addStayViewVisible(binding)
		}
	}

	private fun addStayViewVisible(binding: FragmentEditMarkBinding) {
		binding.apply {
			btnSend.visibility = View.VISIBLE
			// The tag button stays hidden when tagged friends are already listed in tagScrollView.
			btnTagFriend.visibility = if (tagScrollView.visibility == View.VISIBLE) {
				View.GONE
			} else {
				View.VISIBLE
			}
			setEditLocationNameIcon(binding, true)
		}
	}

	private fun checkFriendStayMode(binding: FragmentEditMarkBinding) {
		// Marks the friend's stay as viewed unless the current user is already among its viewers.
		setViewed(mark)
		binding.apply {
			btnSend.visibility = View.GONE
			setEditLocationNameIcon(binding, false)
			btnTagFriend.visibility = View.GONE
			stayMarkLayout.visibility = View.INVISIBLE

			selectPagePanel.visibility = View.VISIBLE
			// Tapping the mock input opens a private chat with focusAgent; this sheet accepts no
			// text.
			mockMessageInputField.apply {
				visibility = View.VISIBLE
				setOnClickListener {
					focusAgent?.let { openPMChatRoom(it) }
				}
			}
			// The marker shows the friend's picture and initial, not the current user's.
			initMarker(binding, focusAgent?.profilePicUrl, focusAgent?.name)
			setTabLayout(binding)
			setTaggedFriend(binding)
			sendMessageTextView.apply {
				text = String.format(context.getString(R.string.edit_mark_send), focusAgent?.name.orEmpty())
			}
		}
	}

	private fun setAddStayMode(binding: FragmentEditMarkBinding) {
		// In uncheckMark the tag button appears only if some listed stay has a place_id equal to
		// mark.id. Timeline always hides it, and other modes leave it as laid out.
		if (mode == "uncheckMark") {
			binding.btnTagFriend.visibility =
				if (getStaysList()?.find { it.place_id == mark?.id } != null) {
					View.VISIBLE
				} else {
					View.GONE
				}
		} else {
			if (mode == "timeline") {
				binding.btnTagFriend.visibility = View.GONE
			}
		}
		initMarker(binding, viewModel.myProfile?.pictureUrl, viewModel.myProfile?.name)
		binding.locationNameLayout.setOnClickListener {
			dismiss()
		}
		binding.btnTagFriend.setOnClickListener {
			showFriendPage()
		}
		// Validation comes first. Without a place_id, a mark or a ready map, the user gets a hint
		// toast and nothing is sent.
		binding.btnSend.setOnClickListener {
			val figmaId = mark?.id
			val place_id = detail?.place_id
			val map = this.map
			if (place_id.isNullOrEmpty() || mark == null || map == null) {
				Toast.makeText(
					binding.root.context,
					getString(R.string.swipe_to_choose_hint),
					Toast.LENGTH_SHORT
				).show()
				return@setOnClickListener
			}
			// Timeline stays without an id are created at the stay's own coordinates; with an id,
			// only the place is reassigned. Other modes send the map camera's center, which is
			// where the user dragged the pin.
			if (mode == "timeline") {
				if (figmaId.isNullOrEmpty()) {
					viewModel.setStayLocation(
						mark!!,
						mark!!.latitude,
						mark!!.longitude,
						place_id,
						friendList
					)
				} else {
					viewModel.setTimelineStayLocation(
						figmaId,
						place_id
					)
				}
			} else { // uncheckMark
				val position = map.cameraPosition.target.let {
					LatLng(it.latitude, it.longitude)
				}
				viewModel.setStayLocation(
					mark!!,
					position.latitude,
					position.longitude,
					place_id,
					friendList
				)
			}
		}
		binding.checkImageView.setOnClickListener {
			dismiss()
		}
		// Success and failure both go through addStaySuccessful, which switches the sheet between
		// locked and editable.
		viewModel.isSetStayLocationSuccessful.observe(viewLifecycleOwner) {
			addStaySuccessful(binding, it)
		}

		// Collects on lifecycleScope, so collection lasts as long as the fragment's lifecycle.
		// Each ShowToast event shows its message.
		lifecycleScope.launch {
			viewModel.event.collectLatest {
				when (it) {
					is ToastEvent.ShowToast -> {
						Toast.makeText(binding.root.context, it.message, Toast.LENGTH_SHORT)
							.show()
					}
				}
			}
		}

		// While loading, btnSend is disabled and greyed out, so the same stay can't be submitted
		// twice.
		viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
			binding.apply {
				if (isShowLoading) {
					loadingPanel.visibility = View.VISIBLE
					btnSend.isEnabled = false
					btnSend.setTextColor(ResourcesCompat.getColor(root.resources, R.color.Text40, null))
				} else {
					loadingPanel.visibility = View.GONE
					btnSend.isEnabled = true
					btnSend.setTextColor(ResourcesCompat.getColor(root.resources, R.color.Text0, null))
				}
			}
		}
	}

	/**
	 * The user's own stay in read-only mode. Editing controls are hidden, and stayMarkLayout stays
	 * INVISIBLE until onMapLoaded's snapshot arrives. The share and more-settings buttons are
	 * wired up.
	 */
	private fun setCheckSelfStayMode(binding: FragmentEditMarkBinding) {
		binding.apply {
			btnSend.visibility = View.GONE
			setEditLocationNameIcon(binding, false)
			btnTagFriend.visibility = View.GONE
			stayMarkLayout.visibility = View.INVISIBLE
			selectPagePanel.visibility = View.VISIBLE

			setTabLayout(binding)
			setTaggedFriend(binding)

			// Uses the same deferred-share rule as the keyShareStay result.
			btnShare.setOnClickListener {
				if (binding.stayMarkLayout.visibility == View.INVISIBLE) {
					map?.let { shareOnSnapshot = true }
					map?.snapshot(this@EditMarkFragment)
				} else {
					shareImage(getScreenShotBitmap(binding))
				}
			}
			btnMore.setOnClickListener {
				SelfStayMoreSettingFragment().show(
					parentFragmentManager,
					null
				)
			}

			initMarker(binding, viewModel.myProfile?.pictureUrl, viewModel.myProfile?.name)

			setViewerView(binding)

			// The pair's second value tells whether the deletion succeeded. On success the current
			// stay is dropped and another one is shown.
			viewModel.isDeleteStaySuccessful.observe(viewLifecycleOwner) {
				if (it.second) removeItem(binding, mark?.id)
			}
		}
	}

	private fun openPMChatRoom(memberProp: Agent) {
		toChatFragment(
			roomTitle = memberProp.name,
			memberProp = RoomMemberProp(
				memberProp.name,
				memberProp.uid,
				memberProp.profilePicUrl
			)
		)
	}

	/**
	 * Opens ChatRoomFragment as a popup from this sheet's child fragment manager, using the
	 * member's name as the room title.
	 */
	private fun toChatFragment(roomTitle: String, memberProp: RoomMemberProp) {
		val fragment = ChatRoomFragment()
		val bundle = Bundle().apply {
			putParcelable("roomArgs", ChatRoomArgs("pm", null, roomTitle, memberProp))
		}
		fragment.popup(childFragmentManager, bundle)
	}

	private fun setEditLocationNameIcon(
		binding: FragmentEditMarkBinding,
		showIcon: Boolean
	) {
		// Only the end drawable changes; the pencil icon marks the location name as editable.
		binding.locationName.setCompoundDrawablesWithIntrinsicBounds(
			null, null, if (showIcon) {
				ContextCompat.getDrawable(
					binding.root.context,
					R.drawable.ic_edit_pencil
				)
			} else {
				null
			}, null
		)
	}

	/**
	 * In editable modes both drag-to-zoom handles are bound to the map through a WeakReference and
	 * made visible. The first drag event hides the top hint layer.
	 */
	override fun onMapReady(map: GoogleMap) {
		this.map = map
		if (mode == "uncheckMark" || mode == "addMarkBySelf") {
			binding?.apply {
				listOf(this.dragToZoomLayoutLeft, this.dragToZoomLayoutRight).forEach {
					it.bindEvents({ topLayerLayout.visibility = View.GONE }, {}, {})
					it.bindMap(WeakReference(map))
					it.visibility = View.VISIBLE
				}
				this.topLayerLayout.visibility = View.VISIBLE
			}
		}
		// The map style follows the app theme. 3D buildings are enabled only when
		// Utils.checkMemoryStatus() returns true.
		val currentTheme = SharedPrefUtils.getAppThemeId()
		map.mapType = SharedPrefUtils.getMapType()
		map.setMapStyle(
			MapStyleOptions.loadRawResourceStyle(
				requireContext(),
				AppThemeUtils.getGoogleMapStyleByTheme(currentTheme)
			)
		)
		map.uiSettings.isCompassEnabled = false
		map.isIndoorEnabled = false
		map.uiSettings.isIndoorLevelPickerEnabled = false
		map.isBuildingsEnabled = Utils.checkMemoryStatus()
		// Timeline edits keep the map fixed at the stay's position.
		if (mode == "timeline") {
			map.uiSettings.setAllGesturesEnabled(false)
		}
		// Zoom level 17 centers on the stay; resetView uses the same level when paging.
		mark?.let {
			map.moveCamera(
				CameraUpdateFactory.newLatLngZoom(
					it.position,
					17f
				)
			)
		}

		// onMapLoaded may then take the snapshot used for the overlay and for sharing.
		map.setOnMapLoadedCallback(this)
	}

	/**
	 * Moves to the next tab's stay, and moving past the last stay closes the sheet. Example: with
	 * 3 stays and tab 2 selected, nextIndex is 3, which equals the size, so dismiss() runs. A
	 * single stay does nothing.
	 */
	private fun setNextView(binding: FragmentEditMarkBinding) {
		getStaysList()?.let { staysList ->
			if (staysList.size == 1) return
			val nextIndex = binding.tabLayout.selectedTabPosition + 1
			if (nextIndex == staysList.size) {
				dismiss()
				return
			}
			if (nextIndex >=0 && nextIndex < staysList.size) {
				resetView(binding, staysList, nextIndex)
			}
		}
	}

	/**
	 * Moves back one stay; on the first tab previousIndex is -1 and nothing happens.
	 */
	private fun setPreviousView(binding: FragmentEditMarkBinding) {
		getStaysList()?.let { staysList ->
			if (staysList.size == 1) return
			val previousIndex = binding.tabLayout.selectedTabPosition - 1
			if (previousIndex >=0 && previousIndex < staysList.size) {
				resetView(binding, staysList, previousIndex)
			}
		}
	}

	/**
	 * Removes the stay from a fresh copy of the list. If the list becomes empty the sheet closes;
	 * if one stay is left the tabs are hidden and that stay is shown. Otherwise the current tab is
	 * removed and the tab selected afterwards is shown. Exceptions are recorded, not rethrown.
	 */
	fun removeItem(binding: FragmentEditMarkBinding, id: String?) {
		try {
			getStaysList()?.let { staysList ->
				staysList.removeIf { it.id == id }
				when {
					staysList.isEmpty() -> {
						dismiss()
					}
					staysList.size == 1 -> {
						binding.tabLayout.visibility = View.GONE
						resetView(binding, staysList, 0)
					}
					else -> {
						val currentTabView = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
						currentTabView?.let {
							binding.tabLayout.removeTab(currentTabView)
						}
						val index = binding.tabLayout.selectedTabPosition
						if (index >=0 && index < staysList.size) {
							resetView(binding, staysList, index)
						}
					}
				}
			}
		} catch (exception: Exception) {
			recordExceptionToCrashlytics(exception)
		}
	}

	private fun resetView(binding: FragmentEditMarkBinding, staysList: List<UserStaysResult>, index: Int) {
		// The overlay returns to the placeholder and stayMarkLayout to INVISIBLE, so a share waits
		// for a new snapshot of the new position.
		binding.mapOverlayView.setImageResource(R.drawable.stay_share_background_light)
		binding.stayMarkLayout.visibility = View.INVISIBLE
		binding.tagScrollView.visibility = View.GONE
		// Tab selection is bounds-checked separately from the list, because tabs exist only when
		// there were several stays.
		if (index >= 0 && index < binding.tabLayout.tabCount) {
			binding.tabLayout.getTabAt(index)?.select()
		}
		if (index in (0 until (staysList.size))) {
			mark = staysList[index]
		}
		// detail is rebuilt from the newly selected mark before initView uses it.
		detail = getCheckModeDetailData()
		initView(binding)
		mark?.let {
			map?.moveCamera(
				CameraUpdateFactory.newLatLngZoom(
					it.position,
					17f
				)
			)
		}
		binding.stayMarkLayout.visibility = View.INVISIBLE
		if (mode == "checkFriendStayMark") {
			setViewed(mark)
		}
		if (mode == "checkSelfStayMark" || mode == "checkFriendStayMark") {
			setTaggedFriend(binding)
		}
		if (mode == "checkSelfStayMark") {
			setViewerView(binding)
			// Re-registers this fragment as the map-loaded callback after the camera move;
			// onMapLoaded takes a snapshot in this mode.
			map?.setOnMapLoadedCallback(null)
			map?.setOnMapLoadedCallback(this)
		}
	}



	/**
	 * Each call builds a new list from selfStayList. Stays lacking both gis_place_id and a place
	 * name are dropped, and the order is reversed. Tab index i maps to element i of this list.
	 */
	private fun getStaysList(): MutableList<UserStaysResult>? {
		return viewModel.selfStayList.value?.filter {
			!(it.place?.gis_place_id.isNullOrEmpty() && it.place?.name.isNullOrEmpty())
		}?.reversed()?.toMutableList()
	}

	private fun setTabLayout(binding: FragmentEditMarkBinding) {
		// Tabs are added only when more than one stay exists. The tab for mark is found with
		// indexOf, which compares with equals.
		if (getStaysList()?.isNotEmpty() == true && getStaysList()!!.size > 1) {
			binding.apply {
				getStaysList()?.let {
					repeat(it.size) {
						tabLayout.addTab(tabLayout.newTab())
					}
					val index = it.indexOf(mark)
					if (index != -1) {
						tabLayout.getTabAt(index)?.select()
					}
				}
				tabLayout.visibility = View.VISIBLE
			}
		}
		binding.nextView.setOnClickListener {
			setNextView(binding)
		}
		binding.previousView.setOnClickListener {
			setPreviousView(binding)
		}
	}

	private fun setTaggedFriend(binding: FragmentEditMarkBinding) {
		mark?.tagged_users?.let {
			if (it.isNotEmpty()) {
				viewModel.friends.observeOnce(viewLifecycleOwner) { friends ->
					mark!!.tagged_users!!.mapNotNull { id ->
						friends?.let { it1 ->
							it1.find { it.profile.id == id }?.profile?.name
						}
					}.toList().let {
						if (it.isNotEmpty()) {
							binding.btnTagFriend.text = getString(R.string.tagged_with_name, it.joinToString(prefix = "@", separator ="，@"))
						}
					}
				}
			}
		}
	}

	/**
	 * When the stay has viewers, shows the count row and the avatar list. Without viewers,
	 * noViewerView is shown unless ToMoConfig.TIMELINE_ENABLED is set.
	 */
	private fun setViewerView(binding: FragmentEditMarkBinding) {
		if (mark?.views?.isNotEmpty() == true) {
			val viewerAdapter = ViewerAdapter()
			binding.noViewerView.visibility = View.GONE
			binding.viewerCountLayout.visibility = View.VISIBLE
			binding.viewerCountLayout.setOnClickListener {
				binding.backgroundView.visibility = View.VISIBLE
				StayViewerDetailBottomSheet().apply {
					setViewerList(this@EditMarkFragment.viewerList)
				}.show(
					parentFragmentManager,
					null
				)
			}
			binding.viewerRecyclerview.apply {
				adapter = viewerAdapter
				itemAnimator = null
				// Layout is suppressed and old decorations are cleared first, so repeated calls
				// from resetView don't stack ViewerItemDecoration instances.
				suppressLayout(true)
				while (itemDecorationCount>0) {
					removeItemDecorationAt(0)
				}
				addItemDecoration(
					ViewerItemDecoration(
						viewerAdapter,
						this
					)
				)
			}

			// Viewer ids without a matching friend are dropped, so the count shown can be lower
			// than mark.views.size.
			viewModel.friends.observeOnce(viewLifecycleOwner) { friends ->
				viewerList = mark!!.views!!.asSequence().mapNotNull { id ->
					friends?.let { it1 ->
						it1.find {
							it.profile.id == id
						}
					}
				}.toList()
				viewerList?.let {
					viewerAdapter.submitList(it)
					binding.viewerCountTextView.text = it.size.toString()
				}
			}
		} else {
			binding.noViewerView.visibility = if (ToMoConfig.TIMELINE_ENABLED) {
				View.GONE
			} else {
				View.VISIBLE
			}
			binding.viewerCountLayout.visibility = View.GONE
		}
	}

	/**
	 * Calls setStayViewed only if the current user's id is not already in mark.views; the return
	 * exits the whole function.
	 */
	private fun setViewed(mark: UserStaysResult?) {
		if (!mark?.views.isNullOrEmpty()) {
			mark?.views?.forEach {
				if (it == viewModel.myProfile?.id) {
					return
				}
			}
		}
		if (mark != null) viewModel.setStayViewed(mark.id)
	}

	/**
	 * Corners are rounded to 20 px. Both listener methods return false, so Glide still handles the
	 * target; the listener only changes the view's visibility.
	 */
	private fun setProfilePicture(binding: FragmentEditMarkBinding, url: String) {
		context?.let {
			Glide.with(it)
				.load(url)
				.apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.addListener(
					object : RequestListener<Drawable> {
						override fun onLoadFailed(
							e: GlideException?,
							model: Any?,
							target: Target<Drawable>,
							isFirstResource: Boolean
						): Boolean {
							binding.apply {
								contentPicture.visibility = View.GONE
							}
							return false
						}

						override fun onResourceReady(
							resource: Drawable,
							model: Any,
							target: Target<Drawable>?,
							dataSource: DataSource,
							isFirstResource: Boolean
						): Boolean {
							binding.apply {
								contentPicture.visibility = View.VISIBLE
							}
							return false
						}
					}
				)
				.into(binding.contentPicture)
		}
	}

	/**
	 * The picture is hidden when the url is null or empty. The initial and the name-based tint are
	 * set either way.
	 */
	private fun initMarker(binding: FragmentEditMarkBinding, pictureUrl: String?, name: String?) {
		binding.apply {
			contentPicture.visibility =
				if (pictureUrl.isNullOrEmpty()) {
					View.GONE
				} else {
					View.VISIBLE
				}
			if (!pictureUrl.isNullOrEmpty()) {
				setProfilePicture(binding, pictureUrl)
			}
			iniCharTextView.text = name?.getInitial()
			contentBackground.imageTintList = ColorStateList.valueOf(
				Utils.getBackgroundColor(
					name,
					true
				)
			)
		}
	}

	private fun initView(binding: FragmentEditMarkBinding) {
		mark?.let { mark ->
			if (SharedPrefUtils.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
				binding.apply {
					locationName.setTextColor(Color.WHITE)
					btnClose.imageTintList = ColorStateList.valueOf(Color.WHITE)
					beginTimeView.setTextColor(Color.WHITE)
					durationTitleView.setTextColor(Color.WHITE)
				}
			}
			// Cleared before StayLabelUpdater fills it from a coroutine on the IO dispatcher.
			binding.beginTimeView.text = ""

			lifecycleScope.launch(Dispatchers.IO) {
				StayLabelUpdater(binding, mark, this@EditMarkFragment).update()
			}

			binding.durationTitleView.visibility =
				if (mark.duration != 0.0f) View.VISIBLE else View.GONE
			// Converts the duration from seconds to hours and minutes. Example: 5400 s gives 90
			// minutes, shown as "1" and "30".
			if (mark.duration != 0f) {
				// duration is in seconds
				val minutes = mark.duration / 60
				val duration = String.format(
					getString(R.string.duration_hour_minute),
					(minutes / 60).toInt().toString(),
					(minutes % 60).toInt().toString()
				)
				// Uses the friend's name in checkFriendStayMark mode, otherwise the current user's
				// name.
				val name = when (mode) {
					"checkFriendStayMark" -> {
						focusAgent?.name
					}
					else -> {
						viewModel.myProfile?.name
					}
				}
				val durationTitle = String.format(
					if (mark.isNow == true) {
						getString(R.string.stayed_user_duration)
					} else {
						getString(R.string.stayed_user_duration_by_other)
					},
					name,
					duration
				)
				binding.durationTitleView.text = SpannableStringBuilder().apply {
					append(durationTitle)
					// The duration part of the title is enlarged to an absolute size of 32 dp
					// converted to px; the size is 0 when the context is gone. indexOf finds the
					// first occurrence of the duration text in the title.
					val start = durationTitle.indexOf(duration)
					val end = start + duration.length
					val size = context?.convertDpToPx(16f * 2) ?: 0
					setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				}
			}
		}

		// The icon comes from the first place type, and the name is formatted into
		// edit_mark_location_name.
		detail?.let { detail ->
			binding.tagIcon.setImageResource(
				SpecialLandmarkUtils.getLandmarkSmallIcon(
					detail.types.firstOrNull()
				)
			)
			binding.locationName.text =
				String.format(getString(R.string.edit_mark_location_name), detail.name)
		}

		// The tag label is reset first, so a previous stay's label doesn't remain after resetView.
		binding.taggedLocationCardView.visibility = View.GONE
		binding.taggedLocationTextView.text = ""
		// The tagged-by label is hidden when the stay belongs to the person being shown. When the
		// current user created the stay in another mode, it shows their name. Otherwise the friend
		// is looked up by uid, and the label stays hidden if none matches.
		if (mark?.uid != null) {
			if (mode == "checkSelfStayMark" && mark?.uid == viewModel.myProfile?.id) {
				binding.taggedLocationCardView.visibility = View.GONE
			} else if (mode == "checkFriendStayMark" && mark?.uid == focusAgent?.uid) {
				binding.taggedLocationCardView.visibility = View.GONE
			} else if (mark?.uid == viewModel.myProfile?.id) {
				binding.taggedLocationCardView.visibility = View.VISIBLE
				binding.taggedLocationTextView.text =
					String.format(getString(R.string.message_receive_restaurant_tagged_2), viewModel.myProfile?.name)
			} else {
				viewModel.friends.observeOnce(viewLifecycleOwner) { friends ->
					friends?.find { friend -> friend.profile.id == mark?.uid }?.let {
						binding.taggedLocationCardView.visibility = View.VISIBLE
						binding.taggedLocationTextView.text =
							String.format(getString(R.string.message_receive_restaurant_tagged_2), it.profile.name)
					}
				}
			}
		}

		// Every call replaces the adapter with a new one, so agents set earlier by a selection
		// result are dropped.
		binding.tagFriendRecyclerview.apply {
			tagFriendAdapter =
				TagFriendAdapter {
					onTagItemClick()
				}
			adapter = tagFriendAdapter
			layoutManager = CustomLayoutManager()
			itemAnimator = null
		}
	}

	/**
	 * Tag item clicks reopen the friend picker in editable modes and page to the next stay in the
	 * other modes.
	 */
	fun onTagItemClick() {
		if (mode == "addMarkBySelf" || mode == "uncheckMark") {
			showFriendPage()
		} else {
			binding?.let { setNextView(it) }
		}
	}

	private fun showFriendPage() {
		mark?.let { userStaysResult ->
			SelectFriendToTagFragment().apply {
				arguments = Bundle().apply {
					putParcelable("keyUserStaysResult", userStaysResult)
				}
			}.show(parentFragmentManager, null)
		}
	}

	private fun shareImage(bitmap: Bitmap) {
		// ShareImageSaver runs on the IO dispatcher, off the main thread.
		lifecycleScope.launch(Dispatchers.IO) {
			ShareImageSaver(this@EditMarkFragment, bitmap).save()
		}
	}

	/**
	 * Only checkSelfStayMark takes a snapshot automatically when the map loads; other modes take
	 * one only when a share asks for it.
	 */
	override fun onMapLoaded() {
		if (mode == "checkSelfStayMark") {
			map?.snapshot(this)
		}
	}

	/**
	 * Draws contentLayout at its current size into a new ARGB_8888 bitmap. The view must already
	 * be laid out, because a zero width or height makes createBitmap throw.
	 */
	private fun getScreenShotBitmap(binding: FragmentEditMarkBinding): Bitmap {
		val contentView = binding.contentLayout
		val returnedBitmap =
			Bitmap.createBitmap(
				contentView.width,
				contentView.height,
				Bitmap.Config.ARGB_8888
			)
		val canvas = Canvas(returnedBitmap)
		contentView.draw(canvas)
		return returnedBitmap
	}

	companion object {
		private const val TAG = "EditMarkFragment"
	}
}
