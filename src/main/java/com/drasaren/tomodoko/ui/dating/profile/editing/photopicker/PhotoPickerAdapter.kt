/*
 * Shows the personal photo list as two kinds of tile: an add tile for PersonalPhotoUiModel.Add and
 * a photo tile for PersonalPhotoUiModel.Photo. Taps go to the optional photoPickerCallBack: the
 * add tile requests a new photo, and a photo's delete button opens a full-screen confirmation
 * popup. The comparator lets a photo that is still uploading keep its row once its model arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemPhotoPickerUncheckedBinding
import com.drasaren.tomodoko.databinding.AdapteritemPhotoPickerCheckedBinding
import com.drasaren.tomodoko.databinding.DeleteDatingPersonalPhotoViewBinding
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerCallBack
import com.drasaren.tomodoko.ui.profile.ProfileSpotlightView
import com.drasaren.tomodoko.utility.getNavigationBarHeight
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.setProfilePicture

class PhotoPickerAdapter : ListAdapter<PersonalPhotoUiModel, ViewHolder>(ITEM_COMPARATOR) {
  /**
   * Every use goes through ?., so taps are dropped until a callback is set.
   */
  var photoPickerCallBack: PhotoPickerCallBack? = null

  /**
   * The layout id doubles as the view type: Add gets the unchecked tile and any other item the
   * checked one, matching onCreateViewHolder.
   */
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    return if (item is PersonalPhotoUiModel.Add) R.layout.adapter_item_photo_picker_unchecked
    else R.layout.adapteritem_photo_picker_checked
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    val photo = getItem(position)
    // The casts hold because the view type came from the same item; an item that is neither Add
    // nor Photo stays unbound.
    if (photo is PersonalPhotoUiModel.Add) (viewHolder as UnCheckedViewHolder).bind()
    else if (photo is PersonalPhotoUiModel.Photo) (viewHolder as CheckedViewHolder).bind(photo)
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(viewGroup.context)
    return if (viewType == R.layout.adapter_item_photo_picker_unchecked) {
      val binding = AdapterItemPhotoPickerUncheckedBinding.inflate(inflater, viewGroup, false)
      UnCheckedViewHolder(binding)
    } else {
      val binding = AdapteritemPhotoPickerCheckedBinding.inflate(inflater, viewGroup, false)
      CheckedViewHolder(binding)
    }
  }

  /**
   * The var's generated setter already has this JVM signature, so a different JVM name avoids a
   * declaration clash.
   */
  @JvmName("setPhotoPickerCallBackFn")
  fun setPhotoPickerCallBack(photoPickerCallBack: PhotoPickerCallBack?) {
    this.photoPickerCallBack = photoPickerCallBack
  }

  inner class CheckedViewHolder(val binding: AdapteritemPhotoPickerCheckedBinding) :
    ViewHolder(binding.root) {
    /**
     * Spotlights this photo in a full-screen popup; isDeleteLoading, shared by the listeners,
     * decides whether the delete button returns when the popup closes.
     */
    fun showSpotlightBackground(item: PersonalPhotoUiModel.Photo) {
      val context = binding.root.context
      var isDeleteLoading = false
      val rect = Rect()
      binding.photoImageView.getGlobalVisibleRect(rect)
      val popupWindow = PopupWindow(context)
      val deletePhotoViewBinding =
        DeleteDatingPersonalPhotoViewBinding.inflate(
          LayoutInflater.from(context),
          binding.root,
          false,
        )
      // Padding by the navigation bar height keeps the buttons above that bar, since the popup
      // fills the screen with clipping turned off.
      deletePhotoViewBinding.bottomPanel.setPadding(0, 0, 0, context.getNavigationBarHeight())
      deletePhotoViewBinding.btnDelete.setOnSingleClickListener {
        // Set before dismiss() so the dismiss listener keeps the delete button hidden while
        // deletion is pending.
        isDeleteLoading = true
        deleteButtonVisibility(false)
        photoPickerCallBack?.onDeletePhoto(item.attachmentId) { isDeleteLoading = false }
        popupWindow.dismiss()
      }
      deletePhotoViewBinding.btnCancel.setOnSingleClickListener { popupWindow.dismiss() }
      val spotlightView = ProfileSpotlightView(context, rect, 12f)
      deletePhotoViewBinding.root.addView(spotlightView)
      popupWindow.setOnDismissListener {
        deleteButtonVisibility(!isDeleteLoading)
        // Every close shows the next-page button again, which the delete tap had hidden.
        photoPickerCallBack?.onHideNextPageButton(false)
      }
      popupWindow.contentView = deletePhotoViewBinding.root
      popupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
      popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
      popupWindow.isOutsideTouchable = false
      popupWindow.isFocusable = true
      popupWindow.isClippingEnabled = false
      popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      popupWindow.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    fun bind(item: PersonalPhotoUiModel.Photo) {
      // Reset to loading first, since a recycled holder may still show another photo and its
      // delete button.
      binding.loadingAnimation.visibility = View.VISIBLE
      binding.btnDelete.visibility = View.GONE
      binding.photoImageView.visibility = View.GONE
      // The photo is still uploading; keep the loading state.
      val photoModel = item.photoModel ?: return
      binding.btnDelete.setOnSingleClickListener {
        photoPickerCallBack?.onHideNextPageButton(true)
        showSpotlightBackground(item)
      }
      // The image and delete button appear only when the image resource is ready, so deletion
      // cannot begin on a loading row.
      binding.photoImageView.setProfilePicture(
        photoModel,
        onResourceReady = {
          binding.loadingAnimation.visibility = View.GONE
          binding.btnDelete.visibility = View.VISIBLE
          binding.photoImageView.visibility = View.VISIBLE
        },
        roundedCornerRadius = 12,
      )
    }

    fun deleteButtonVisibility(isVisibility: Boolean) {
      binding.btnDelete.visibility = if (isVisibility) View.VISIBLE else View.GONE
    }
  }

  inner class UnCheckedViewHolder(
    val binding: AdapterItemPhotoPickerUncheckedBinding
  ) : ViewHolder(binding.root) {
    fun bind() {
      binding.root.setOnSingleClickListener {
        photoPickerCallBack?.onAddPhoto()
      }
    }
  }

  companion object {
    const val DELETE_LOADING: Int = 1
    private val ITEM_COMPARATOR: DiffUtil.ItemCallback<PersonalPhotoUiModel> =
      object : DiffUtil.ItemCallback<PersonalPhotoUiModel>() {
        // Any two Add items match. Example: old Photo(id "a", model null) and new Photo(id "b",
        // model set) match by the last clause despite different ids, so the uploading row is
        // rebound in place.
        override fun areItemsTheSame(
          oldItem: PersonalPhotoUiModel,
          newItem: PersonalPhotoUiModel,
        ): Boolean {
          // A photo whose model has just arrived is still the same item.
          return (oldItem is PersonalPhotoUiModel.Add && newItem is PersonalPhotoUiModel.Add) ||
            (oldItem is PersonalPhotoUiModel.Photo &&
              newItem is PersonalPhotoUiModel.Photo &&
              oldItem.attachmentId == newItem.attachmentId) ||
            (oldItem is PersonalPhotoUiModel.Photo &&
              newItem is PersonalPhotoUiModel.Photo &&
              oldItem.photoModel == null &&
              newItem.photoModel != null)
        }

        // Only ids are compared, so a change to photoModel under the same id counts as unchanged.
        override fun areContentsTheSame(
          oldItem: PersonalPhotoUiModel,
          newItem: PersonalPhotoUiModel,
        ): Boolean {
          return (oldItem is PersonalPhotoUiModel.Add && newItem is PersonalPhotoUiModel.Add) ||
            (oldItem is PersonalPhotoUiModel.Photo &&
              newItem is PersonalPhotoUiModel.Photo &&
              oldItem.attachmentId == newItem.attachmentId)
        }

        // Asked for only when items are the same but contents differ, here the upload case with a
        // new id. onBindViewHolder ignores payloads, so the row is fully rebound.
        override fun getChangePayload(
          oldItem: PersonalPhotoUiModel,
          newItem: PersonalPhotoUiModel,
        ): Any? {
          return if (
            oldItem is PersonalPhotoUiModel.Photo &&
              newItem is PersonalPhotoUiModel.Photo &&
              oldItem.photoModel == null &&
              newItem.photoModel != null
          ) {
            true
          } else null
        }
      }
  }
}
