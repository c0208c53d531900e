/*
 * A sticker picker panel that sits in a BottomSheetBehavior, with a ViewPager2 of sticker pages
 * tied to a TabLayout. It starts invisible. setAdapter wires the pages and tabs, and
 * updateUnlockedStickerPageState stores an unlock state. show expands a hidden sheet and uses that
 * state to jump to a page.
 */
package com.drasaren.tomodoko.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetStickerBinding
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.ui.home.StickerUnlockPageState
import com.drasaren.tomodoko.utility.PopsUtils

class StickerBottomSheet(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated layout becomes this view's children.
     */
    private val binding: BottomSheetStickerBinding =
        BottomSheetStickerBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewPager get() = binding.stickerPager
    private var currentAdapter: StickerPageCollectionAdapter? = null
    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the layout params are
     * CoordinatorLayout params holding a BottomSheetBehavior, so every use of behavior needs the
     * view attached that way.
     */
    private val behavior get() = BottomSheetBehavior.from(this)
    /**
     * It is read only when show opens a hidden sheet, and it is kept after use rather than
     * cleared.
     */
    private var stickerUnlockPageState: StickerUnlockPageState? = null

    init {
        // The panel stays invisible until show is first called, whatever the behavior state.
        visibility = View.INVISIBLE
        disableViewPager2NestedScrollingWhenConflict()
    }

    private fun disableViewPager2NestedScrollingWhenConflict() {
        (viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
    }

    fun setAdapter(adapter: StickerPageCollectionAdapter?) {
        // A null adapter is ignored and the previous pages and tabs stay. Each non-null call
        // attaches a new TabLayoutMediator.
        if (adapter != null) {
            currentAdapter = adapter
            viewPager.adapter = adapter
            TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
                setTabBackground(tab, position)
            }.attach()
        }
    }

    fun show() {
        visibility = VISIBLE
        // Only a hidden sheet is expanded and has its unlock page picked; a collapsed or expanded
        // sheet is just made visible.
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) return
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        selectUnlockedPage(context, stickerUnlockPageState, currentAdapter?.stickerPages)
    }

    fun isShowing(): Boolean {
        // Dragging, settling and hidden states all count as not showing.
        return behavior.state == BottomSheetBehavior.STATE_COLLAPSED || behavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        behavior.addBottomSheetCallback(callback)
    }

    fun setBotPadding(len: Int) {
        // Adds len pixels to the sticker sheet dimension: a 300 px dimension with len 48 gives 348
        // px, used as both the view height and the peek height.
        val height =
            context.resources.getDimension(R.dimen.bottom_sheet_sticker_height).toInt() + len
        layoutParams.height = height
        behavior.peekHeight = height
    }

    private fun selectUnlockedPage(
        context: Context?, stickerUnlockState: StickerUnlockPageState?, stickerPages: List<StickerPageUiModel>?
    ) {
        // Nothing is selected when any input is missing.
        if (context == null || stickerUnlockState == null || stickerPages == null) return
        val result = PopsUtils.getStickerUnlockPageState(context, stickerUnlockState, stickerPages) ?: return
        // The result is split into package name, tab position and whether the unlock is new.
        val (packageName, position, isNew) = result
        if (packageName != null && position != null) {
            // A new unlock records the unlocked page for that package, and any other case records
            // the lock page; both then select the tab at position.
            if (isNew) {
                PopsUtils.setShowStickerUnlockedPage(context, packageName)
            } else {
                PopsUtils.setShowStickerLockPage(context)
            }
            binding.tabLayout.getTabAt(position)?.select()
        }
    }

    companion object {
        private fun setTabBackground(tab: TabLayout.Tab, position: Int) {
            // The first tab gets its own background, and every later tab shares another.
            if (position == 0) {
                tab.view.setBackgroundResource(R.drawable.bg_wt_8_like_side_10)
            } else {
                tab.view.setBackgroundResource(R.drawable.bg_forrestgreen_8)
            }
        }
    }

    fun getAdapter(): StickerPageCollectionAdapter? = currentAdapter

    /**
     * Only stores the state; it takes effect on the next show that opens a hidden sheet.
     */
    fun updateUnlockedStickerPageState(stickerUnlockState: StickerUnlockPageState) {
        this.stickerUnlockPageState = stickerUnlockState
    }
}
