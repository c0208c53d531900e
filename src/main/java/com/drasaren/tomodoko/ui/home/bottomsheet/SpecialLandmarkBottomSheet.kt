/*
 * Shows a bottom sheet for a special place whose buttons depend on whether it is a night place.
 * Night places get the setting and set-as-home buttons, and other places get the edit button; the
 * delete button's visibility is never changed here. show() fills the sheet and opens it collapsed,
 * while updateUserSpecialLandmark() refreshes the place and buttons without touching the sheet
 * state. Click handlers read the stored place at tap time, so they act on the latest one passed
 * in.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.BottomSheetSpecialLandmarkBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SpecialLandmarkBottomSheet(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding =
        BottomSheetSpecialLandmarkBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var specialLandmark: UserLocationsResult? = null

    init {
        // Stays invisible until show() so the sheet never appears without a place.
        visibility = INVISIBLE
    }

    private fun getBehavior() = BottomSheetBehavior.from(this)

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        getBehavior().addBottomSheetCallback(callback)
    }

    fun show(specialLandmark: UserLocationsResult) {
        updateUserSpecialLandmark(specialLandmark)
        visibility = VISIBLE
        // Opens collapsed, so the user can still drag it up to expanded.
        getBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun hide() {
        if (getBehavior().state != BottomSheetBehavior.STATE_HIDDEN) {
            getBehavior().state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun isShowing(): Boolean {
        val state = getBehavior().state
        return state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun updateUserSpecialLandmark(specialLandmark: UserLocationsResult) {
        this.specialLandmark = specialLandmark
        // Edit and the two night-place buttons are mutually exclusive, so exactly one of these
        // groups is visible at a time.
        binding.btnEdit.visibility = if (specialLandmark.isNightPlace) GONE else VISIBLE
        binding.btnSetting.visibility = if (specialLandmark.isNightPlace) VISIBLE else GONE
        binding.btnSetAsHome.visibility = if (specialLandmark.isNightPlace) VISIBLE else GONE
    }

    fun setOnClickEvent(
        onEdit: (UserLocationsResult) -> Unit,
        onSetting: () -> Unit,
        onDelete: (UserLocationsResult) -> Unit,
        onSetAsHome: (UserLocationsResult) -> Unit,
    ) {
        binding.apply {
            btnEdit.setOnSingleClickListener {
                // Edit, set-as-home and delete do nothing while no place is stored. The setting
                // button's callback needs no place and always fires.
                specialLandmark?.let { onEdit(it) }
            }
            btnSetting.setOnSingleClickListener {
                onSetting()
            }
            btnSetAsHome.setOnSingleClickListener {
                specialLandmark?.let { onSetAsHome(it) }
            }
            btnDelete.setOnSingleClickListener {
                specialLandmark?.let { onDelete(it) }
            }
        }
    }
}
