/*
 * A bottom sheet view that lists friends for the selected special landmark and turns each user
 * action (per-friend or all-friend notification toggles, delete, edit, back, search) into a call
 * to a callback the host sets. The host supplies data through setFriendList and selectedLocation,
 * and passes behavior events to onSheetStateChanged, onSlide and applyStatePadding. show and hide
 * move the sheet through its BottomSheetBehavior. The sheet itself never changes notification
 * settings; it only forwards requests and shows the labels and rows the host tells it to.
 */
package com.drasaren.tomodoko.ui.setting.speciallandmark

import adapter.SpecialLandmarkFriendAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.utility.SharedPrefUtils

import data.SpecialLandmarkFriendData
import databinding.SpecialLandmarkFriendBottomSheetBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import util.getStatusBarHeight
import util.hideKeyboard
import util.onClick
import util.showError

import java.util.Locale

class SpecialLandmarkFriendBottomSheet(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Per-friend toggles are blocked with an error while no location is selected; otherwise they
     * are forwarded, and nothing happens if no subscribe callback has been set.
     */
    private var friendAdapter =
        SpecialLandmarkFriendAdapter { user: SpecialLandmarkFriendData, isToFollow: Boolean, isFirstTime: Boolean ->
            if (selectedLocation == null) {
                showError(context, context.getString(R.string.error))
                return@SpecialLandmarkFriendAdapter
            }
            onSubscribeNotification?.invoke(user, isToFollow, isFirstTime)
        }
    private val binding: SpecialLandmarkFriendBottomSheetBinding
    /**
     * Also the key for isNotificationEnabled, so changing it changes what the select-all button
     * asks for.
     */
    var selectedLocation: UserLocationsResult? = null
    private var onDelete: ((UserLocationsResult) -> Unit)? = null
    private var onSubscribeNotification: ((SpecialLandmarkFriendData, Boolean, Boolean) -> Unit)? = null
    private var onSelectAll: ((Boolean) -> Unit)? = null
    private var onBackToSettingBottomSheet: (() -> Unit)? = null
    /**
     * Keeps the unfiltered list so each search query filters from the full set; while null, query
     * changes are ignored.
     */
    private var friendList: List<SpecialLandmarkFriendData>? = null
    /**
     * Cleared by show; while true, onSlide never forces the half-expanded state.
     */
    var isSuppressed = false

    init {
        // Inflated without attaching and then added, so the binding wraps the inflated root rather
        // than this layout.
        val view = LayoutInflater.from(context).inflate(R.layout.special_landmark_friend_bottom_sheet, this, false)
        addView(view)
        binding = SpecialLandmarkFriendBottomSheetBinding.bind(view)

        binding.btnEdit.onClick {
            // Needs a lifecycle owner in the view tree; without one the click does nothing.
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                if (selectedLocation == null) {
                    showError(context, context.getString(R.string.error))
                    return@launch
                }
                binding.searchView.clearFocus()
                binding.searchView.hideKeyboard()
                onBackToSettingBottomSheet?.invoke()
                hide()
            }
        }

        binding.btnDelete.onClick {
            // Unlike edit, a missing location is ignored silently, and the sheet stays open after
            // delete.
            if (selectedLocation == null)
                return@onClick
            binding.searchView.clearFocus()
            binding.searchView.hideKeyboard()
            selectedLocation?.let { onDelete?.invoke(it) }
        }

        binding.btnBack.onClick {
            binding.searchView.clearFocus()
            binding.searchView.hideKeyboard()
            hide()
            onBackToSettingBottomSheet?.invoke()
        }

        binding.btnSelectAll.onClick {
            // Asks for the opposite of the stored state: if the map holds true for this place id,
            // false is passed.
            val isToFollow = isNotificationEnabled.not()
            onSelectAll?.invoke(isToFollow)
        }

        binding.recyclerView.apply {
            adapter = friendAdapter
            // Without an item animator, rows rebound by notifyItemChanged update with no change
            // animation.
            itemAnimator = null
        }

        binding.searchView.setOnQueryTextChange { query: String? ->
            val friends = friendList
            if (friends != null) {
                if (query.isNullOrEmpty()) {
                    friendAdapter.submitList(friends)
                } else {
                    // Both sides are trimmed and lowercased with Locale.ROOT so matching does not
                    // depend on the device locale; for example, " ANN" matches "Joanna", and
                    // friends with a null name never match.
                    val filteredList = query.trim().lowercase(Locale.ROOT)
                    friendAdapter.submitList(
                        friends.filter { friend ->
                            friend.user.name?.trim()?.lowercase(Locale.ROOT)?.contains(filteredList) == true
                        }
                    )
                }
            }
        }

        binding.searchView.onClose = {
            binding.searchView.clearFocus()
            binding.searchView.hideKeyboard()
            hide()
            onBackToSettingBottomSheet?.invoke()
        }

        // Stays hidden until show is called.
        visibility = View.INVISIBLE
    }

    /**
     * Looked up on each access; BottomSheetBehavior.from throws unless the parent is a
     * CoordinatorLayout child with a bottom sheet behavior.
     */
    private val behavior: BottomSheetBehavior<SpecialLandmarkFriendBottomSheet>
        get() = BottomSheetBehavior.from(this)

    // Add the status bar height to the top padding so the content stays below the system bar.
    private fun setTopPadding(view: View) {
        // Adds to the existing top padding rather than replacing it; applyStatePadding resets it
        // to zero when leaving the expanded state.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + view.context.getStatusBarHeight(),
            view.paddingRight,
            view.paddingBottom
        )
    }

    fun addBottomSheetCallback(bottomSheetCallback: BottomSheetCallback) {
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    fun onSheetStateChanged(newState: Int) {
        // The focus request is posted so it runs after the current layout pass.
        if (newState == behavior.state) {
            binding.searchView.post { binding.searchView.requestFocus() }
        }
    }

    fun hide() {
        with(behavior) {
            if (state != BottomSheetBehavior.STATE_HIDDEN) {
                // Hideable must be set back to true first, because show turns it off and a
                // non-hideable sheet cannot enter STATE_HIDDEN.
                isHideable = true
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * A null location or a place id missing from the map both give false.
     */
    val isNotificationEnabled: Boolean
        get() = SharedPrefUtils.notificationMap[selectedLocation?.specialPlaceId]
            ?: false

    fun onSlide(slideOffset: Float) {
        if (!isSuppressed && behavior.state == BottomSheetBehavior.STATE_SETTLING) {
            // Only while settling and with an offset strictly between 0.4 and 0.75: 0.6 snaps to
            // half-expanded, while 0.8 continues to its target.
            if (slideOffset > 0.4 && slideOffset < 0.75) {
                // Snap to HALF_EXPANDED while sliding on top of it.
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
    }

    fun applyStatePadding(newState: Int) {
        val isFullyExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
        // The drag bar is hidden only in the fully expanded state.
        binding.dragBar.isInvisible = isFullyExpanded
        // When expanding, add top padding to keep views in the same top positive relative to the bottom sheet.
        if (isFullyExpanded)
            setTopPadding(binding.root)
        // When not expanding, reset the padding to 0.
        else
            binding.root.setPadding(0, 0, 0, 0)
    }

    fun show() {
        isSuppressed = false
        visibility = VISIBLE
        with(behavior) {
            // The peek height is the tip text's top, so the collapsed sheet shows everything above
            // it; this is 0 if the tip has not been laid out.
            peekHeight = binding.tipTextView.top
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // The sheet stays hideable for 400 ms after show; after that, swiping cannot hide
                // it, and only hide() can.
                delay(400)
                isHideable = false
            }
        }
    }

    fun setFriendList(friendList: List<SpecialLandmarkFriendData>) {
        // Shows the full list even if the search box still holds a query.
        this.friendList = friendList
        friendAdapter.submitList(friendList)
    }

    fun setOnBackToSettingBottomSheet(onBackToSettingBottomSheet: () -> Unit) {
        this.onBackToSettingBottomSheet = onBackToSettingBottomSheet
    }

    fun setOnDelete(onDelete: (UserLocationsResult) -> Unit) {
        this.onDelete = onDelete
    }

    fun setOnSelectAll(onSelectAll: (Boolean) -> Unit) {
        this.onSelectAll = onSelectAll
    }

    fun setOnSubscribeNotification(onSubscribeNotification: (SpecialLandmarkFriendData, Boolean, Boolean) -> Unit) {
        this.onSubscribeNotification = onSubscribeNotification
    }

    fun setTurnOnAllBtn(isTurnOn: Boolean) {
        // A true value shows the "turn off all" label.
        binding.btnSelectAll.text = if (isTurnOn) context.getString(R.string.turn_off_all) else context.getString(R.string.turn_on_all)
    }

    fun setUpdateNotificationError(bodyData: SpecialLandmarkFriendData) {
        // indexOf uses equality on the data, and rebinding the matching row redraws it from its
        // unchanged data.
        val index = friendAdapter.currentList.indexOf(bodyData)
        if (index != -1)
            friendAdapter.notifyItemChanged(index)
    }
}
