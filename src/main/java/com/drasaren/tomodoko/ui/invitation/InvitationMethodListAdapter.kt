/*
 * Shows the invitation methods at the top of the sheet: the user's own handle with a copy button,
 * a nested row of social media options, and rows for contact search, QR code scanning and shaking.
 * Every tap becomes an InvitationUiAction passed to onInteract, including taps in the nested
 * SocialMediaListAdapter, which receives the same callback. Layout resource ids serve as view
 * types, and items are diffed by plain equality.
 */
package com.drasaren.tomodoko.ui.invitation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemHandleInBottomSheetBinding
import com.drasaren.tomodoko.databinding.AdapterItemInviteMethodBinding
import com.drasaren.tomodoko.databinding.AdapterItemSocialMediaOptionsBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class InvitationMethodListAdapter(
    internal val onInteract: (InvitationUiAction) -> Unit
) : ListAdapter<InvitationUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    /**
     * The three method kinds share one layout, and ViewHolderInvitationMethod.bind tells them
     * apart by type. Any other kind throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is InvitationUiModel.MyHandle -> R.layout.adapter_item_handle_in_bottom_sheet
            is InvitationUiModel.SocialMediaOptions -> R.layout.adapter_item_social_media_options
            is InvitationUiModel.ByQRCode, is InvitationUiModel.ByShaking, is InvitationUiModel.ByContact -> R.layout.adapter_item_invite_method
            else -> throw UnsupportedOperationException("Unknown message view")
        }
    }

    /**
     * The as? casts make a holder and item kind that do not match bind nothing instead of
     * throwing. Every item that is neither a handle nor social media options goes to the method
     * holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is InvitationUiModel.MyHandle) (holder as? ViewHolderMyHandle)?.bind(item)
        else if (item is InvitationUiModel.SocialMediaOptions) (holder as? ViewHolderSocialMediaOptions)?.bind(
            item
        )
        else (holder as? ViewHolderInvitationMethod)?.bind(item)
    }

    /**
     * Any view type other than the handle and social media layouts gets the method-row binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.adapter_item_handle_in_bottom_sheet -> {
                val binding = AdapterItemHandleInBottomSheetBinding.inflate(
                    layoutInflater, parent, false
                )
                ViewHolderMyHandle(binding)
            }

            R.layout.adapter_item_social_media_options -> {
                val binding = AdapterItemSocialMediaOptionsBinding.inflate(
                    layoutInflater, parent, false
                )
                ViewHolderSocialMediaOptions(binding)
            }

            else -> {
                val binding = AdapterItemInviteMethodBinding.inflate(
                    layoutInflater, parent, false
                )
                ViewHolderInvitationMethod(binding)
            }
        }
    }

    inner class ViewHolderInvitationMethod(private val binding: AdapterItemInviteMethodBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context: Context
            get() = binding.root.context

        /**
         * Each branch sets its own icon, label and click action, so a recycled row never shows
         * another method's listener. Other kinds throw, because getItemViewType gives this holder
         * only the three method kinds.
         */
        fun bind(uiModel: InvitationUiModel) {
            when (uiModel) {
                is InvitationUiModel.ByContact -> {
                    binding.apply {
                        iconImageView.setImageResource(R.drawable.ic_search_by_phone_number)
                        methodTextView.text = context.getString(R.string.search_by_contact)
                        root.setOnSingleClickListener {
                            onInteract(InvitationUiAction.SearchByContact)
                        }
                    }
                }

                is InvitationUiModel.ByQRCode -> {
                    binding.apply {
                        iconImageView.setImageResource(R.drawable.ic_search_by_scan)
                        methodTextView.text = context.getString(R.string.search_by_scan)
                        root.setOnSingleClickListener {
                            onInteract(InvitationUiAction.SearchByScanningQRCode)
                        }
                    }
                }

                is InvitationUiModel.ByShaking -> {
                    binding.apply {
                        iconImageView.setImageResource(R.drawable.ic_search_by_shaking)
                        methodTextView.text = context.getString(R.string.search_by_shaking)
                        root.setOnSingleClickListener {
                            onInteract(InvitationUiAction.SearchByShaking)
                        }
                    }
                }

                else -> throw UnsupportedOperationException("Unexpected invitation method")
            }

        }
    }

    inner class ViewHolderMyHandle(
        private val binding: AdapterItemHandleInBottomSheetBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context
            get() = binding.root.context

        /**
         * Inside apply, this refers to the handle string, so the copy action and the displayed
         * text both carry the same value.
         */
        fun bind(uiModel: InvitationUiModel.MyHandle) {
            uiModel.handle.apply {
                binding.btnCopy.setOnSingleClickListener {
                    onInteract(InvitationUiAction.CopyHandle(this))
                }
                binding.myHandleTextView.text =
                    context.getString(R.string.my_handle_is_, this)
            }
        }
    }

    inner class ViewHolderSocialMediaOptions(
        private val binding: AdapterItemSocialMediaOptionsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context
            get() = binding.root.context

        /**
         * Each bind creates a new SocialMediaListAdapter and submits the options to it. A recycled
         * holder therefore drops the adapter and options it showed before.
         */
        fun bind(uiModel: InvitationUiModel.SocialMediaOptions) {
            val socialMediaListAdapter = SocialMediaListAdapter(onInteract = onInteract)
            socialMediaListAdapter.submitList(uiModel.options)
            binding.recyclerView.apply {
                adapter = socialMediaListAdapter
                itemAnimator = null
            }
        }
    }

    companion object {
        private const val TAG = "InvitationMethodListAdapter"
        /**
         * An item counts as the same only when it is fully equal, so any changed field is handled
         * as a removal plus an insertion rather than an update. For example, a MyHandle whose
         * handle changes gets a new row instead of a rebind.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<InvitationUiModel>() {
            override fun areItemsTheSame(
                oldItem: InvitationUiModel, newItem: InvitationUiModel
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: InvitationUiModel, newItem: InvitationUiModel
            ): Boolean = oldItem == newItem
        }
    }

}
