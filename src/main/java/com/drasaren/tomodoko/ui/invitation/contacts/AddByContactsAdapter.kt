/*
 * Shows a mixed list of section titles, an add-first-friend header, phone contacts and existing
 * users, all from one list of ui models. getItemViewType returns a layout id for each model,
 * onCreateViewHolder maps that id back to a holder, and onBindViewHolder casts the holder to match
 * the model. Contacts and existing users share one row layout and one holder that has a bind
 * overload for each. Flags on each model decide which send button or status text a row shows.
 * Click actions receive both the adapter and the item.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAddFirstFriendLocalContactTitleBinding
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.databinding.AdapterItemLocalContactBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Both callbacks are internal, so other code in the module can invoke them. The click actions
 * created in the holder are given this adapter.
 */
class AddByContactsAdapter(
    internal val sendInvitation: (String) -> Unit,
    internal val shareWithContacts: (name: String, phone: String) -> Unit,
) : ListAdapter<AddByContactsUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AddByContactsUiModel>() {
            // Returns true only when both items have the same subtype and that subtype's compared
            // fields match. For example, a LocalContactsItem whose isInvitationSend goes from
            // false to true returns false, so its row is rebound and shows the sent label.
            override fun areContentsTheSame(
                oldItem: AddByContactsUiModel,
                newItem: AddByContactsUiModel
            ): Boolean {
                if (oldItem is AddByContactsUiModel.LocalContactsItem && newItem is AddByContactsUiModel.LocalContactsItem) {
                    if (newItem.phone == oldItem.phone
                        && newItem.name == oldItem.name
                        && newItem.isAddFirstFriend == oldItem.isAddFirstFriend
                        && newItem.isInvitationSend == oldItem.isInvitationSend
                    ) return true
                }

                if (oldItem is AddByContactsUiModel.ExistUserItem && newItem is AddByContactsUiModel.ExistUserItem) {
                    // An existing user is compared by profile handle only, not by the whole
                    // profile, plus the contact fields and flags.
                    if (oldItem.profile.handle == newItem.profile.handle
                        && oldItem.contactsName == newItem.contactsName
                        && oldItem.phone == newItem.phone
                        && oldItem.isFriend == newItem.isFriend
                        && oldItem.isAddFirstFriend == newItem.isAddFirstFriend
                        && newItem.isInvitationSend == oldItem.isInvitationSend
                    ) return true
                }

                if (oldItem is AddByContactsUiModel.TitleItem && newItem is AddByContactsUiModel.TitleItem) {
                    if (oldItem.strResId == newItem.strResId) return true
                }

                // This header has no fields to compare, so two of them always have the same
                // content.
                if (oldItem is AddByContactsUiModel.AddFirstFriendTitleItem && newItem is AddByContactsUiModel.AddFirstFriendTitleItem) {
                    return true
                }

                return false
            }

            override fun areItemsTheSame(
                oldItem: AddByContactsUiModel,
                newItem: AddByContactsUiModel
            ): Boolean {
                // Identity is decided by subtype alone. DiffUtil therefore treats any two items of
                // the same kind as the same row and relies on areContentsTheSame to decide whether
                // to rebind it.
                return oldItem is AddByContactsUiModel.LocalContactsItem && newItem is AddByContactsUiModel.LocalContactsItem
                        || oldItem is AddByContactsUiModel.ExistUserItem && newItem is AddByContactsUiModel.ExistUserItem
                        || oldItem is AddByContactsUiModel.TitleItem && newItem is AddByContactsUiModel.TitleItem
                        || oldItem is AddByContactsUiModel.AddFirstFriendTitleItem && newItem is AddByContactsUiModel.AddFirstFriendTitleItem
            }
        }
    }

    /**
     * Layout resource ids double as view type ints. Both contact subtypes share the local contact
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is AddByContactsUiModel.TitleItem -> R.layout.adapter_item_list_title
            is AddByContactsUiModel.LocalContactsItem, is AddByContactsUiModel.ExistUserItem -> R.layout.adapter_item_local_contact
            is AddByContactsUiModel.AddFirstFriendTitleItem -> R.layout.adapter_item_add_first_friend_local_contact_title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.adapter_item_local_contact -> {
                ViewHolderContacts(
                    AdapterItemLocalContactBinding.inflate(
                        inflater, parent, false
                    )
                )
            }

            R.layout.adapter_item_add_first_friend_local_contact_title -> {
                ViewHolderContactTitle(
                    AdapterItemAddFirstFriendLocalContactTitleBinding.inflate(
                        inflater, parent, false
                    )
                )
            }

            else -> {
                ViewHolderTitle(
                    AdapterItemListTitleBinding.inflate(
                        inflater, parent, false
                    )
                )

            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only because getItemViewType and onCreateViewHolder map each model
        // subtype to this holder class.
        when (val item = getItem(position)) {
            is AddByContactsUiModel.LocalContactsItem -> {
                (holder as ViewHolderContacts).bind(item)
            }

            is AddByContactsUiModel.ExistUserItem -> {
                (holder as ViewHolderContacts).bind(item)
            }

            is AddByContactsUiModel.TitleItem -> {
                (holder as ViewHolderTitle).bind(item)
            }

            is AddByContactsUiModel.AddFirstFriendTitleItem -> {
                (holder as ViewHolderContactTitle)
            }
        }
    }

    inner class ViewHolderTitle(private val binding: AdapterItemListTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context
        fun bind(item: AddByContactsUiModel.TitleItem) {
            binding.apply {
                listTitleTextView.setText(context.getString(item.strResId))
            }
        }
    }

    /**
     * The header is static, so the holder keeps no reference to its binding and has nothing to
     * bind.
     */
    inner class ViewHolderContactTitle(binding: AdapterItemAddFirstFriendLocalContactTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {}

    /**
     * Both bind overloads set every visibility, text and listener on the shared views. This resets
     * a row recycled from the other item kind.
     */
    inner class ViewHolderContacts(private val binding: AdapterItemLocalContactBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context

        fun bind(item: AddByContactsUiModel.LocalContactsItem) {
            binding.apply {
                profilePicture.setContent(item.name, null)
                // At most one button shows. With isAddFirstFriend true and isInvitationSend false,
                // the icon button is gone and the text button is visible. With both flags true,
                // both buttons are gone and only the sent label shows.
                btnConfirmSend.visibility =
                    if (item.isAddFirstFriend || item.isInvitationSend) GONE else VISIBLE
                // Fresh action objects holding the current item are installed on every bind.
                btnConfirmSend.setOnSingleClickListener(ShareContactAction(this@AddByContactsAdapter, item))
                btnTextConfirmSend.visibility =
                    if (item.isAddFirstFriend && !item.isInvitationSend) VISIBLE else GONE
                btnTextConfirmSend.setOnSingleClickListener(
                    ShareWithContactsAction(
                        this@AddByContactsAdapter,
                        item
                    )
                )
                phoneNumTextView.visibility = if (item.isAddFirstFriend) GONE else VISIBLE
                nameTextView.text = item.name
                phoneNumTextView.text = item.phone

                // The text is set on every bind because existing-user rows put the already-friend
                // text into this same view.
                contactAddSuccess.text = contactAddSuccess.context.getString(R.string.invitation_sent)
                contactAddSuccess.visibility = if (item.isInvitationSend) VISIBLE else GONE
            }
        }

        fun bind(item: AddByContactsUiModel.ExistUserItem) {
            binding.apply {
                // The avatar is set from the user's profile, while local contacts get theirs from
                // the contact name.
                profilePicture.setProfile(item.profile)
                btnConfirmSend.setOnSingleClickListener(SendInvitationAction(item, this@AddByContactsAdapter))
                btnTextConfirmSend.setOnSingleClickListener(
                    SendInvitationRetryAction(
                        item,
                        this@AddByContactsAdapter
                    )
                )
                nameTextView.text = item.profile.name
                // The shared_information string is filled with the contact's name and phone
                // through String.format.
                phoneNumTextView.text =
                    context.getString(R.string.shared_information).format(item.contactsName, item.phone)
                phoneNumTextView.visibility = if (item.isAddFirstFriend) GONE else VISIBLE
                // A friend hides both buttons. Otherwise, isAddFirstFriend picks which button
                // shows: false gives the icon button and true gives the text button. Once
                // isInvitationSend is true, neither button shows.
                btnConfirmSend.visibility =
                    if (item.isFriend || item.isAddFirstFriend || item.isInvitationSend) GONE else VISIBLE
                btnTextConfirmSend.visibility =
                    if (item.isFriend || !item.isAddFirstFriend || item.isInvitationSend) GONE else VISIBLE
                contactAddSuccess.visibility = if (item.isFriend || item.isInvitationSend) VISIBLE else GONE
                // isFriend takes precedence, so a friend whose invitation was also sent shows the
                // already-friend text.
                contactAddSuccess.text =
                    if (item.isFriend) context.getString(R.string.already_friend) else context.getString(
                        R.string.invitation_sent
                    )

            }
        }
    }
}
