/*
 * Shows the photo grid through its own PhotoPickerAdapter and lets the user reorder photos by
 * dragging, using an ItemTouchHelper. When a drag starts, the callback records the starting
 * position. During the drag, onMove keeps the latest valid target. On release, it sends one
 * reorderPhoto to the PhotoPickerCallBack, but only when the two positions differ. Drags are
 * refused until updatePhotoMoveEnabled(true) is called, and setEvent must be called before drops
 * reach anything beyond the view.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.ui.dating.profile.editing.photopicker.PhotoPickerAdapter

class PhotoPickerRecyclerview(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    private val photoPickerAdapter = PhotoPickerAdapter()
    private var photoMoveEnabled = false
    private var photoPickerCallBack: PhotoPickerCallBack? = null
    /**
     * Built with all four drag directions and no swipe directions, but getMovementFlags below
     * decides per item what is actually allowed.
     */
    private var photoSimpleCallback = object :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {
        // -1 means no position has been recorded for the current gesture.
        private var dragFromPosition: Int = -1
        private var dragToPosition: Int = -1
        private var selectedPhotoItem: PhotoPickerAdapter.CheckedViewHolder? = null

        // Shows the delete button again on the item that was picked up and forgets it. Passing
        // null does nothing.
        private fun setDeleteButtonVisible(item: PhotoPickerAdapter.CheckedViewHolder?) {
            item?.let {
                it.deleteButtonVisibility(true)
                selectedPhotoItem = null
            }
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder
        ): Int {
            // Items tagged 1 are empty slots and cannot be dragged
            val isEmpty = viewHolder.itemView.tag == 1
            // Only a CheckedViewHolder that isn't an empty slot can be dragged, and only while
            // moving is enabled. Swiping is always disabled.
            val dragFlags =
                if (viewHolder is PhotoPickerAdapter.CheckedViewHolder && !isEmpty && photoMoveEnabled)
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
                else 0
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder
        ): Boolean {
            // Only non-empty CheckedViewHolders are valid drop targets. dragToPosition is
            // overwritten on every move, so the last target hovered wins.
            val isEmpty = target.itemView.tag == 1
            if (target is PhotoPickerAdapter.CheckedViewHolder && !isEmpty) {
                val fromPosition = viewHolder.absoluteAdapterPosition
                dragToPosition = target.absoluteAdapterPosition
                (adapter as? PhotoPickerAdapter)
                    ?.let { adt ->
                        photoPickerCallBack?.getSwapList(
                            adt.currentList,
                            fromPosition,
                            dragToPosition
                        )
                    }
                return true
            }
            return false
        }

        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            when (actionState) {
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    // For example, if a drag starts at 2, passes over 3 and returns to 2, then
                    // from equals to, and no reorder is sent. A tap with no onMove leaves
                    // dragToPosition at -1, which also sends nothing.
                    if (dragFromPosition == dragToPosition || dragFromPosition == -1 || dragToPosition == -1) {
                        setDeleteButtonVisible(selectedPhotoItem)
                        dragFromPosition = -1
                        dragToPosition = -1
                        return
                    }
                    Log.d(
                        TAG,
                        "dragFromPosition = $dragFromPosition, dragToPosition = $dragToPosition"
                    )
                    // Indices are reset after every drop, whether or not a reorder is sent.
                    photoPickerCallBack?.reorderPhoto(dragFromPosition, dragToPosition)
                    setDeleteButtonVisible(selectedPhotoItem)
                    dragFromPosition = -1
                    dragToPosition = -1
                }
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    val checkedViewHolder =
                        viewHolder as? PhotoPickerAdapter.CheckedViewHolder ?: return
                    // The start position is taken at pickup, before any onMove, so it refers to
                    // the list as it was before the drag.
                    dragFromPosition = checkedViewHolder.absoluteAdapterPosition
                    // The delete button is hidden while dragging and restored on release by
                    // setDeleteButtonVisible.
                    checkedViewHolder.deleteButtonVisibility(false)
                    selectedPhotoItem = checkedViewHolder
                }
            }
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            // Do nothing
        }
    }
    private val itemTouchHelper = ItemTouchHelper(photoSimpleCallback)

    /**
     * The adapter is set before the helper is attached, so the helper works on this view's own
     * adapter.
     */
    init {
        adapter = photoPickerAdapter
        itemTouchHelper.attachToRecyclerView(this)
    }

    /**
     * The same callback goes to the adapter, so item clicks and drag reorders both report to one
     * listener.
     */
    fun setEvent(photoPickerCallBack: PhotoPickerCallBack) {
        this.photoPickerCallBack = photoPickerCallBack
        photoPickerAdapter.apply {
            setPhotoPickerCallBack(photoPickerCallBack)
        }
    }

    /**
     * Takes effect at the next getMovementFlags call and doesn't stop a drag already in progress.
     */
    fun updatePhotoMoveEnabled(photoMoveEnabled: Boolean) {
        this.photoMoveEnabled = photoMoveEnabled
        Log.d(TAG, "photoMoveEnabled = $photoMoveEnabled")
    }

    /**
     * submitList compares the new list with the old one and updates only the items that changed.
     */
    fun updateViewList(list: List<PersonalPhotoUiModel>) {
        photoPickerAdapter.submitList(list)
    }

    companion object {
        private const val TAG = "PhotoPickerRecyclerview"
    }
}
