/*
 * Shows each item, a whole list of Photo entries, as one holder holding a ViewPager2 of pictures,
 * with a shimmer placeholder while the list is empty and a tab strip plus next and previous
 * buttons when it has two or more photos. The selected tab position lives on the adapter, not the
 * holder: the tab listener writes it, and the button handlers and later binds read it. Close and
 * edit clicks go to the constructor callbacks, with the edit button chosen by photo count and
 * isSelf.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.databinding.AdapterProfilePictureHolderBinding
import com.drasaren.tomodoko.utility.disableNestedScrolling
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * isSelf decides whether any edit button is shown; onClosed and onEdit run on clicks of the close
 * and edit buttons.
 */
class ProfilePictureHolderAdapter(
    private val isSelf: Boolean,
    private val onClosed: () -> Unit,
    private val onEdit: () -> Unit
) :
    ListAdapter<List<PersonalPhotoUiModel.Photo>, ProfilePictureHolderAdapter.ViewHolder>(ITEM_COMPARATOR) {
    /**
     * Zero-based tab position shared by every holder and kept across rebinds; if it is past the
     * new tab count, getTabAt returns null and no tab is reselected.
     */
    private var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterProfilePictureHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each item is a full photo list, not a single photo.
        val userSocialApp = getItem(position)
        holder.bind(userSocialApp)
    }

    companion object {
        private val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<List<PersonalPhotoUiModel.Photo>>() {
                // Identity is list equality, so any change to the list counts as a different item
                // and its holder is rebound.
                override fun areItemsTheSame(
                    oldItem: List<PersonalPhotoUiModel.Photo>,
                    newItem: List<PersonalPhotoUiModel.Photo>
                ) = oldItem == newItem

                // Pairs entries by index: [a, b] against [a, b] is true, while [a, b] against [b,
                // a] is false.
                override fun areContentsTheSame(
                    oldItem: List<PersonalPhotoUiModel.Photo>,
                    newItem: List<PersonalPhotoUiModel.Photo>
                ) = oldItem.size == newItem.size && oldItem.withIndex().all { (i, pic) ->
                    pic == newItem[i]
                }
            }
    }

    inner class ViewHolder(private val binding: AdapterProfilePictureHolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Held so a rebind can detach it before a new mediator is attached to the same TabLayout
         * and pager.
         */
        private var mediator: TabLayoutMediator? = null
        /**
         * Held so a rebind removes it; otherwise listeners would pile up on the TabLayout, each
         * writing selectedIndex.
         */
        private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

        fun bind(urlList: List<PersonalPhotoUiModel.Photo>) {
            binding.btnClose.setOnSingleClickListener(onClosed)

            // A new pager adapter on each bind, so the pager shows the first page until a tab is
            // selected below.
            val pictureAdapter = ProfilePictureAdapter()
            binding.viewPager.apply {
                adapter = pictureAdapter
                // Keeps up to three pages on each side of the current one built, so moving between
                // nearby photos does not rebuild them.
                offscreenPageLimit = 3
                // Swiping is off; pages change only through the tabs and the next and previous
                // buttons.
                isUserInputEnabled = false
                disableNestedScrolling()
            }

            pictureAdapter.submitList(urlList)
            // An empty list shows the running shimmer as a placeholder; any photo stops it and
            // hides it.
            if (urlList.isEmpty()) binding.shimmerEffectLayout.apply {
                startShimmer()
                visibility = View.VISIBLE
            } else binding.shimmerEffectLayout.apply {
                stopShimmer()
                visibility = View.GONE
            }

            // One photo means single mode: no tabs or arrows, and on the user's own profile the
            // full edit button in place of the small one.
            val isMultiPhotos = urlList.size > 1

            // Set visibility of views based on multiPhotos and isSelfUser
            binding.apply {
                tabLayout.isVisible = isMultiPhotos
                btnNext.isVisible = isMultiPhotos
                btnPrevious.isVisible = isMultiPhotos
                btnEdit.isVisible = isMultiPhotos && isSelf
                btnFullEdit.isVisible = !isMultiPhotos && isSelf
            }

            // Clears the previous bind's tab wiring first, so a holder rebound from several photos
            // to one is left with no mediator or listener.
            mediator?.detach()
            mediator = null
            tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
            tabSelectedListener = null

            if (isMultiPhotos) {
                // Configure TabLayout with ViewPager
                mediator = TabLayoutMediator(
                    binding.tabLayout,
                    binding.viewPager,
                    ::configureTab
                ).also { it.attach() }

                // Added after attach, so it also sees the select() below and the selections made
                // by the buttons.
                binding.tabLayout.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            // Updates the adapter-level index read by the next and previous
                            // handlers and by later binds.
                            selectedIndex = it.position
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                }.also { tabSelectedListener = it })

                // Use the saved selected index or default to the first tab
                binding.tabLayout.getTabAt(this@ProfilePictureHolderAdapter.selectedIndex)?.select()

                // Set click listeners for next, previous and edit buttons
                binding.apply {
                    btnNext.setOnClickListener { view -> onNextClicked(urlList, view) }
                    btnPrevious.setOnClickListener { view -> onPreviousClicked(urlList, view) }
                    btnEdit.setOnSingleClickListener(onEdit)
                }
            } else {
                // Set the click listener for the full edit button when not in multiPhotos mode
                binding.btnFullEdit.setOnSingleClickListener(onEdit)
            }
        }

        // Function to configure each tab
        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            // Tabs carry no title or icon
        }

        // Function to handle the "Next" button click
        private fun onNextClicked(list: List<PersonalPhotoUiModel.Photo>, view: View) {
            // Move to the next tab, wrapping around to the first one
            val newIndex = selectedIndex + 1
            // With three photos at index 2, newIndex is 3, equal to the size, so tab 0 is
            // selected; at index 0 tab 1 is selected, and the mediator moves the pager to match.
            when (newIndex) {
                list.size -> binding.tabLayout.getTabAt(0)?.select()
                else -> binding.tabLayout.getTabAt(newIndex)?.select()
            }
        }

        // Function to handle the "Previous" button click
        private fun onPreviousClicked(list: List<PersonalPhotoUiModel.Photo>, view: View) {
            // Move to the previous tab, wrapping around to the last one
            val newIndex = selectedIndex - 1
            when {
                // With three photos at index 0, newIndex is -1, so the last tab, index 2, is
                // selected.
                newIndex < 0 -> binding.tabLayout.getTabAt(list.size - 1)?.select()
                else -> binding.tabLayout.getTabAt(newIndex)?.select()
            }
        }
    }
}
