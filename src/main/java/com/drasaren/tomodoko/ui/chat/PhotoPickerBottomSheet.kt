package com.drasaren.tomodoko.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.BottomSheetPhotoPickerBinding
import com.drasaren.tomodoko.ui.chat.room.media.MediaItem
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Media picker shown as a bottom sheet; it must sit directly in a CoordinatorLayout with a
 * BottomSheetBehavior.
 */
class PhotoPickerBottomSheet(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding =
        BottomSheetPhotoPickerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Looked up on each access because the layout params holding the behavior are not yet set
     * while the constructor runs.
     */
    private val behavior get() = BottomSheetBehavior.from(this)

    init {
        // Stays invisible until the first show() call.
        visibility = View.INVISIBLE
    }

    fun show() {
        visibility = VISIBLE
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.recyclerView.adapter = adapter
    }

    fun setHideable(hideable: Boolean) {
        behavior.isHideable = hideable
    }

    /**
     * The send panel shows while any media is selected, with the count, and its button sends them.
     */
    fun setSelectedMediaPanel(medias: List<MediaItem>, onSend: () -> Unit) {
        binding.mediaMessageSenderLayout.isVisible = medias.isNotEmpty()
        binding.mediaCountTextView.text = medias.size.toString()
        binding.btnSendMedia.setOnSingleClickListener(onSend)
    }
}
