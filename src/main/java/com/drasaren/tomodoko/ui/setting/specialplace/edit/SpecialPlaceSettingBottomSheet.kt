/*
 * A ConstraintLayout that serves as the child of a BottomSheetBehavior, showing a special place's
 * name, icon and address above a searchable list of per-friend notification switches. The host
 * fills it through bindPlace, bindAddress and bindUiState, wires callbacks through bindEvents and
 * adapter, and moves the sheet with show, expand and hide. The view starts INVISIBLE, and show and
 * expand each make it visible before changing the behavior state. behavior is looked up through
 * BottomSheetBehavior.from on every access, which throws unless this view's layout params carry a
 * BottomSheetBehavior, so it must already sit in a CoordinatorLayout before those methods run.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.BottomSheetSpecialPlaceSettingBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.ui.setting.specialplace.adapter.PlaceNotificationSwitchAdapter
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SpecialPlaceSettingBottomSheet(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = BottomSheetSpecialPlaceSettingBinding.inflate(LayoutInflater.from(context), this, true)
    private val notificationRecyclerView: RecyclerView get() = binding.recyclerView

    private val behavior: BottomSheetBehavior<SpecialPlaceSettingBottomSheet>
        get() = BottomSheetBehavior.from(this)

    private val screenHeight: Int get() = resources.displayMetrics.heightPixels

    init {

        // The tip shows the radius in the user's unit: "0.6" with the mile string when miles are
        // set, otherwise "1" with the kilometer string, formatted into dating_distance.
        val isMileStyle = SharedPrefUtils.isUnitMile(context)
        val unitValue = if (isMileStyle) "0.6" else "1"
        val unitName = if (isMileStyle) context.getString(R.string.mile) else context.getString(R.string.kilometer)
        binding.tipTextView.text = context.getString(R.string.dating_distance, "$unitValue $unitName")


        // With the item animator removed, switch rows redraw without the default change animation.
        notificationRecyclerView.itemAnimator = null
        visibility = INVISIBLE
    }

    /**
     * Null assignments are ignored, so the field and the RecyclerView keep the previous adapter
     * and it can't be cleared through this property.
     */
    var adapter: PlaceNotificationSwitchAdapter? = null
        set(value) {
            if (value != null) {
                field = value
                notificationRecyclerView.adapter = value
            }
        }

    fun bindPlace(place: UserLocationsResult) {
        binding.apply {
            placeNameTextView.text = place.getPlaceDesc(context)
            smallIconImageView.setImageResource(SpecialLandmarkUtils.getLandmarkSmallIcon(place.iconType))
        }
    }

    fun bindAddress(address: String) {
        binding.placeAddressTextView.text = address
    }

    /**
     * btnMore stays in layout but invisible during onboarding. Each call adds another slide
     * callback to the behavior and never removes earlier ones.
     */
    fun bindEvents(
        onOptionsClicked: () -> Unit,
        onEdit: () -> Unit,
        onQuery: (String?) -> Unit,
        onSelectAll: (Boolean) -> Unit,
        isOnBoarding: Boolean
    ) {
        binding.apply {
            btnMore.setOnSingleClickListener(onOptionsClicked)
            btnMore.isInvisible = isOnBoarding
            btnEdit.setOnSingleClickListener(onEdit)
            selectAllToggle.setOnToggle(onSelectAll)
            searchView.onQueryTextChange = onQuery

            val internalCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                // Offset runs from 0 when collapsed to 1 when expanded, and btnMore's top margin
                // follows it: 0.5 gives (24 * 0.5).toInt() = 12 px. At zero or below, the margin
                // keeps its last value.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    btnMore.apply {
                        val lp = (layoutParams as ConstraintLayout.LayoutParams)
                        if (slideOffset > 0) {
                            lp.topMargin = (24 * slideOffset).toInt()
                        }
                        // Reassigning layoutParams requests a new layout so the changed margin is
                        // applied.
                        layoutParams = lp
                    }
                }
            }
            behavior.addBottomSheetCallback(internalCallback)
        }
    }

    /**
     * With no friends, the title uses the not-related text and only the info text shows. Otherwise
     * the toggle and search show and the info text is gone.
     */
    fun bindUiState(isFriendListEmpty: Boolean) {
        binding.apply {
            notificationTitleTextView.text =
                if (isFriendListEmpty) context.getString(R.string.special_place_not_related_friend_title)
                else context.getString(R.string.special_place_related_friend_title)
            noFriendInfoTextView.isGone = !isFriendListEmpty
            selectAllToggle.isGone = isFriendListEmpty
            searchView.isGone = isFriendListEmpty
        }
    }

    fun setBotPadding(padding: Int) {
        // A positive padding sets the height to screen height plus padding, e.g. 2000 + 120 = 2120
        // px. Zero or negative padding restores MATCH_PARENT.
        layoutParams = layoutParams.apply { height = if (padding > 0) screenHeight.plus(padding) else ViewGroup.LayoutParams.MATCH_PARENT }
        // Peek height is the cardview_default_radius dimension plus the same padding, and the list
        // also gets that padding at its bottom.
        behavior.peekHeight = context.resources.getDimension(R.dimen.cardview_default_radius).toInt().plus(padding)
        notificationRecyclerView.updatePadding(bottom = padding)
    }

    fun expand() {
        visibility = VISIBLE
        // Only when not yet expanded does it set STATE_EXPANDED and then turn off hiding. If the
        // sheet is already expanded, isHideable is left as it was.
        if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
        }
    }

    fun hide() {
        // isHideable is set before STATE_HIDDEN because the behavior ignores a hide request on a
        // sheet that isn't hideable.
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.isHideable = true
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Unlike expand, this always sets STATE_COLLAPSED, even when the sheet is already collapsed,
     * and then disables hiding so the sheet can't be dragged away.
     */
    fun show() {
        visibility = VISIBLE
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.isHideable = false
    }

    /**
     * Built from the recycler view through DatingMapTutorial's extension and computed again on
     * each read.
     */
    internal val recyclerViewTutorialData: TutorialData get() = with(DatingMapTutorial) { binding.recyclerView.getTutorialData() }
    /**
     * These callbacks are added alongside the slide callbacks from bindEvents, and none are
     * removed here.
     */
    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        behavior.addBottomSheetCallback(callback)
    }

    fun setSelectAllSwitchState(value: Boolean) {
        binding.selectAllToggle.setChecked(value)
    }
}
