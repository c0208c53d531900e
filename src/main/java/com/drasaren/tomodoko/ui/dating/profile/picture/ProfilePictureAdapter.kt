package com.drasaren.tomodoko.ui.dating.profile.picture

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drasaren.tomodoko.databinding.AdapterItemProfilePictureBinding

/** Pager pages of a dating profile's photos; a page shimmers until its photo has a model. */
class ProfilePictureAdapter : ListAdapter<PersonalPhotoUiModel.Photo, ProfilePictureAdapter.ViewHolder>(ITEM_COMPARATOR) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterItemProfilePictureBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photo = getItem(position)
        holder.binding.shimmerEffectLayout.apply { if (photo.photoModel == null) startShimmer() else stopShimmer() }
        Glide.with(holder.binding.contentImageView).load(photo.photoModel).into(holder.binding.contentImageView)
    }

    class ViewHolder(val binding: AdapterItemProfilePictureBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<PersonalPhotoUiModel.Photo>() {
            override fun areItemsTheSame(oldItem: PersonalPhotoUiModel.Photo, newItem: PersonalPhotoUiModel.Photo) =
                oldItem.attachmentId == newItem.attachmentId
            override fun areContentsTheSame(oldItem: PersonalPhotoUiModel.Photo, newItem: PersonalPhotoUiModel.Photo) = oldItem == newItem
        }
    }
}
