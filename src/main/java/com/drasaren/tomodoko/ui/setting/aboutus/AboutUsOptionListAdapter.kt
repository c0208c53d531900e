/*
 * Shows About Us rows in a RecyclerView. The list is diffed with AboutUsOptionDiffCallback and
 * each row is inflated from its view binding. Binding a row sets its title and an icon chosen by
 * the item's type. It also sets a click listener that hands the item back to the owner's callback,
 * so the owner decides what a tap opens.
 */
package com.drasaren.tomodoko.ui.setting.aboutus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAboutUsOptionBinding

/**
 * onClicked receives the bound item on each row tap; the adapter itself opens nothing and keeps no
 * state besides the submitted list.
 */
class AboutUsOptionListAdapter(
    private val onClicked: (AboutUsOptionItem) -> Unit
) : ListAdapter<AboutUsOptionItem, AboutUsOptionListAdapter.ViewHolder>(
    AboutUsOptionDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemAboutUsOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))

    inner class ViewHolder(private val binding: AdapterItemAboutUsOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AboutUsOptionItem) =
            with(binding) {
                titleTextView.text = item.title
                // The listener is set again on every bind, so a recycled row always reports the
                // item it currently shows.
                root.setOnClickListener {
                    onClicked(item)
                }

                // Each listed type maps to one drawable; a type not listed falls to the empty else
                // branch and leaves the icon as it was.
                when (item.type) {
                    AboutUsItemType.PRIVACY_POLICY -> icOption.setImageResource(R.drawable.ic_privacy_policy_2)
                    AboutUsItemType.FACEBOOK_PAGE -> icOption.setImageResource(R.drawable.ic_facebook)
                    AboutUsItemType.TIKTOK_PAGE -> icOption.setImageResource(R.drawable.ic_tiktok)
                    AboutUsItemType.INSTAGRAM_PAGE -> icOption.setImageResource(R.drawable.ic_instagram)
                    AboutUsItemType.TWITTER_PAGE -> icOption.setImageResource(R.drawable.ic_twitter_x)
                    AboutUsItemType.OFFICIAL_PAGE -> icOption.setImageResource(R.drawable.ic_account_circle)
                    AboutUsItemType.COMPANY_INTRO -> icOption.setImageResource(R.drawable.ic_drasaren_logo)
                    AboutUsItemType.TERMS_OF_USE -> icOption.setImageResource(R.drawable.ic_terms_of_use)
                    else -> {
                    }
                }

            }
    }
}
